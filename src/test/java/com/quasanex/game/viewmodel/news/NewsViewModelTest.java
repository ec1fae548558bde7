/*
 * Feeds a one-item page straight into NewsViewModel's page-1 request callback, with no network
 * call, and checks that the view model's items list then holds exactly that one item.
 */
package com.quasanex.game.viewmodel.news;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.quasanex.app.hs_recyclerview.MVCSwipeRefreshHelper;
import com.quasanex.game.bean.NewsBean;
import com.quasanex.game.http.ListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drakeet.multitype.MultiTypeAdapter;

/** A page of news reaches the view model's list. */
@RunWith(RobolectricTestRunner.class)
public class NewsViewModelTest {

    @Test
    public void newsPageFillsTheList() {
        SwipeRefreshLayout layout = new SwipeRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new RecyclerView(RuntimeEnvironment.getApplication()));
        NewsViewModel viewModel = new NewsViewModel();
        // The refresh helper and adapter are set first, so the callback has a list and adapter to
        // fill when the page arrives.
        viewModel.setRefreshLayout(new MVCSwipeRefreshHelper(layout), new MultiTypeAdapter());
        ListData<NewsBean> page = new ListData<>();
        page.getList().add(new NewsBean());
        // NewsViewModel$1 is built with the view model and page number 1, and its onSuccess is
        // called directly with the page.
        new NewsViewModel$1(viewModel, 1).onSuccess(page);
        assertEquals(1, viewModel.items.size());
    }
}
