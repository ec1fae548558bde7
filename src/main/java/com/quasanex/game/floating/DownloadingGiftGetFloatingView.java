/*
 * Floating gift prompt, inflated from view_downloading_gift_get, that a game download view can
 * reveal. When the shared floating ad's activity method is NewUserSignIn, addDownloadCallback
 * hooks a GameDownView2 so that a status change to 101 shows the prompt and records an Open click.
 * The close and gift images share one click listener, which wraps each click in a join point and
 * hands it to FilterAllRepeatAspect. The real body, handleClick, hides the view, records the
 * choice and, for the gift image, notifies the Callback.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ViewDownloadingGiftGetBinding;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownloadingGiftGetFloatingView extends BaseUIView<ViewDownloadingGiftGetBinding> implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private Callback callback;

    /**
     * Both stay null until setBaseData is called; handleClick skips tracking while gameBean is
     * null.
     */
    private BaseModuleBean moduleBean;
    private GameBean gameBean;

    static {
        initJoinPoints();
    }

    // Static join point used to route onClick through the repeat-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("DownloadingGiftGetFloatingView.java", DownloadingGiftGetFloatingView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.DownloadingGiftGetFloatingView", "android.view.View",
                        "view", "", "void"), 102);
    }

    public DownloadingGiftGetFloatingView(Context context) {
        this(context, null);
    }

    public DownloadingGiftGetFloatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadingGiftGetFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBaseData(BaseModuleBean moduleBean, GameBean gameBean) {
        this.moduleBean = moduleBean;
        this.gameBean = gameBean;
    }


    @Override
    protected int attachLayoutResource() {
        return R.layout.view_downloading_gift_get;
    }

    public void addDownloadCallback(GameDownView2 gameDownView2Delete) {
        // The shared ad data is read at call time, so a later change to it does not register a
        // callback after the fact.
        AdFloatingDataBean floatingAd = FloatingConstants.floatingAd;
        // The constant comes first in equals, so a null activity method simply fails the test.
        if (null != floatingAd && "NewUserSignIn".equals(floatingAd.getActivityMethod())) {
            gameDownView2Delete.addCallback(new GameDownView2.Callback() {
                @Override
                public void onDownloadStatusChanged(int taskStatus, TasksManagerModel model) {
                    // Only status 101 reacts here; every other status leaves visibility as it is,
                    // and this callback only ever shows the prompt.
                    if (taskStatus == 101) {
                        setVisibility(VISIBLE);
                        DetailsFunTags.trackModuleClickWithExtra(getContext(),moduleBean, "Waiting for downloading?:Open");
                    }
                }
            });
        }
    }


    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    private ImageView closeView;
    private ImageView getGiftView;


    @Override
    protected void initView(Context context) {
        super.initView(context);
        closeView = bindingView.closeImage;
        // Both images go to the single onClick below, which tells them apart by view id.
        getGiftView = bindingView.giftGetImage;

        closeView.setOnClickListener(this);
        getGiftView.setOnClickListener(this);
    }

    // Click body, invoked through the aspect's around advice
    static final void handleClick(DownloadingGiftGetFloatingView floatingView, View v, JoinPoint joinPoint) {
        // A view id matched by neither case falls through with no effect.
        switch (v.getId()) {
            case R.id.iv_close:
                floatingView.setVisibility(GONE);
                // The game name comes from gameBean, so without a game from setBaseData no
                // tracking call is made.
                if (floatingView.gameBean != null) {
                    DetailsFunTags.trackModuleClickWithSource(floatingView.getContext(), floatingView.moduleBean,floatingView.gameBean.getGamename(),"Waiting for downloading?:Close");
                }
                break;
            case R.id.iv_gift_get:
                // The view is hidden before the callback runs, so a callback that shows it again
                // is not undone here.
                floatingView.setVisibility(GONE);
                if (floatingView.gameBean != null) {
                    DetailsFunTags.trackModuleClickWithSource(floatingView.getContext(), floatingView.moduleBean,floatingView.gameBean.getGamename(), "Waiting for downloading?:Get welfare");
                }
                // With no callback set, a gift click only hides the view and records the click.
                if (floatingView.callback != null) {
                    floatingView.callback.onGiftGet();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Passes this view as both this and target, with the clicked view as the argument, to
            // match the static part built when the class loads.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, v, joinPoint};
            // handleClick runs only if aroundClick invokes the closure. The state order {this, v,
            // joinPoint} must match the casts in the closure's run.
            aspect.aroundClick(new DownloadingGiftGetFloatingView$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, propagates unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is erased, so a checked
     * throwable escapes with no throws clause. It never returns normally; the RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Notified after a gift click, once the view is hidden.
     */
    public interface Callback {
        void onGiftGet();
    }

}
