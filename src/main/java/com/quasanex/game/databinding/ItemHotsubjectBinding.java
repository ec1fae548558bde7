/*
 * Shows a HomeMaterielDataBean as a card: its title in a TextView and its icon loaded into an
 * RCImageView through ImageUtil.loadImageToTarget. setMaterielData (or setVariable with id 12)
 * stores the bean, sets dirty bit 0x1, notifies observers and schedules a rebind, while
 * invalidateAll does the same with bit 0x2. executeBindings reads the bean once, pulls both
 * strings and writes them to the views whenever any bit of 0x3 is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.ShadowLayout2;

public class ItemHotsubjectBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
          null;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.item_hotsubject_fl, 3);
  }
  // views
  @NonNull
  public final RCImageView iconView;
  @NonNull
  public final TextView titleText;
  @NonNull
  private final ShadowLayout2 rootLayout;
  @NonNull
  public final RelativeLayout itemLayout;
  // variables
  @Nullable
  private HomeMaterielDataBean materielData;

  // runtime
  private long dirtyFlags = -1;
  public ItemHotsubjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: root 0, title 1 and icon 2, plus the item layout in 3, placed by its id in
    // viewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
    this.itemLayout = (RelativeLayout) bindings[3];
    this.iconView = (RCImageView) bindings[2];
    this.iconView.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.rootLayout = (ShadowLayout2) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only id 12 is handled; anything else returns false and leaves the bean unchanged.
    if (12 == variableId) {
      setMaterielData((HomeMaterielDataBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMaterielData(@Nullable HomeMaterielDataBean materielData) {
    this.materielData = materielData;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // One read into a local keeps the title and icon from the same bean if the setter runs during
    // the pass.
    HomeMaterielDataBean materielData = this.materielData;
    String materielDataIcon = null;
    String materielDataTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null bean leaves both strings null, and they are still passed on, so the title is set to
      // null and the image loader gets a null icon.
      if (materielData != null) {
        materielDataTitle = materielData.getTitle();
        materielDataIcon = materielData.getIcon();
      }
    }

    // Example: after setMaterielData alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so both
    // views are written.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageUtil.loadImageToTarget(this.iconView, materielDataIcon);
      TextViewBindingAdapter.setText(this.titleText, materielDataTitle);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): materielData
      flag 1 (0x2L): null
    flag mapping end*/
}
