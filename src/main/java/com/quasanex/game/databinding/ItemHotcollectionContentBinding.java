/*
 * Wraps a shadowed card that holds an included top section and a BlockShowRecyclerView, and binds
 * no variables of its own. The included section gets its own ItemHotcollectionTopBinding, which is
 * registered as a contained binding and watched as local field 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to it, so the pair
 * behaves as one. A change the child reports with field id 0 sets this binding's bit 0x1, while
 * invalidateAll sets bit 0x2.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.ShadowLayout2;
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class ItemHotcollectionContentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    // The view at slot 1, the inner LinearLayout, holds the include tagged item_hotcollection_top.
    // Its binding is stored in slot 2 and inflated from R.layout.item_hotcollection_top.
    includedLayouts.setIncludes(1,
              new String[] {"item_hotcollection_top"},
              new int[] {2},
              new int[] {R.layout.item_hotcollection_top});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.item_hotcollection_game_rv, 3);
  }
  // views
  @Nullable
  public final ItemHotcollectionTopBinding topBinding;
  @NonNull
  private final ShadowLayout2 rootLayout;
  @NonNull
  private final LinearLayout contentLayout;
  @NonNull
  public final BlockShowRecyclerView gameRecyclerView;

  // runtime
  private long dirtyFlags = -1;
  public ItemHotcollectionContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The last argument, 1, reserves one observed local field: the top binding, handled in
    // onFieldChange as id 0.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
    this.gameRecyclerView = (BlockShowRecyclerView) bindings[3];
    this.topBinding = (ItemHotcollectionTopBinding) bindings[2];
    setContainedBinding(this.topBinding);
    this.rootLayout = (ShadowLayout2) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    topBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // The child's pending work counts as this binding's, since executeBindings runs it too.
    if (topBinding.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.topBinding.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTopBinding((ItemHotcollectionTopBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopBinding(ItemHotcollectionTopBinding TopBinding, int fieldId) {
    // Other field ids are ignored and report no change.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Runs the child's pending bindings within this pass; the flags taken above drive nothing
    // else.
    executeBindingsOn(topBinding);
  }
}
