/*
 * Holds the two live values that link the nested-scroll views of one activity: the currently
 * selected inner RecyclerView and the child scroll container. The fields are final, so every
 * getter call returns the same holder and all observers see the same updates.
 */
package com.quasanex.game.view.widget.nestedscrollview;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.v7.widget.RecyclerView;

public class NestedScrollViewModel extends ViewModel {
    private final MutableLiveData<RecyclerView> mSelectedChildVpRvMld = new MutableLiveData<>();

    private final MutableLiveData<BaseChildScrollContainer> mChildContainerMld = new MutableLiveData<>();

    public MutableLiveData<RecyclerView> getSelectedChildVpRvMld() {
        return mSelectedChildVpRvMld;
    }

    public MutableLiveData<BaseChildScrollContainer> getChildScrollContainerMld(){
        return mChildContainerMld;
    }
}
