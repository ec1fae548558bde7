/*
 * Shows a StartServerInfo as two texts: its server name and its start time formatted by
 * StringUtil.formatTime2. setServerInfo (or setVariable with id 63) stores the bean, sets dirty
 * bit 0x1, notifies observers and schedules a rebind, while invalidateAll does the same through
 * bit 0x2. executeBindings reads the bean once into a local, derives both strings and writes them
 * whenever any bit of 0x3 is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.bean.StartServerInfo;
import com.quasanex.game.util.StringUtil;

public class ItemHorOpenServerInfoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
          null;
  @Nullable
  private static final SparseIntArray viewsWithIds =
          null;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView serverNameText;
  @NonNull
  public final TextView startTimeText;
  // variables
  @Nullable
  private StartServerInfo serverInfo;

  // runtime
  private long dirtyFlags = -1;
  public ItemHorOpenServerInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root layout in 0, the start-time text in 1 and the server-name text in 2.
    // The casts below depend on that order.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.serverNameText = (TextView) bindings[2];
    this.serverNameText.setTag(null);
    this.startTimeText = (TextView) bindings[1];
    this.startTimeText.setTag(null);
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
    if (63 == variableId) {
      setServerInfo((StartServerInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setServerInfo(@Nullable StartServerInfo serverInfo) {
    this.serverInfo = serverInfo;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners on this binding are told of id 63 right away, but the views change only when the
    // scheduled pass runs.
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String startTimeFormatted = null;
    String serverInfoSerName = null;
    // Read once into a local so that both texts come from the same bean even if setServerInfo is
    // called meanwhile.
    StartServerInfo serverInfo = this.serverInfo;
    long serverInfoStartTime = 0L;

    if ((dirtyFlags & 0x3L) != 0) {
      if (serverInfo != null) {
        serverInfoStartTime = serverInfo.getStart_time();
        serverInfoSerName = serverInfo.getSer_name();
      }
      // With a null bean the time stays 0L and is still formatted, while the name stays null. For
      // example, setServerInfo(null) writes formatTime2(0L) and a null name.
      startTimeFormatted = StringUtil.formatTime2(serverInfoStartTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.serverNameText, serverInfoSerName);
      TextViewBindingAdapter.setText(this.startTimeText, startTimeFormatted);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): serverInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
