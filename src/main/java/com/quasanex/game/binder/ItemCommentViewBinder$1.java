/*
 * Click listener for a comment row's like icon. `onClick` does not run the body itself: it builds
 * a join point, wraps the body in a closure and passes that to
 * `FilterAllRepeatAspect.aroundClick`. The body, `onClick_aroundBody0`, runs only when the aspect
 * invokes the closure. It sends a like request using the binder's token, the comment id and a
 * status derived from `is_like`. On error it shows a toast; on success it posts a `LikeEvent`.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.Comment;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.event.LikeEvent;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.T;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class ItemCommentViewBinder$1 implements View.OnClickListener {
	/**
	 * Describes `onClick`; `ajc$preClinit` fills it once when the class loads, and every click
	 * reuses it.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final ItemCommentViewBinder this$0;
	final Comment val$bean;
	final BaseViewHolder val$holder;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("ItemCommentViewBinder.java", ItemCommentViewBinder$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.ItemCommentViewBinder$1", "android.view.View", "v", "", "void"), 59);
	}

	ItemCommentViewBinder$1(ItemCommentViewBinder binder, Comment bean, BaseViewHolder holder) {
		this.this$0 = binder;
		this.val$bean = bean;
		this.val$holder = holder;
	}

	static final void onClick_aroundBody0(final ItemCommentViewBinder$1 listener, View view, JoinPoint joinPoint) {
		boolean isLiked;
		// An `is_like` of 2 counts as liked, as the selected icon in the binder does. So `is_like`
		// 2 sends status "1", and any other value, such as 1, sends "2".
		if(listener.val$bean.getIs_like() == 2) {
			isLiked = true;
		} else {
			isLiked = false;
		}

		String status;
		if(isLiked) {
			status = "1";
		} else {
			status = "2";
		}

		// The token is read from the binder at click time, not bind time. The numeric id becomes a
		// string by concatenating it with an empty string.
		NetworkApi.getInstance().commentLike(listener.this$0.token, listener.val$bean.getId() + "", status).subscribe(new HttpResultCallBack() {
			@Override
			public void onError(int code, String msg) {
				T.showToast(listener.val$holder.getContext2(), msg);
			}

			@Override
			public void onSuccess(Object result) {
				// The result is cast to `StatusBean`, so a result of another type throws
				// `ClassCastException` here.
				this.postLikeEvent((StatusBean)result);
			}

			public void postLikeEvent(StatusBean statusBean) {
				// Only the event is posted; this row's bean and icon are left as they were.
				EventBus.getDefault().post(new LikeEvent());
			}
		});
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
			Object[] args = new Object[]{this, view, joinPoint};
			aspect.aroundClick((new ItemCommentViewBinder$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any throwable from the aspect, checked or not, reaches the caller unwrapped.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
