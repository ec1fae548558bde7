/*
 * Base presenter that holds a view and a ViewModel the subclass builds; detach clears both
 * references.
 */
package com.quasanex.game.base.mvp;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

/**
 * UI逻辑、数据处理
 * @param <V> 视图类型
 */
public abstract class BasePresenter<V> implements IBasePresenter {

    public Context context;

    protected V view;

    protected ViewModel viewModel;

    /**
     * createViewModel runs here, before any subclass field initializers, so it must not read
     * subclass fields.
     */
    public BasePresenter(V view){
        this.view = view;
        viewModel = createViewModel();
    }

    public abstract ViewModel createViewModel();

    public void detach() {
        view = null;
        viewModel = null;
    }

    protected abstract void handleParams(String... params);
}
