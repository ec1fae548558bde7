/*
 * Loads data for the user's page through NetworkApi: loadMinePage pushes parsed materiel lists to
 * an IModuleDataListener, while loadTaskList returns a MutableLiveData that its network callback
 * fills later. Without a listener set by setListener, matching modules are parsed but delivered
 * nowhere.
 */
package com.quasanex.game.mine.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.mine.bean.TaskBean;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;

import java.util.List;

public class MineViewModel extends BaseRefreshRvViewModel{
    private static final String logTag = "MineViewModel";

    public MineViewModel() {
    }

    private IModuleDataListener listener;

    public void setListener(IModuleDataListener listener) {
        this.listener = listener;
    }

    /**
     * Invoked once per matching module in a page-one response, with that module's items already
     * tagged with its type.
     */
    public interface IModuleDataListener {
        void onMaterielLoaded(List<HomeMaterielDataBean> data);

    }

    public void loadMinePage(int pageNo) {
        // Only the first page is fetched; any other pageNo returns without a request.
        if (pageNo == 1){
            NetworkApi.getInstance().getMinePageData()
                    .subscribe(new HttpResultCallBack() {
                        @Override
                        public void onSuccess(int code, List data) {
                            super.onSuccess(code, data);
                            // A null or empty module list ends handling with no listener call.
                            if(data==null||data.size()==0){
                                return;
                            }
                            for (Object aData : data) {
                                HomeModuleDataBean module = (HomeModuleDataBean) aData;
                                if(module == null){
                                    continue;
                                }
                                // Only modules whose type is "7001" are parsed; every other
                                // module, and any null entry, is skipped.
                                if ("7001".equals(module.getType())) {
                                    // A parse failure is logged and affects only this module;
                                    // later modules in the loop are still processed.
                                    try {
                                        List<HomeMaterielDataBean> list = parseMaterielList(module);
                                        // Each item carries its module's type so the flat list
                                        // keeps that origin.
                                        for (HomeMaterielDataBean item : list) {
                                            item.setType(module.getType());
                                        }
                                        if (listener != null) {
                                            listener.onMaterielLoaded(list);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.logDebug(logTag, e.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }

                        @Override
                        public void onSuccess(Object t) {
                            onMinePageLoaded((HomeModuleDataBean) t);
                        }

                        public void onMinePageLoaded(HomeModuleDataBean data) {
                        }
                    });
        }

    }

    public MutableLiveData<ListData<TaskBean>> loadTaskList(int pageNo) {
        final MutableLiveData<ListData<TaskBean>> liveData = new MutableLiveData<>();
        // Requests a fixed page size of 10 for the given page; the LiveData is returned before the
        // response, so its value starts unset.
        NetworkApi.getInstance().getUserCenterTaskList(pageNo, 10)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        onTaskListLoaded((ListData<TaskBean>) t);
                    }
                    public void onTaskListLoaded(ListData<TaskBean> data) {
                        liveData.setValue(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors post null, so observers must treat a null ListData as a failed
                        // load rather than an empty one.
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * Parses the module's materiel list via JsonUtils, with the array class giving the element
     * type.
     */
    private List<HomeMaterielDataBean> parseMaterielList(HomeModuleDataBean data) {
        return JsonUtils.convertList(data.getMaterielList(), HomeMaterielDataBean[].class);

    }

}
