/*
 * Click listener for a message row. `onClick` builds a join point and passes a closure to
 * `FilterAllRepeatAspect.aroundClick` rather than running the body. The body,
 * `onClick_aroundBody0`, runs only when the aspect invokes that closure. It opens the message's
 * `view_url` in a web page with a fixed title, using the row holder's context.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.MessageBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MessageViewBinder$1 implements View.OnClickListener {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final MessageViewBinder this$0;
	/**
	 * The holder is kept for its context at click time, and the bean for the URL; both are
	 * captured per bind.
	 */
	final BaseViewHolder val$holder;
	final MessageBean val$bean;

	static {
		ajc$preClinit();
	}

	MessageViewBinder$1(MessageViewBinder binder, BaseViewHolder holder, MessageBean bean) {
		this.this$0 = binder;
		this.val$holder = holder;
		this.val$bean = bean;
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("MessageViewBinder.java", MessageViewBinder$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.MessageViewBinder$1", "android.view.View", "v", "", "void"), 52);
	}

	static final void onClick_aroundBody0(MessageViewBinder$1 listener, View view, JoinPoint joinPoint) {
		// The title is a fixed Chinese string; only the URL varies by message.
		AppManager.openWebPage(listener.val$holder.getContext2(), "消息详情", listener.val$bean.getView_url());
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
			Object[] args = new Object[]{this, view, joinPoint};
			aspect.aroundClick((new MessageViewBinder$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Checked or unchecked throwables from the aspect reach the caller unwrapped.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
