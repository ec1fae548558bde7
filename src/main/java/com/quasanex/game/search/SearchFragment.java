/*
 * Search screen fragment that switches between three views: a home page with search history tags
 * and hot lists, a live guess list shown while typing, and a paged result list. Typing feeds a
 * background GuessInputEventThread, which wakes every 500 ms and asks SearchDataModel for guesses.
 * Submitting a search stops that thread, sets the searching flag and refreshes the result layout,
 * whose page callback reads searchKeyword. While the searching flag is set, switchPage ignores
 * every page except the result page, until onHasResult or back navigation clears it. Clicks on the
 * bar buttons and the history delete button go from onClick through FilterAllRepeatAspect and
 * ClickClosure to handleClick.
 */
package com.quasanex.game.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.FragmentSearchBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.gamerecommend.ItemMoreGameViewBinder;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.search.bean.ItemGuessGameBeanBinder;
import com.quasanex.game.search.bean.SearchGuessKeywordsBeanBinder;
import com.quasanex.game.search.bean.SearchHotTagsBeanBinder;
import com.quasanex.game.search.bean.SearchHotgameBeanBinder;
import com.quasanex.game.search.bean.SearchNotfoundBeanBinder;
import com.quasanex.game.search.bean.SearchRecommendBeanBinder;
import com.quasanex.game.search.viewmodel.SearchDataModel;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.SoftInputHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.gujun.android.taggroup.TagGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchFragment extends BaseFragment<FragmentSearchBinding> implements View.OnClickListener, View.OnTouchListener {
    private static final String logTag = "SearchFragment";
    /**
     * Static description of the onClick execution join point. The static initializer builds it
     * once, and every JoinPoint that onClick creates is made from it.
     */
    private static JoinPoint.StaticPart clickStaticPart;
    private MultiTypeAdapter hotAdapter;
    private MultiTypeAdapter resultAdapter;
    private MultiTypeAdapter guessAdapter;
    private RecyclerView hotRecyclerView;
    private RecyclerView guessRecyclerView;
    private RecyclerView resultRecyclerView;
    private BaseRefreshLayout refreshLayout;
    TagGroup tagGroup;
    SearchDataModel dataModel;
    private EditText searchEditText;
    /**
     * Keyword of the current result search. performSearch sets it before refreshing, so the page
     * callback in initResultList loads every page for this keyword.
     */
    private String searchKeyword;
    /**
     * Y position of the last ACTION_DOWN on the hot list. onTouch measures drag distance from it,
     * and ACTION_UP resets it to 0.
     */
    private int touchStartY;
    private ItemMoreGameViewBinder moreGameBinder;
    /**
     * True from performSearch until onHasResult or handleBack. While it is set, switchPage accepts
     * only RESULT_SEARCH_PAGE.
     */
    private boolean searching;
    /**
     * Last page that switchPage accepted. It stays null until the first switch, so handleBack
     * treats that state like the home page and asks the host to close.
     */
    private PageType currentPageType;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", SearchFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.search.SearchFragment", "android.view.View", "view", "",
                        "void"), 480);
    }

    @Keep
    public static SearchFragment newInstance(IntentArgsBean args) {

        // Without args the fragment gets no arguments bundle; otherwise the bean is stored as a
        // Serializable under RouterConstants.ARG_KEY.
        SearchFragment fragment = new SearchFragment();
        if (args != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public String getAcCt() {
        return "sousuo";
    }

    @Override
    public String getPagetype() {
        return "ss";
    }

    /**
     * Thread that runs guessInputThread. startGuessThread sets both fields together and
     * stopGuessThread clears them together.
     */
    private Thread guessThread;
    private GuessInputEventThread guessInputThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the model to this fragment; dataListener then
        // receives its home, guess and result callbacks.
        dataModel = ViewModelProviders.of(this).get(SearchDataModel.class);
        dataModel.setListener(dataListener);
        isPrepared = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and stops guess polling, so no guess request goes out while the
        // fragment is paused.
        hideKeyboard();
        stopGuessThread();
    }

    @Override
    protected void init() {
        // The views and adapters are built before loadData, so dataListener finds hotAdapter and
        // moreGameBinder set when home items arrive.
        initSearchBar();
        initHomePage();
        initResultList();
        initGuessList();

        loadData();
    }

    @Override
    protected void loadData() {
        // mIsDataLoading blocks a second home request until onItemsUpdated clears it, so only one
        // home load is in flight at a time.
        if (mIsDataLoading) {
            return;
        }
        LogUtil.logDebug(logTag, "loadData ... ");

        if (dataModel != null) {
            dataModel.loadSearchHome();
        }
        mIsDataLoading = true;
    }

    /**
     * Empties the guess list and returns to the home page. The page change is dropped if a search
     * is in progress.
     */
    private void resetGuessResults() {
        guessAdapter.setItems(new ArrayList());
        guessAdapter.notifyDataSetChanged();
        switchPage(PageType.HOME_SEARCH_PAGE);
    }

    /**
     * Receives the model's callbacks. Each adapter is null-checked because the adapters are only
     * created in init.
     */
    private SearchDataModel.ISearchDataListener dataListener = new SearchDataModel.ISearchDataListener() {
        @Override
        public void onItemsUpdated(Items items) {
            if (items != null && hotAdapter != null) {
                hotAdapter.setItems(items);
                hotAdapter.notifyDataSetChanged();

                if (moreGameBinder != null) {
                    // Each time home items arrive, the result-list game binder gets the module
                    // configured under "3000".
                    moreGameBinder.setModuleBean(SearchModuleCfg.getModule("3000"));
                }
            }

            // Cleared even when items is null, so a failed home load still lets loadData request
            // again.
            mIsDataLoading = false;
        }

        @Override
        public void onGuessResult(Items items) {
            // Null means there are no guesses, and the page falls back to home. While searching is
            // true, switchPage drops both switches, so a late guess cannot cover the results.
            if (items == null) {
                switchPage(PageType.HOME_SEARCH_PAGE);
            } else {
                switchPage(PageType.GUESS_SEARCH_PAGE);
                if (guessAdapter != null) {
                    guessAdapter.setItems(items);
                    guessAdapter.notifyDataSetChanged();
                }
            }


            LogUtil.logDebug(logTag, "mCurrentPageType = " + currentPageType);
        }

        @Override
        public void onHasResult(boolean hasResult) {
            // Clears the flag whether or not results were found, so guesses and home switches pass
            // switchPage again.
            searching = false;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private void initHomePage() {
        initTagGroup();
        initHotList();
    }

    @Override
    public void onResume() {
        super.onResume();
        showKeyboard();
    }

    private void initResultList() {
        resultRecyclerView = bindingView.resultList;
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.resultLayout, "搜索无结果，换个词试一试~", R.mipmap.noresult);
        // Every page request uses the current searchKeyword, so all pages load the same query
        // until the next performSearch changes it.
        refreshLayout.setAdvRefreshListener(new AdvRefreshListener() {
            @Override
            public void getPageData(int page) {
                if (dataModel != null) {
                    dataModel.loadSearchPage(page, searchKeyword);
                }
            }
        });

        resultAdapter = new MultiTypeAdapter();

        moreGameBinder = new ItemMoreGameViewBinder();
        resultAdapter.register(GameBean.class, moreGameBinder);
        // Two row types are registered. GameBean rows go to moreGameBinder, which onItemsUpdated
        // later updates. Not-found beans go to a binder that reports keyword taps and batch
        // changes to notFoundListener.
        resultAdapter.register(SearchNotfoundBeanBinder.class, new SearchNotFoundViewBinder(notFoundListener));

        dataModel.setRefreshLayout(refreshLayout, resultAdapter);
    }

    /**
     * Forwards actions from the not-found view to the model; each action does nothing when
     * dataModel is null.
     */
    private SearchNotFoundViewBinder.SearchNotFoundPageListener notFoundListener = new SearchNotFoundViewBinder.SearchNotFoundPageListener() {
        @Override
        public void onKeywordSubmit(String position, String keyword) {
            if (dataModel != null) {
                dataModel.uploadSearchKey2(position, keyword);
            }
        }

        @Override
        public void onChangeBatch(int currentBatch) {
            if (dataModel != null) {
                dataModel.loadSubjects(currentBatch, 5);
            }
        }
    };

    private void initTagGroup() {
        // When no module is configured under "30010", a locally created history module is used for
        // tag tracking instead.
        BaseModuleBean tagModule = SearchModuleCfg.getModule("30010");
        if (tagModule == null) {
            tagModule = SearchDataModel.createHistoryModule();
        }

        tagGroup = bindingView.historyLayout.tagGroup;
        // Final copy for the anonymous listener: tagModule is reassigned above, so it cannot be
        // captured directly.
        final BaseModuleBean clickModule = tagModule;
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Setting the text starts a guess thread through afterTextChanged. performSearch
                // then stops that thread and shows results for the tag.
                setSearchText(tag);
                performSearch();

                SearchFunTags.clickBlock(context, clickModule, tag, clickModule.getTitle());
            }
        });

        bindingView.historyLayout.historyTitle.btnDel.setOnClickListener(this);

        List<String> history = dataModel.getSearchHistory();
        // The history section and its show event appear only when the saved history is non-empty.
        if (history == null || history.size() == 0) {
            setTagVisibility(View.GONE);
        } else {
            setTagVisibility(View.VISIBLE);
            tagGroup.setTags(history);

            SearchFunTags.showBlock(context, tagModule);
        }
    }

    private void setTagVisibility(int visibility) {
        if (bindingView.historyLayout != null) {
            bindingView.historyLayout.getRoot().setVisibility(visibility);
            // Every call makes the delete button visible, whatever visibility the section itself
            // gets.
            bindingView.historyLayout.historyTitle.btnDel.setVisibility(View.VISIBLE);
        }
    }

    private void initHotList() {
        hotRecyclerView = bindingView.hotList;
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        hotAdapter = new MultiTypeAdapter();
        hotAdapter.setHasStableIds(true);
        hotAdapter.register(SearchHotgameBeanBinder.class, new SearchHotgameViewBinder());
        hotAdapter.register(SearchHotTagsBeanBinder.class, new SearchHotTagViewBinder());
        hotAdapter.register(SearchRecommendBeanBinder.class, new SearchRecommendViewBinder());

        hotRecyclerView.setAdapter(hotAdapter);
        // Touches on the hot list go to onTouch, which hides the keyboard after a long vertical
        // drag.
        hotRecyclerView.setOnTouchListener(this);
    }

    private void initGuessList() {
        guessRecyclerView = bindingView.guessList;
        guessRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        guessAdapter = new MultiTypeAdapter();
        guessAdapter.setHasStableIds(true);

        ItemGuessSearchViewBinder binder = new ItemGuessSearchViewBinder();
        // Both the guess game binder and the keyword click listener report against the module
        // configured under "30012".
        final BaseModuleBean guessModule = SearchModuleCfg.getModule("30012");
        binder.setModuleBean(guessModule);

        guessAdapter.register(ItemGuessGameBeanBinder.class, binder);
        guessAdapter.register(SearchGuessKeywordsBeanBinder.class,
                new SearchGuessKeywordsViewBinder(new SearchGuessKeywordsViewBinder.IGuessSearchKeywordsListener() {
                    @Override
                    public void onKeywordClick(int position, String keyword) {
                        if (searchEditText != null) {
                            // setText fires afterTextChanged, which starts a guess thread;
                            // performSearch stops it right after.
                            searchEditText.setText(keyword);
                        }
                        performSearch();

                        // The row position is tracked as a string, with the keyword as the label.
                        SearchFunTags.clickBlock(getContext(), guessModule,
                                Integer.toString(position), keyword);
                    }
                }));
        guessRecyclerView.setAdapter(guessAdapter);
    }

    private void initSearchBar() {
        int topPadding = 0;
        // From API 19 on, the status bar height is added to the bar height and also used as top
        // padding, so the content keeps 44 dp. Example: a 72 px status bar and 44 dp converting to
        // 132 px give a 204 px bar with 72 px top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            topPadding = DimensionUtil.getStatusBarHeight(context);
        }

        final int BASE_HEIGHT = 44;

        bindingView.searchBar.titleBar.getLayoutParams().height = topPadding + DimensionUtil.dp2px(context, BASE_HEIGHT);
        bindingView.searchBar.titleBar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bindingView.searchBar.titleBar.setPadding(0, topPadding, 0, 0);

        bindingView.searchBar.btnBack.setOnClickListener(this);
        bindingView.searchBar.btnSearch.setOnClickListener(this);
        bindingView.searchBar.btnClear.setOnClickListener(this);
        // The clear button starts hidden; afterTextChanged shows it once the input is non-empty.
        bindingView.searchBar.btnClear.setVisibility(View.GONE);

        searchEditText = bindingView.searchBar.etInput;
        if (mArgsBean != null) {
            // The default keyword is shown as the hint, and performSearch also searches for it
            // when the input is blank.
            searchEditText.setHint(mArgsBean.getSearchDefKey());
        }

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false leaves the event
                // to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    SearchFunTags.search(getContext(), SearchModuleCfg.getModule("3000"), "0", searchEditText.getText().toString());
                }

                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入时回调
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                LogUtil.logDebug(logTag, "GuessInputEventThread text s " + s.toString());

                // Empty text hides the clear button and asks for the home page. Non-empty text
                // makes sure a guess thread is running and hands it the latest text, so only the
                // text present when the thread next wakes is sent. Example: typing "a" and then
                // "ab" within 500 ms sends only "ab".
                if (TextUtils.isEmpty(text)) {
                    bindingView.searchBar.btnClear.setVisibility(View.GONE);
                    switchPage(PageType.HOME_SEARCH_PAGE);
                } else {
                    if (bindingView.searchBar.btnClear.getVisibility() == View.GONE)
                        bindingView.searchBar.btnClear.setVisibility(View.VISIBLE);

                    // A thread that timed out or was stopped reports not running, so a new one is
                    // created; guessInputThread is therefore non-null when sendKeyWords is called.
                    if (guessInputThread == null || !guessInputThread.isRunning()) {
                        startGuessThread();
                    }

                    guessInputThread.sendKeyWords(text);
                }
            }
        });
    }

    @Keep
    public enum PageType {
        /**
         * Three mutually exclusive views: the home page (history and hot lists), the result list
         * and the guess list.
         */
        HOME_SEARCH_PAGE, RESULT_SEARCH_PAGE, GUESS_SEARCH_PAGE
    }

    /**
     * Static so that ClickClosure can call it with the fragment passed in. It handles the back,
     * history delete, input clear and search button ids and ignores any other view.
     */
    static final void handleClick(SearchFragment fragment, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.search_btn_back:
                fragment.handleBack();
                break;

            case R.id.search_btn_del:
                // Confirming clears the stored history. The tag group is emptied only when
                // clearing succeeds, but the history section is hidden either way.
                DialogFactory.showSimpleYesNoDialog(fragment.getContext(),
                        "清空搜索历史记录？", new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer dialog, View v) {
                                if (fragment.dataModel != null) {
                                    if (fragment.dataModel.clearSearchHistory()) {
                                        if (fragment.tagGroup != null) {
                                            fragment.tagGroup.setTags(Collections.EMPTY_LIST);
                                        }
                                    }

                                    fragment.setTagVisibility(View.GONE);
                                }

                                dialog.dismiss();

                            }
                        }, null);
                // The event is tracked when the dialog is shown, not when the user confirms.
                SearchFunTags.clickBlock(fragment.getContext(), SearchModuleCfg.getModule("30010"), "0", "搜索历史清空");
                break;

            case R.id.search_inputbox_clear:
                if (fragment.searchEditText != null) {
                    // Empty text makes afterTextChanged hide the clear button and ask for the home
                    // page.
                    fragment.searchEditText.setText("");
                }

                // On the guess page the guess rows are also discarded before returning home.
                if (fragment.currentPageType == PageType.GUESS_SEARCH_PAGE) {
                    fragment.resetGuessResults();
                }

                SearchFunTags.clickBlock(fragment.getContext(), SearchModuleCfg.getModule("3000"), "2", "清空输入框");
                break;

            case R.id.search_btn_search:
                fragment.performSearch();
                SearchFunTags.search(fragment.getContext(), SearchModuleCfg.getModule("3000"), "3",
                        fragment.searchEditText.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks pass through FilterAllRepeatAspect, which then runs handleClick
        try {
            // The join point uses the fragment as both this and target, and the clicked view as
            // the only argument.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, v, point};
            // The closure's state array is unpacked in the same order by ClickClosure.run for
            // handleClick.
            aspect.filterRepeatClick(new ClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is passed on unchanged through rethrow.
            throw rethrow(throwable);
        }
    }


    private void handleBack() {
        // From the guess or result page, back returns home, clearing searching first because
        // switchPage would otherwise ignore the change. From the home page, or before any switch
        // has happened, it asks the host to close.
        if (currentPageType == PageType.GUESS_SEARCH_PAGE || currentPageType == PageType.RESULT_SEARCH_PAGE) {
            searching = false;
            switchPage(PageType.HOME_SEARCH_PAGE);
        } else {
            if (mIFragmentListener != null) {
                mIFragmentListener.onCloseRequested();
            }
        }

        checkBackKeyRouterTargetUrl();
        SearchFunTags.clickBlock(getContext(), SearchModuleCfg.getModule("3000"), "0", "页面返回");
    }

    @Override
    public boolean onHardwareBackPress() {
        handleBack();
        // Returns true so the hardware back press is treated as handled here.
        return true;
    }

    private void setSearchText(String text) {
        // Empty text is ignored; otherwise the cursor is placed at the end of the new text.
        if (!TextUtils.isEmpty(text)) {
            searchEditText.setText(text);
            searchEditText.setSelection(text.length());
        }
    }

    private void performSearch() {
        LogUtil.logDebug(logTag, " action search ");
        // Setting searching before switchPage locks the screen on results. Stopping the guess
        // thread keeps any pending guess text from being requested.
        searching = true;
        stopGuessThread();

        String keyword = searchEditText.getText().toString().trim();
        // Blank input falls back to the default keyword from the args. Example: "  " trims to "",
        // so the hint keyword is searched. Without args, the empty keyword itself is searched.
        if (TextUtils.isEmpty(keyword) && mArgsBean != null) {
            keyword = mArgsBean.getSearchDefKey();
        }
        hideKeyboard();

        setTagVisibility(View.VISIBLE);
        switchPage(PageType.RESULT_SEARCH_PAGE);
        // searchKeyword must be set before refresh, because the page callback reads it.
        searchKeyword = keyword;
        refreshLayout.refresh();

        if (dataModel != null) {
            // The keyword is saved first, then the full history is read back into the tag group so
            // the new entry shows.
            dataModel.saveSearchHistory(keyword);
            tagGroup.setTags(dataModel.getSearchHistory());
        }
    }

    private void hideKeyboard() {
        // Hides the keyboard only when it is currently shown.
        if (SoftInputHelper.InputMethodUtils.isShow(searchEditText)) {
            SoftInputHelper.InputMethodUtils.hide(searchEditText);
        }
    }

    private void showKeyboard() {
        if (searchEditText != null) {
            searchEditText.requestFocus();
            SoftInputHelper.InputMethodUtils.show(searchEditText);
        }
    }

    private void switchPage(PageType pageType) {
        // While a search is in progress, every page except results is rejected. So guess
        // callbacks, clearing the text and resetGuessResults cannot cover the results until
        // onHasResult or handleBack clears searching.
        if (searching && PageType.RESULT_SEARCH_PAGE != pageType) {
            LogUtil.logDebug(logTag, "searching ... return");
            return;
        }

        currentPageType = pageType;

        switch (pageType) {
            case HOME_SEARCH_PAGE:
                // Each case changes only the views whose visibility differs, and leaves one of the
                // home, result and guess views visible.
                if (bindingView.homeLayout.getVisibility() == View.GONE) {
                    bindingView.homeLayout.setVisibility(View.VISIBLE);
                }

                if (bindingView.resultLayout.getVisibility() == View.VISIBLE) {
                    bindingView.resultLayout.setVisibility(View.GONE);
                }

                if (guessRecyclerView.getVisibility() == View.VISIBLE) {
                    guessRecyclerView.setVisibility(View.GONE);
                }

                // The home and result pages stop guess polling. The guess page leaves it running
                // so further typing keeps updating the guesses.
                stopGuessThread();
                break;

            case RESULT_SEARCH_PAGE:
                if (bindingView.homeLayout.getVisibility() == View.VISIBLE) {
                    bindingView.homeLayout.setVisibility(View.GONE);
                }

                if (bindingView.resultLayout.getVisibility() == View.GONE) {
                    bindingView.resultLayout.setVisibility(View.VISIBLE);
                }

                if (guessRecyclerView.getVisibility() == View.VISIBLE) {
                    guessRecyclerView.setVisibility(View.GONE);
                }

                stopGuessThread();
                break;

            case GUESS_SEARCH_PAGE:

                if (bindingView.homeLayout.getVisibility() == View.VISIBLE) {
                    bindingView.homeLayout.setVisibility(View.GONE);
                }

                if (bindingView.resultLayout.getVisibility() == View.VISIBLE) {
                    bindingView.resultLayout.setVisibility(View.GONE);
                }

                if (guessRecyclerView.getVisibility() == View.GONE) {
                    guessRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drag detection for the hot list: a move more than 100 px from the down point hides the
        // keyboard. Example: down at y=300 and a move to y=420 give 120 > 100, so the keyboard
        // hides.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int touchMoveY = (int) event.getY();
                int touchDistance = Math.abs(touchMoveY - touchStartY);
                if (touchDistance > 100) {
                    hideKeyboard();
                }
                break;
            default:
                break;
        }

        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        return false;
    }

    /**
     * 停止GuessInputEventThread
     */
    private void stopGuessThread() {
        // Only sets flags on the Runnable; its loop exits at its next check, at most one 500 ms
        // sleep later. Dropping both references lets startGuessThread create a fresh pair.
        if (guessInputThread != null) {
            LogUtil.logDebug(logTag, " stop GuessInputEventThread");
            guessInputThread.stopThread();
            guessInputThread = null;
            guessThread = null;
        }
    }

    /**
     * 开启GuessInputEventThread
     */
    private void startGuessThread() {
        // Creates a new thread when none exists or the last one has stopped or timed out; a
        // running thread is reused.
        if (guessInputThread == null || (guessInputThread != null && !guessInputThread.isRunning)) {
            LogUtil.logDebug(logTag, " start GuessInputEventThread");
            guessInputThread = new GuessInputEventThread(this);
            guessThread = new Thread(guessInputThread);
            guessThread.start();
        }
    }

    /**
     * The generic cast lets any Throwable, checked ones included, be thrown without a throws
     * clause. It never returns; the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Every 500 ms, sends the pending text to SearchDataModel.loadGuessResult. The fragment is
     * held only through a WeakReference. The loop ends when it is stopped or when more than 60 s
     * pass without a new keyword.
     */
    @Keep
    public static class GuessInputEventThread implements Runnable {
        /**
         * 搜索框输入后监听热词
         * 如果满足timeout条件关闭
         * 满足上传服务器间隔则上传服务器返回
         */

        private String strKeyWords;
        /**
         * Last keyword sent to the model; sendKeyWords drops input equal to it.
         */
        private String strLastSentKeyWords;
        private WeakReference<SearchFragment> mReference;
        /**
         * The fragment reads isRunning to decide whether to start a new thread. isStop asks the
         * loop to exit and is checked both before and after each sleep.
         */
        private boolean isRunning;
        private boolean isStop;

        private static final String TAG = "SearchFragment$GuessInputEventThread";

        /**
         * Time of the last accepted keyword, or of creation; the loop exits once more than 60000
         * ms have passed since then.
         */
        private long startCountTime;

        public GuessInputEventThread(SearchFragment fragment) {
            mReference = new WeakReference<>(fragment);
            isRunning = true;
            isStop = false;
            startCountTime = System.currentTimeMillis();

            LogUtil.logDebug(TAG, "create construct ");
        }

        public void stopThread() {
            isStop = true;
            isRunning = false;

            LogUtil.logDebug(TAG, "stop thread");
        }

        public void sendKeyWords(String keyWord) {
            synchronized (this) {
                // Input equal to the last sent keyword drops any pending text and does not reset
                // the timeout. Example: after "ab" is sent, typing "abc" and deleting back to "ab"
                // within one sleep clears the pending "abc", so nothing more is sent.
                if (strLastSentKeyWords != null && strLastSentKeyWords.equals(keyWord)) {
                    LogUtil.logDebug(TAG, "sendKeyWords same keyword exit");
                    this.strKeyWords = null;
                    return;
                }

                this.strKeyWords = keyWord;
            }
            // New text restarts the 60 s idle timeout and is tracked as a search input event.
            startCountTime = System.currentTimeMillis();
            LogUtil.logDebug(TAG, "send keyword update startCountTime = " + startCountTime);
            SearchFunTags.searchInput(mReference.get().getContext(), SearchModuleCfg.getModule("3000"), "GuessInput", keyWord);
        }

        public boolean isRunning() {
            return isRunning;
        }

        @Override
        public void run() {
            while (isRunning) {

                // This check runs before sleeping. A second check after the sleep, under the lock,
                // keeps a stop requested during the sleep from sending.
                if (isStop) {
                    isRunning = false;
                    LogUtil.logDebug(TAG, "exit thread ");
                    break;
                }

                LogUtil.logDebug(TAG, System.currentTimeMillis() + " -  "
                        + startCountTime + " = " + (System.currentTimeMillis() - startCountTime));

                //是否超时
                if ((System.currentTimeMillis() - startCountTime) > 60000) {
                    // Over 60 s without a keyword ends the thread; afterTextChanged starts a new
                    // one on the next edit.
                    isRunning = false;
                    LogUtil.logDebug(TAG, "timeout exit  ");
                    break;
                }

                try {
                    // Sleeping before sending batches input: only the newest text that
                    // sendKeyWords stored during the 500 ms is sent.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                synchronized (this) {

                    if (isStop) {
                        isRunning = false;
                        break;
                    }

                    // Nothing is sent once the fragment has been collected or has no model; the
                    // pending text then waits for a later pass.
                    if (mReference.get() != null && mReference.get().dataModel != null) {
                        if (!TextUtils.isEmpty(strKeyWords)) {
                            LogUtil.logDebug(TAG, "thread send to server keyword");
                            mReference.get().dataModel.loadGuessResult(strKeyWords);
                            // Recording the sent keyword and clearing the pending one means each
                            // keyword is sent once until the text changes.
                            strLastSentKeyWords = strKeyWords;
                            strKeyWords = null;
                        }
                    }
                }
            }
        }
    }
}
