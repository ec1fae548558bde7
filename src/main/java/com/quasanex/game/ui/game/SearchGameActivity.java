/*
 * Game search screen that shows category tags, search history and a short recommended list until a
 * query is made, then hides that scroll view and shows a paged result list. The keyboard search
 * action, the search button and history tags all end in doSearch, which stores the trimmed
 * keyword, saves it to history and refreshes the result layout. Page requests then reach
 * getPageData, which picks account goods or games by the searchType extra. Category tags open a
 * separate game list instead of searching. Clicks on the title views pass through a repeat-click
 * aspect before handleClick runs.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameClassData;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.bean.H5GameData;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.binder.H5GameViewBinder;
import com.quasanex.game.databinding.ActivitySearchGameBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ScreenUtil;
import com.quasanex.game.util.SearchGameHistoryUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.viewmodel.deal.SearchGameViewModel;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.gujun.android.taggroup.TagGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listens for clicks on the back, search and clear-history views, for result refreshes, and for
 * history tag clicks.
 */
public class SearchGameActivity extends BaseActivity<ActivitySearchGameBinding>
    implements View.OnClickListener, AdvRefreshListener, TagGroup.OnTagClickListener {

  EditText searchEdit;
  TagGroup classifyTagGroup;
  TagGroup historyTagGroup;
  TextView clearHistoryView;
  ImageButton backButton;
  TextView searchButton;
  NestedScrollView resultScrollView;
  RecyclerView resultRecyclerView;
  SwipeRefreshLayout refreshLayout;
  RecyclerView h5RecyclerView;
  LinearLayout titleBar;

  private MultiTypeAdapter gameAdapter;
  private MultiTypeAdapter h5Adapter;

  private BaseRefreshLayout baseRefreshLayout;
  private SearchGameViewModel viewModel;
  /**
   * Categories from the last successful type request, kept so that a clicked category name can be
   * mapped back to its id.
   */
  private List<GameClassify> classifies;
  /**
   * Taken from the "searchType" extra. When the extra is absent it stays null, and getPageData
   * then calls searchGames with a null type.
   */
  private String searchType;
  /**
   * Last submitted trimmed query. It is only replaced by a non-empty search, so an empty
   * submission keeps the previous keyword.
   */
  private String keyword = "";
  private boolean isFromTag = true;
  /**
   * Stays 0 below API 19, so the title bar then gets no extra height or top padding.
   */
  private int statusBarHeight;
  static {
    // Must run before any onClick, because onClick builds its join point from onClickJoinPoint.
    initAspectPoints();
  }

  private static void initAspectPoints() {
    Factory factory = new Factory("SearchGameActivity.java", SearchGameActivity.class);
    // The field declaration further down has no initializer, so this value survives class
    // initialization. Giving that field an initializer would reset it after this block runs.
    onClickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.SearchGameActivity", "android.view.View", "v", "", "void"), 377);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ScreenUtil.setTransparentStatusBar(this, true);
    setContentView(R.layout.activity_search_game);
    initView();
  }

  private void initView() {
    searchType = getIntent().getStringExtra("searchType");
    titleBar = binding.llTitleGroup;
    if (Build.VERSION.SDK_INT >= 19) {
      statusBarHeight = DimensionUtil.getStatusBarHeight(context);
    }
    // The title bar grows by the status bar height and is padded by the same amount. At 3x
    // density, 44dp is 132px; with a 72px status bar the bar becomes 204px high with 72px of top
    // padding.
    titleBar.getLayoutParams().height = DimensionUtil.dip2px(context,44) + statusBarHeight ;
    titleBar.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
    titleBar.setPadding(0, statusBarHeight, 0, 0);
    searchEdit = binding.etSearch;
    classifyTagGroup = binding.tgClassify;
    historyTagGroup = binding.tgHistory;
    clearHistoryView = binding.tvClearHistory;
    resultScrollView = binding.svEmpty;
    resultRecyclerView = binding.listView;
    refreshLayout = binding.refreshLayout;
    h5RecyclerView = binding.rvH5Game;

    // Pre-fills the "searchDefKey" extra but does not search; the user still has to submit.
    searchEdit.setText(getIntent().getStringExtra("searchDefKey"));
    backButton = binding.ibBack;
    searchButton = binding.tvSearch;

    clearHistoryView.setOnClickListener(this);
    backButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    // The refresh layout shows the given message and image when a search returns nothing.
    baseRefreshLayout = BaseRefreshLayoutFactory
        .create(binding.refreshLayout, "搜索无结果，换个词试一试~", R.mipmap.noresult);
    baseRefreshLayout.setAdvRefreshListener(this);
    binding.listView.setLayoutManager(new LinearLayoutManager(this));
    // Not attached to a RecyclerView here; it is handed to the view model together with the
    // refresh layout.
    gameAdapter = new MultiTypeAdapter();

    // h5游戏
    h5RecyclerView.setLayoutManager(new LinearLayoutManager(context));
    h5Adapter = new MultiTypeAdapter();
    h5Adapter.register(H5GameData.class, new H5GameViewBinder());
    h5RecyclerView.setAdapter(h5Adapter);

    // 游戏
    if ("game".equals(searchType) || "H5Game".equals(searchType)) {
      gameAdapter.register(GameBean.class, new GameItemViewBinder(5));
    } else if ("btgame".equals(searchType)) {
      gameAdapter.register(GameBean.class, new GameItemViewBinder(4));
    }

    viewModel = ViewModelProviders.of(this).get(SearchGameViewModel.class);
    viewModel.setRefreshLayout(baseRefreshLayout, gameAdapter);
    historyTagGroup.setOnTagClickListener(this);
    // The history group is filled synchronously at start and refilled after each search or clear.
    historyTagGroup.setTags(SearchGameHistoryUtil.getInstance(this).getHistory());
    classifyTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
      @Override
      public void onTagClick(String keyword) {
        // Falls back to type "1" when no loaded category has the clicked name.
        String gameType = "1";
        // classifies is assigned before the category tags are set in handleGameTypes, so a tag can
        // only be clicked once this list exists.
        for (GameClassify classify : classifies) {
          if (keyword.equals(classify.getType_name())) {
            gameType = classify.getType_id() + "";
            break;
          }
        }
        IntentArgsBean argsBean = new IntentArgsBean();
        argsBean.setTitle(keyword);
        argsBean.setTypeId(4);
        argsBean.setTypeName(gameType);
        AppManager.openGameList(argsBean);
        ZKYSdkHelper.trackSearch(context, "", new AcParam("ss",0,"点击搜索历史词: "+keyword));
      }
    });

    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the editor's default action handling in place after the search
        // starts.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          doSearch();
        }
        return false;
      }
    });

    // 监听文本框内容
    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Fires on every edit, so each keystroke that leaves non-empty text sends its own tracking
        // event.
        if (searchEdit.getText() != null && !StringUtil.isEmpty(searchEdit.getText().toString())) {
          ZKYSdkHelper.trackSearchInput(context, "",new AcParam("ss",0,searchEdit.getText().toString().toString()));
        }
      }
    });

    showSoftInput(searchEdit);
  }

  /**
   * Errors are ignored and exceptions are only printed, so on failure the category tag group stays
   * as it was.
   */
  private void requestGameTypes() {
    try {
      NetworkApi.getInstance().getGameType().
          subscribe(new HttpResultCallBack<GameClassData>() {
            @Override
            public void onSuccess(GameClassData data) {
              handleGameTypes(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            public void handleGameTypes(GameClassData data) {
              try {
                // A null response or list leaves both classifies and the category tags unchanged.
                if (data != null && data.getList() != null) {
                  classifies = data.getList();
                  List<String> types = new ArrayList<>();
                  Iterator<GameClassify> iterator = classifies.iterator();
                  while (iterator.hasNext()) {
                    GameClassify classify = iterator.next();
                    types.add(classify.getType_name());
                  }
                  classifyTagGroup.setTags(types);
                }
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void requestGameList() {
    // Fixed request for the first page with five entries.
    Map<String, String> maps = new HashMap<>();
    maps.put("home_fine", "2");
    maps.put("page", "1");
    maps.put("offset", "5");
    NetworkApi.getInstance().getGameList(maps).
        subscribe(new HttpResultCallBack<DataBean>() {
          @Override
          public void onSuccess(DataBean data) {
            handleGameList(data);
          }

          @Override
          public void onError(int errorCode, String errorMsg) {
          }

          public void handleGameList(DataBean data) {
            if (data != null && data.getList() != null) {
              Items items = new Items();
              // The whole returned list is wrapped in a single H5GameData, so the H5 list holds
              // exactly one row containing every game.
              H5GameData h5GameData = new H5GameData();
              h5GameData.setGame_list(data.getList());
              items.add(h5GameData);
              h5Adapter.setItems(items);
              h5Adapter.notifyDataSetChanged();
            }
          }
        });
  }

  private void doSearch() {
    // The keyboard is hidden before validating, so it closes even when the query turns out to be
    // empty.
    if (this.getCurrentFocus() != null) {
      InputMethodManager inputMethodManager =
          (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager
            .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    // Whitespace-only input counts as empty: "  " trims to "" and goes to the toast branch.
    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
      refreshLayout.setVisibility(View.VISIBLE);
      resultScrollView.setVisibility(View.GONE);

      // keyword is set before refresh, so any page load that the refresh triggers reads the new
      // query in getPageData.
      keyword = searchEdit.getText().toString().trim();
      baseRefreshLayout.refresh();

      // The history group is rebuilt from storage after saving, so it reflects however saveKeyword
      // orders or limits entries.
      SearchGameHistoryUtil.getInstance(this).saveKeyword(keyword);
      historyTagGroup.setTags(SearchGameHistoryUtil.getInstance(this).getHistory());

      ZKYSdkHelper.trackSearch(context, "", new AcParam("ss",0,keyword));
      ZKYSdkHelper.trackGameClick(context, "", new AcParam("ss",0,keyword));
    } else {
      // An empty query keeps the current results and keyword, but still sends tracking events with
      // an empty string.
      com.quasanex.game.util.T.showToast(context, "关键字不能为空~");
      ZKYSdkHelper.trackSearch(context, "", new AcParam("ss",0,""));
      ZKYSdkHelper.trackGameClick(context, "", new AcParam("ss",0,""));
    }
    isFromTag = true;
  }

  @Override
  protected void initData() {
    // Both requests are independent; each updates its own tag group or list when its response
    // arrives.
    requestGameTypes();
    requestGameList();
  }

  @Override
  public void onTagClick(String keyword) {
    isFromTag = false;
    // Refills the edit text, so doSearch reads the tag's text, and searching again saves the tag
    // back into history.
    fillKeyword(keyword);
    doSearch();
  }

  private void fillKeyword(String keyword) {
    // An empty tag leaves the edit text untouched, and doSearch then acts on whatever text is
    // already there.
    if (!TextUtils.isEmpty(keyword)) {
      searchEdit.setText(keyword);
      // Places the cursor after the filled text.
      searchEdit.setSelection(keyword.length());
    }
  }

  /**
   * Returns false unconditionally.
   */
  protected boolean isSwipeEnabled() {
    return false;
  }

  @Override
  public String getPageName() {
    return "sousuo";
  }

  @Override
  public String getPageCode() {
    return "ss";
  }

  @Override
  public void getPageData(int page) {
    if ("gameAccount".equals(searchType)) {
      viewModel.loadAccountGoods(page, keyword);
    } else {
      viewModel.searchGames(page, searchType, keyword);
    }
  }

  private static JoinPoint.StaticPart onClickJoinPoint;

  // Woven click handling: the repeat-click aspect decides whether handleClick runs.
  @Override
  public void onClick(View v) {
    try {
      // The join point carries this activity as both this and target, with the clicked view as its
      // argument.
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
      FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
      Object[] args = {this, v, joinPoint};
      // The args order must match the indices that SearchGameActivity$AjcClosure1.run reads:
      // activity at 0, view at 1, join point at 2.
      aspectOf.aroundClick(new SearchGameActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Static, so the activity arrives as a parameter. Ids other than the three handled ones do
   * nothing.
   */
  static final void handleClick(SearchGameActivity searchGameActivity, View v, JoinPoint jp) {
    switch (v.getId()) {
      case R.id.ib_back:
        searchGameActivity.finish();
        break;
      case R.id.tv_clear_history:
        SearchGameHistoryUtil.getInstance(searchGameActivity).clearHistory();
        // Clears storage first, then shows an empty list instead of reading the history back.
        searchGameActivity.historyTagGroup.setTags(Collections.<String>emptyList());
        break;
      case R.id.tv_search:
        searchGameActivity.doSearch();
        break;
    }
  }

  // Rethrows any throwable unchecked, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
