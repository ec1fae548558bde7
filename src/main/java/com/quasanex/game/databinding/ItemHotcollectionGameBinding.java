/*
 * Locates the views of a game list row and exposes them as public fields for outside code to fill:
 * the root layout, head icon, name layout, title and discount texts, a FlowLayout and a
 * GameDownView2. No variable is bound. setVariable accepts any id, and executeBindings only takes
 * and clears the dirty flags that invalidateAll sets to 0x1.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.RCImageView;

public class ItemHotcollectionGameBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
          null;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.item_game_iv_head, 1);
    viewsWithIds.put(R.id.item_game_ll_name, 2);
    viewsWithIds.put(R.id.item_game_tv_title, 3);
    viewsWithIds.put(R.id.item_game_tv_discount, 4);
    viewsWithIds.put(R.id.item_game_game_flow_layout, 5);
    viewsWithIds.put(R.id.item_game_game_down_view, 6);
  }
  // views
  @NonNull
  public final GameDownView2 gameDownView;
  @NonNull
  public final FlowLayout gameFlowLayout;
  @NonNull
  public final RCImageView headIcon;
  @NonNull
  public final LinearLayout nameLayout;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView discountText;
  @NonNull
  public final TextView titleText;

  // runtime
  private long dirtyFlags = -1;
  public ItemHotcollectionGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Seven slots: the root in 0 and the six id-mapped views in 1 to 6, matching the numbers put
    // into viewsWithIds. Each cast below relies on the view at that slot having the named type.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
    this.gameDownView = (GameDownView2) bindings[6];
    this.gameFlowLayout = (FlowLayout) bindings[5];
    this.headIcon = (RCImageView) bindings[1];
    this.nameLayout = (LinearLayout) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.discountText = (TextView) bindings[4];
    this.titleText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the starting -1, so hasPendingBindings stays true until the first
        // executeBindings clears it.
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
      // Returns true for every id, including ones this layout never declares, and stores nothing.
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clears the flags under the lock so that hasPendingBindings turns false; nothing else depends
    // on their value.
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
