/*
 * Base ViewModel for a refreshable list. It owns the Items list, and setRefreshLayout shares that
 * list with the adapter, so changes to items appear once the adapter is notified. getPages turns a
 * server count into a page count, and the listener from setDataModelListener is stored for
 * subclasses to report loaded data.
 */
package com.quasanex.game.base;

import android.arch.lifecycle.ViewModel;

import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.ListData;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BaseRefreshRvViewModel extends ViewModel {
    public Items items = new Items();
    protected MultiTypeAdapter adapter;
    //刷新控件
    public BaseRefreshLayout baseRefreshLayout;
    protected IDataModelListener mDataListener;

    /**
     * 传入下拉刷新控件
     */
    public void setRefreshLayout(BaseRefreshLayout baseRefreshLayout, MultiTypeAdapter adapter) {
        this.baseRefreshLayout = baseRefreshLayout;
        this.adapter = adapter;
        baseRefreshLayout.setAdapter(adapter);
        // The adapter holds this same Items instance, so items must keep pointing at it; assigning
        // a new list would no longer reach the adapter.
        adapter.setItems(items);
    }

    public int getPages(ListData listData) {
        int page = 1;
        if (listData != null) {
            int count = listData.getCount();
            // Ten items per page, rounded up: a count of 25 gives 3, 20 gives 2 and 0 gives 0,
            // while a null listData counts as one page.
            page = (int) Math.ceil(count * 1f / 10f);
        }
        return page;
    }

    public void setDataModelListener(IDataModelListener listener) {
        this.mDataListener = listener;
    }

    /**
     * model 层
     */
    public interface IDataModelListener {
        void onDataLoaded(String method, int code, List arr);

        //加载完module 数据
        void onModuleBeanLoaded(BaseModuleBean baseModuleBean);
    }
}
