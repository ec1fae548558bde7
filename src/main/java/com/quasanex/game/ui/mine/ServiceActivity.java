/*
 * Customer-service screen with a back image sized around the status bar, QQ and phone entries, and
 * a FAQ list. onCreate sizes the header and builds the FAQ adapter. loadData fetches a
 * HelpInfoBean through NetworkApi, stores the tel number and the first QQ entry in fields, and
 * fills the adapter. Clicks go through FilterAllRepeatAspect, which reaches handleClick via
 * ServiceActivity$AjcClosure1. The QQ action reads the qq field, so before the help info arrives
 * it uses the initial value.
 */
package com.quasanex.game.ui.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.HelpInfoBean;
import com.quasanex.game.binder.ServiceQWViewBinder;
import com.quasanex.game.databinding.ActivityServiceBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ServiceActivity extends BaseActivity<ActivityServiceBinding> implements View.OnClickListener {

    /**
     * Created once by the static initializer and used for every onClick join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    private MultiTypeAdapter faqAdapter;
    private int statusBarHeight;

    static {
        initStaticParts();
    }

    // onClick 的 AspectJ 连接点
    private static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("ServiceActivity.java", ServiceActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.ServiceActivity", "android.view.View", "v", "",
                "void"), 99);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Filled by handleHelpInfo on a successful response; until then both keep their initial
     * values.
     */
    String tel = "";
    String qq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // Below API 19, statusBarHeight stays 0, so the header is just 28 dp with no top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        }
        // The height grows by the status bar height, and the same amount becomes top padding,
        // which keeps 28 dp of content below the bar; e.g. a 72 px bar with dp2px(28) = 84 gives
        // 156 px with 72 px padding.
        binding.backImage.getLayoutParams().height = DimensionUtil.dp2px(context, 28) + statusBarHeight;
        binding.backImage.setPadding(0, statusBarHeight, 0, 0);
        binding.qqLayout.setOnClickListener(this);
        binding.telLayout.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);

        //常见问题
        faqAdapter = new MultiTypeAdapter();
        faqAdapter.register(HelpInfoBean.Question.class, new ServiceQWViewBinder());
        binding.qwRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.qwRecyclerView.setAdapter(faqAdapter);
        // Up to 50 off-screen FAQ rows are kept in the RecyclerView cache instead of being
        // rebound.
        binding.qwRecyclerView.setItemViewCacheSize(50);
    }

    @Override
    protected void loadData() {
        NetworkApi.getInstance()
                .getHelpInfo()
                .subscribe(new HttpResultCallBack<HelpInfoBean>() {
                    @Override
                    public void onSuccess(HelpInfoBean bean) {
                        handleHelpInfo(bean);
                    }

                    public void handleHelpInfo(HelpInfoBean bean){
                        if (bean != null) {
                            tel = bean.getTel();
                            // Only the first QQ entry is used; an empty list leaves qq unchanged.
                            if(bean.getQq().size()>0)
                            qq = bean.getQq().get(0);

                            // A new Items list replaces the adapter contents, followed by a full
                            // refresh.
                            Items mFilterVoList = new Items();
                            mFilterVoList.addAll(bean.getFaq().getList());
                            faqAdapter.setItems(mFilterVoList);
                            faqAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                    }
                });
    }

    static final void handleClick(ServiceActivity activity, View v, JoinPoint point) {
        switch (v.getId()) {
            //官方QQ群
            case R.id.ll_qq:
                // Passes the current qq field; see handleHelpInfo for when it is set.
                BaseAppUtil.openQqChat("1",  activity, activity.qq);
                break;

            //联系电话
            case R.id.ll_tel:
                activity.openActivity(FeedbackActivity.class);
                break;

            case  R.id.iv_back:
                activity.finish();
                break;

            default:
                break;

        }

    }

    // 点击经由 FilterAllRepeatAspect 处理
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new ServiceActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String getPageName() {
        return "kf";
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
