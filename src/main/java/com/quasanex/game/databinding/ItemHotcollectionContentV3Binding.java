/*
 * Wraps a shadowed card with an included top section, a game icon, a name text and a
 * BlockShowRecyclerView, and binds no variables of its own. The top section is an
 * ItemHotcollectionTopV3Binding placed in slot 2, registered as a contained binding and observed
 * as local field 0. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to that child, so callers drive both through this object.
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
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.ShadowLayout2;
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class ItemHotcollectionContentV3Binding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    // Slot 1, the inner LinearLayout, holds the include tagged item_hotcollection_top_v3. Its
    // binding goes to slot 2 and is inflated from R.layout.item_hotcollection_top_v3.
    includedLayouts.setIncludes(1,
              new String[] {"item_hotcollection_top_v3"},
              new int[] {2},
              new int[] {R.layout.item_hotcollection_top_v3});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.item_hotcollection_game_icon, 3);
    viewsWithIds.put(R.id.item_hotcollection_game_name, 4);
    viewsWithIds.put(R.id.item_hotcollection_game_rv, 5);
  }
  // views
  @Nullable
  public final ItemHotcollectionTopV3Binding topBinding;
  @NonNull
  private final ShadowLayout2 rootLayout;
  @NonNull
  private final LinearLayout contentLayout;
  @NonNull
  public final RCImageView gameIconView;
  @NonNull
  public final TextView gameNameText;
  @NonNull
  public final BlockShowRecyclerView gameRecyclerView;

  // runtime
  private long dirtyFlags = -1;
  public ItemHotcollectionContentV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    // Six slots: root 0, inner layout 1 and included binding 2, then icon, name and recycler view
    // at 3 to 5, as set in viewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
    this.gameIconView = (RCImageView) bindings[3];
    this.gameNameText = (TextView) bindings[4];
    this.gameRecyclerView = (BlockShowRecyclerView) bindings[5];
    this.topBinding = (ItemHotcollectionTopV3Binding) bindings[2];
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
    // Invalidating the child as well makes its next pass rebind everything, not only what changed.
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
    // The child gets the same owner, so both follow one lifecycle.
    this.topBinding.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTopBinding((ItemHotcollectionTopV3Binding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopBinding(ItemHotcollectionTopV3Binding TopBinding, int fieldId) {
    // Only field id 0 from the child marks bit 0x1. Any other id returns false and leaves the
    // flags as they were.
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
    // The taken flags select nothing here; the pass only runs the child's pending bindings.
    executeBindingsOn(topBinding);
  }
}
