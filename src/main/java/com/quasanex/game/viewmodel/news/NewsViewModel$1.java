/*
 * Callback for a paged news request that reports the outcome to the view model's refresh layout
 * through resultLoadData, always passing the view model's items list. A non-null list on success
 * is passed on with a computed page total, while a missing list or an error yields an empty list.
 */
package com.quasanex.game.viewmodel.news;

import com.quasanex.game.bean.NewsBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class NewsViewModel$1 extends HttpResultCallBack<ListData<NewsBean>> {
  int val$pageNo;
  NewsViewModel val$viewModel;
  
  NewsViewModel$1(NewsViewModel viewModel, int pageNo) {
    this.val$viewModel = viewModel;
    this.val$pageNo = pageNo;
  }
  
  public void onSuccess(ListData<NewsBean> result) {
    handleNewsList(result);
  }
  
  public void handleNewsList(ListData<NewsBean> listData) {
    if (listData != null && listData.getList() != null) {
      // The count is divided by 10 and rounded up, so a count of 23 gives 2.3 and then 3, and a
      // count of 0 gives 0.
      int totalPage = (int)Math.ceil((listData.getCount() * 1.0F / 10.0F));
      this.val$viewModel.baseRefreshLayout.resultLoadData(this.val$viewModel.items, listData.getList(), Integer.valueOf(totalPage));
    } else {
      // A response without a list reports the page before the requested one, so page 4 passes 3.
      this.val$viewModel.baseRefreshLayout.resultLoadData(this.val$viewModel.items, new ArrayList(), Integer.valueOf(this.val$pageNo - 1));
    } 
  }
  
  public void onError(int code, String msg) {
    // On error the third argument is null, not a page number.
    this.val$viewModel.baseRefreshLayout.resultLoadData(this.val$viewModel.items, new ArrayList(), null);
  }
}
