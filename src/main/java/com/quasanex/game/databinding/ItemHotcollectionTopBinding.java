/*
 * Locates the views of a header section and exposes them as public fields: the root
 * RelativeLayout, title and intro texts, a "more" text and a background ImageView. It binds no
 * variables, so the dirty-flag cycle (0x1 from invalidateAll, cleared by executeBindings) only
 * drives hasPendingBindings. A parent binding that contains this one also consults that method.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ItemHotcollectionTopBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
          null;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.item_hotcollection_top_tv_title, 1);
    viewsWithIds.put(R.id.item_hotcollection_top_tv_desc, 2);
    viewsWithIds.put(R.id.item_hotcollection_top_btn_more, 3);
    viewsWithIds.put(R.id.item_hotcollection_top_bg, 4);
  }
  // views
  @NonNull
  public final ImageView bgImage;
  @NonNull
  public final TextView moreView;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView introText;
  @NonNull
  public final TextView titleText;

  // runtime
  private long dirtyFlags = -1;
  public ItemHotcollectionTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root in 0 and the four id-mapped views in 1 to 4. So title is 1, intro 2,
    // more 3 and background 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
    this.bgImage = (ImageView) bindings[4];
    this.moreView = (TextView) bindings[3];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.introText = (TextView) bindings[2];
    this.titleText = (TextView) bindings[1];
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
      // Accepts any id without storing it, so setting a variable on this binding has no visible
      // effect.
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are cleared under the same lock that invalidateAll takes.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
