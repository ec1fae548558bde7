/*
 * Handles a click on a game name in quick-search results by passing that GameBean to the binder's
 * ISearchFastListener. onClick builds a join point from the static part made at class load, packs
 * listener, view and join point into SearchGameFastViewBinder$1$AjcClosure1, and passes it to
 * FilterAllRepeatAspect.aroundClick; notifyListener runs only if that advice proceeds. Throwables
 * from the advice are rethrown unchanged via sneakyThrow.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchGameFastViewBinder$1 implements View.OnClickListener {
    final SearchGameFastViewBinder this$0;
    final GameBean val$gameBean;

    SearchGameFastViewBinder$1(SearchGameFastViewBinder binder, GameBean gameBean) {
        this.this$0 = binder;
        this.val$gameBean = gameBean;
    }

    /**
     * Describes the execution of onClick; built once in the static initializer and shared by all
     * clicks.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initFactory();
    }

    private static void initFactory() {
        Factory factory = new Factory("SearchGameFastViewBinder.java", SearchGameFastViewBinder$1.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.SearchGameFastViewBinder$1", "android.view.View", "v", "", "void"), 38);
    }

    // The click is routed through FilterAllRepeatAspect, which runs notifyListener via the closure
    @Override
    public void onClick(View view) {
        try {
            FilterAllRepeatAspect.aspectOf().aroundClick(new SearchGameFastViewBinder$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void notifyListener(SearchGameFastViewBinder$1 clickListener, View view, JoinPoint joinPoint) {
        // The binder's listener is read at click time, not bind time; while it is null the click
        // does nothing.
        if (clickListener.this$0.listener != null) {
            clickListener.this$0.listener.onItemSelected(clickListener.val$gameBean);
        }
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
