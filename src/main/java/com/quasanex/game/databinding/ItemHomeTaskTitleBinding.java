/*
 * Holds one nullable String and shows it in a single TextView that is the layout's root. setText
 * (or setVariable with id 76) stores the value, sets dirty bit 0x1 and schedules a rebind, while
 * invalidateAll does the same through bit 0x2. executeBindings then takes and clears the flags
 * under the lock, and writes the text when any bit of 0x3 is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ItemHomeTaskTitleBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
          null;
  @Nullable
  private static final SparseIntArray viewsWithIds =
          null;
  // views
  @NonNull
  private final TextView titleText;
  // variables
  @Nullable
  private String text;

  // runtime
  private long dirtyFlags = -1;
  public ItemHomeTaskTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
    this.titleText = (TextView) bindings[0];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, which replaces the starting -1. Because 0x2 lies inside the
        // 0x3 mask, the text is still written on the next pass.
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
    if (76 == variableId) {
      setText((String) variable);
    }
    else {
      // Any id other than 76 is rejected and reported as false.
      variableSet = false;
    }
    return variableSet;
  }

  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and reset share the setters' lock, so a set made during this pass leaves a
      // new bit and causes a later pass instead of being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String javaLangStringText = null;

    javaLangStringText = text;

    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, javaLangStringText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): text
      flag 1 (0x2L): null
    flag mapping end*/
}
