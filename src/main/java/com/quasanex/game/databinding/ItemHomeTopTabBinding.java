/*
 * Binds no variables and only locates five LinearLayouts: the root in slot 0 and four others
 * placed in slots 1 to 4 by their view ids. Four of them are exposed as public fields. The dirty
 * flags still follow the usual cycle, set to 0x1 by invalidateAll and cleared by executeBindings,
 * but no bit causes any view update, and setVariable accepts every id.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;

public class ItemHomeTopTabBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
          null;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.ll_discount, 1);
    viewsWithIds.put(R.id.ll_bt, 2);
    viewsWithIds.put(R.id.ll_new_service, 3);
    viewsWithIds.put(R.id.ll_rank, 4);
  }
  // views
  @NonNull
  public final LinearLayout btLayout;
  @NonNull
  public final LinearLayout discountLayout;
  @NonNull
  public final LinearLayout newServiceLayout;
  @NonNull
  public final LinearLayout rankLayout;
  @NonNull
  private final LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;
  public ItemHomeTopTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Slot count 5 matches the four id entries plus the root in slot 0. The indices put into
    // viewsWithIds decide which array slot each field reads.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
    this.btLayout = (LinearLayout) bindings[2];
    this.discountLayout = (LinearLayout) bindings[1];
    this.newServiceLayout = (LinearLayout) bindings[3];
    this.rankLayout = (LinearLayout) bindings[4];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id and stores nothing, so a caller cannot tell an unknown variable
      // from a handled one.
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
