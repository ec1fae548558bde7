/*
 * Click listener for a pay-type row. `onClick` builds a join point and passes a closure to
 * `FilterAllRepeatAspect.aroundClick` rather than calling the body. The body,
 * `onClick_aroundBody0`, runs only if the aspect invokes that closure. The body posts the clicked
 * `DataBean` on the default `EventBus`.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class ItemPayTypeViewBinder$1 implements View.OnClickListener {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final com.quasanex.game.binder.ItemPayTypeViewBinder this$0;
	/**
	 * The bean captured at bind time; the row's root listener is replaced on every bind, so this
	 * always matches the shown item.
	 */
	final com.quasanex.game.bean.PayTypeResult.DataBean val$bean;

	static {
		ajc$preClinit();
	}

	ItemPayTypeViewBinder$1(ItemPayTypeViewBinder binder, com.quasanex.game.bean.PayTypeResult.DataBean bean) {
		this.this$0 = binder;
		this.val$bean = bean;
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("ItemPayTypeViewBinder.java", ItemPayTypeViewBinder$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.ItemPayTypeViewBinder$1", "android.view.View", "v", "", "void"), 39);
	}

	static final void onClick_aroundBody0(ItemPayTypeViewBinder$1 listener, View view, JoinPoint joinPoint) {
		// The bean itself is the event, so only subscribers for `PayTypeResult.DataBean` receive
		// it.
		EventBus.getDefault().post(listener.val$bean);
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
			Object[] args = new Object[]{this, view, joinPoint};
			aspect.aroundClick((new ItemPayTypeViewBinder$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Throwables from the aspect, checked ones included, propagate unwrapped.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
