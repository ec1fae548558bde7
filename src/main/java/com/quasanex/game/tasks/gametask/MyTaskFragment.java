/*
 * Tabbed task page that builds one TaskListFragment tab per task category. onCreate gets a
 * TasksViewModel and updates the page title when a non-empty header loads. init binds the tab view
 * and sets isPrepared. loadData observes the category list and, once a non-empty list arrives,
 * stores it and calls the parent init. createBeanBinder returns null until categories are stored,
 * then builds the tab titles, the fragments and the shared module bean.
 */
package com.quasanex.game.tasks.gametask;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试玩任务默认页面
 *
 *
 */

public class MyTaskFragment extends BaseCommonTabVpFragment {
    private List<CategoryBean> categoryBeans;
    private TasksViewModel tasksViewModel;
    /**
     * Maps a position to a tab title for getTabTitle; any position other than 0 or 1 gives null.
     */
    private final Map<Integer, String> statusNames = new HashMap<Integer, String>() {{
        put(0, "Undone");
        put(1, "Done");
    }};
    @Keep
    public static MyTaskFragment newInstance(IntentArgsBean argsBean){
        MyTaskFragment fragment = new MyTaskFragment();
        // Without an argument bean no bundle is set at all, so the fragment ends up with no
        // arguments.
        if (argsBean != null){
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tasksViewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
        tasksViewModel.setListener(new TasksViewModel.ITasksModelListener() {
            @Override
            public void onHeaderLoaded(String header, String title) {
                if(!TextUtils.isEmpty(header)){
                    updatePageTitle(header);
                }
            }
        });
    }

    @Override
    public String getAcCt() {
        // The parent's value wins whenever it is not null; the literal is only the fallback.
        if( super.getAcCt()!=null){
            return super.getAcCt();
        }
        return "woderenwu";
    }

    @Override
    public String getPagetype() {
        // Same fallback rule as getAcCt.
        if( super.getPagetype()!=null){
            return super.getPagetype();
        }
        return "wdrw";
    }

    @Override
    protected void init() {
        tabView = bindingView.tabVpView;
        tabView.getTabLayout().setTextSelectColor(getResources().getColor(R.color.colorTheme));
        isPrepared = true;

    }

    @Override
    protected void loadData() {
        if(tasksViewModel != null){
            tasksViewModel.loadTaskCategories().observe(this,categories->{
                LogUtil.logDebug(TAG,"callback categoryBeanList ");
                // A null or empty result leaves categoryBeans unchanged and builds no tabs; each
                // non-empty callback stores the list and reruns the parent init.
                if(categories != null && categories.size()>0){
                    categoryBeans = categories;
                    // Calls the parent's init rather than the override, so the tab view binding
                    // done in this class's init is not repeated.
                    super.init();
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.my_task);
    }

    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        return createTabViewpageModuleData();
    }

    @Keep
    public TabViewpageBeanBinder createTabViewpageModuleData(){
        if(categoryBeans==null){
            return null;
        }
        TabViewpageBeanBinder tabViewpageBeanBinder = new TabViewpageBeanBinder();
        // parseInt("1011") gives 1011, so the id and the type carry the same value, once as an int
        // and once as a string.
        tabViewpageBeanBinder.setId(Integer.parseInt("1011"));
        tabViewpageBeanBinder.setType("1011");
        tabViewpageBeanBinder.setTitle("MyTask");
        tabViewpageBeanBinder.setOrderNum(1);
        List<BaseFragment> fragmentList = new ArrayList<>();
        // Null categories get no tab; the titles are cut to the tabs built.
        String[] strings = new String[categoryBeans.size()];
        int index = 0;
        for(CategoryBean categoryBean: categoryBeans){
            if(categoryBean==null){
                continue;
            }
            strings[index] = categoryBean.getTitle();
            IntentArgsBean intentArgsBean = new IntentArgsBean();
            intentArgsBean.setTitle(categoryBean.getTitle());
            intentArgsBean.setClassifyId(categoryBean.getType());
            intentArgsBean.setDesc(categoryBean.getPrompt());
            BaseFragment baseFragment = TaskListFragment.newInstance(intentArgsBean);
            // Every tab fragment gets the same module bean instance.
            baseFragment.setBaseModuleBean(tabViewpageBeanBinder);
            fragmentList.add(baseFragment);
            index ++;
        }
        // Example: categories [A, null, B] give a strings array of length 3 and an index of 2, so
        // the titles are [A, B] and there are two fragments.
        tabViewpageBeanBinder.setTabTitles(Arrays.copyOf(strings, index));
        tabViewpageBeanBinder.setFragments(fragmentList);
        // A module click is reported each time the binder is built.
        TaskFunTags.reportModuleClick(getContext(), tabViewpageBeanBinder);
        return tabViewpageBeanBinder;
    }

    @Override
    protected String getTabTitle(int position) {
        // Titles here come from statusNames by position, not from the category titles set on the
        // binder.
        return statusNames.get(position);
    }

    @Override
    protected int getTabId(int position) {
        if(categoryBeans!=null){
            // Null entries are skipped, so position counts only the non-null categories.
            int count = 0;
            for(CategoryBean bean : categoryBeans){
                // count++ runs only for non-null beans. For [A, null, B] and position 1, A misses
                // with count 0, the null is skipped, and B matches with count 1, so B's type is
                // returned.
                if(bean != null && count++ == position){
                    return bean.getType();
                }
            }
        }
        // A position past the last non-null category, or no categories loaded yet, falls back to
        // the parent's id.
        return super.getTabId(position);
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
