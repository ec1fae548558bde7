/*
 * Hosts the "my tasks" screen as a tabbed pager whose tabs come from a category list that the task
 * view model loads. init only wires the tab view and marks the fragment prepared. The base tab
 * setup (super.init) is deferred until loadData receives a non-empty category list and stores it.
 * After that, createTabViewpageModuleData builds one TaskListFragment per category and passes each
 * the category's title, type and prompt. Each tab fragment shares the same module bean. The view
 * model's title callback can rename the page when it delivers a non-empty title.
 */
package com.quasanex.game.tasks;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.databinding.FragmentCommonTabVpBinding;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的任务页面
 */

public class MyTaskFragment extends BaseCommonTabVpFragment {

    /**
     * Scoped to this fragment in onCreate, so it is null until then; loadData checks for that.
     */
    private TasksViewModel tasksViewModel;
    /**
     * Stays null until the first non-empty category list arrives, and tab building and tag-id
     * lookup both check for that.
     */
    private List<CategoryBean> categoryBeans;
    /**
     * Fixed titles for tag positions 0 and 1; any other position returns null from
     * getFunTagsTitle.
     */
    private final Map<Integer, String> funTagTitles = new HashMap<Integer, String>() {{
        put(0, "Undone");
        put(1, "Done");
    }};


    @Keep
    public static MyTaskFragment newInstance(IntentArgsBean stacktraceArgsBean) {
        MyTaskFragment fragment = new MyTaskFragment();
        if (stacktraceArgsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, stacktraceArgsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tasksViewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
        tasksViewModel.setTasksModelListener(new TasksViewModel.ITasksModelListener() {
            @Override
            public void onTitleLoaded(String title, String prompt) {
                if (!TextUtils.isEmpty(title)) {
                    // An empty or null title is ignored, so the page keeps whatever title it
                    // already shows.
                    updatePageTitle(title);
                }
            }
        });
    }

    @Override
    public String getAcCt() {
        // A value set by the base class takes priority; the literal is only a fallback when it
        // returns null.
        if (super.getAcCt() != null) {
            return super.getAcCt();
        }
        return "woderenwu";
    }

    @Override
    public String getPagetype() {
        if (super.getPagetype() != null) {
            return super.getPagetype();
        }
        return "wdrw";
    }

    @Override
    protected void init() {
        mBaseTabVpView = ((FragmentCommonTabVpBinding) bindingView).baseTabVpView;
        mBaseTabVpView.mTabLayout.setTextSelectColor(getResources().getColor(R.color.colorTheme));
        // The base tab initialization is not called here; it waits for category data in loadData.
        isPrepared = true;
    }


    @Override
    protected void loadData() {
        if (tasksViewModel != null) {
            // The lambda parameter shadows the field, which is why the assignment below writes
            // through this.
            tasksViewModel.getCategoryList().observe(this, categoryBeans -> {
                LogUtil.d(TAG, "callback categoryBeanList ");
                // An empty or null list neither stores data nor builds tabs, so the pager stays
                // unbuilt until a later non-empty emission.
                if (categoryBeans != null && categoryBeans.size() > 0) {
                    this.categoryBeans = categoryBeans;
                    MyTaskFragment.super.init();
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.my_task);
    }


    @Override
    public TabViewpageBeanBinder loadTabViewPageDataBean() {
        return createTabViewpageModuleData();
    }

    @Keep
    public TabViewpageBeanBinder createTabViewpageModuleData() {
        if (categoryBeans == null) return null;
        TabViewpageBeanBinder bean = new TabViewpageBeanBinder();
        // Parsing the literal gives the int id 1011, the same value used as the string type on the
        // next line.
        bean.setId(Integer.parseInt("1011"));
        bean.setType("1011");
        bean.setTitle("MyTask");
        bean.setOrderNum(1);
        List<BaseFragment> fragments = new ArrayList<>();
        String[] tabTitles = new String[categoryBeans.size()];
        int index = 0;
        // The index advances even for a null entry, so each title sits at its category's position;
        // a null entry leaves its slot null and adds no fragment.
        for (CategoryBean categoryBean : categoryBeans) {
            //classifyId & title
            if (categoryBean != null) {
                tabTitles[index] = categoryBean.getTitle();
                IntentArgsBean build = new IntentArgsBean();
                build.setTitle(categoryBean.getTitle());
                build.setClassifyId(categoryBean.getType());
                build.setDesc(categoryBean.getPrompt());
                BaseFragment fragment = TaskListFragment.newInstance(build);
                fragment.setBaseModuleBean(bean);
                fragments.add(fragment);
            }
            index++;
        }
        bean.setTabTitles(tabTitles);
        bean.setFragments(fragments);
        // Tab tag setup runs only after the titles and fragments are attached, so it sees the
        // finished bean.
        TaskFunTags.setupTabTags(getContext(), bean);
        return bean;
    }


    @Override
    protected String getFunTagsTitle(int position) {
        return funTagTitles.get(position);
    }

    @Override
    protected int getFunTagsId(int position) {
        if (categoryBeans != null) {
            // Returns the type of the category at that tab position; before categories load, the
            // base class decides.
            return categoryBeans.get(position).getType();
        }
        return super.getFunTagsId(position);
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }


}
