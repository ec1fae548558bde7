/*
 * Handles a click on a news row by opening a web page with that item's details. onClick does not
 * open it directly: it builds a join point from the static part made once at class load, packs
 * listener, view and join point into NewsViewBinder$1$AjcClosure1, and hands that to
 * FilterAllRepeatAspect.aroundClick. openNewsDetail runs only when that advice proceeds into the
 * closure. Throwables from the advice are rethrown unchanged through sneakyThrow.
 */
package com.quasanex.game.binder;

import android.os.Bundle;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.NewsBean;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.WebViewActivity;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewsViewBinder$1 implements View.OnClickListener {
    /**
     * Captured at bind time: the binder, the bound item and its holder, so a click acts on the
     * row's item as it was at bind time.
     */
    final NewsViewBinder this$0;
    final NewsBean val$newsBean;
    final BaseViewHolder val$holder;

    NewsViewBinder$1(NewsViewBinder binder, NewsBean newsBean, BaseViewHolder baseViewHolder) {
        this.this$0 = binder;
        this.val$newsBean = newsBean;
        this.val$holder = baseViewHolder;
    }

    /**
     * Describes the execution of onClick; built once in the static initializer and shared by every
     * click on every row.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initFactory();
    }

    private static void initFactory() {
        Factory factory = new Factory("NewsViewBinder.java", NewsViewBinder$1.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.NewsViewBinder$1", "android.view.View", "v", "", "void"), 42);
    }

    // The click is routed through FilterAllRepeatAspect, which runs openNewsDetail via the closure
    @Override
    public void onClick(View view) {
        try {
            FilterAllRepeatAspect.aspectOf().aroundClick(new NewsViewBinder$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the listener passed in; view and joinPoint are
     * accepted but not read here.
     */
    static final void openNewsDetail(NewsViewBinder$1 clickListener, View view, JoinPoint joinPoint) {
        Map<String, String> urlParams = new TreeMap<String, String>();
        // Appending "" turns the id into its string form, so an id of 12 is stored as "12".
        urlParams.put("news_id", clickListener.val$newsBean.getNews_id() + "");

        Bundle bundle = new Bundle();
        bundle.putString("url", NetworkApi.news_detail);
        bundle.putString("title", clickListener.val$newsBean.getTitle());
        bundle.putString("game_id", clickListener.val$newsBean.getGame_id() + "");
        bundle.putBoolean("showTitle", true);
        // The map goes in as Serializable, which TreeMap is, so the bundle can carry it to the
        // activity.
        bundle.putSerializable("url_params", (Serializable) urlParams);
        // Starts WebViewActivity with the context returned by the row's holder, so the page opens
        // from that row's screen.
        AppManager.readyGo(clickListener.val$holder.getContext2(), WebViewActivity.class, bundle);
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
