/*
 * Click listener for one game row whose real handler, onClickBody, reports the click and opens the
 * game's detail page. onClick does not call that body directly: it packs itself, the view and a
 * join point into a closure and hands it to FilterAllRepeatAspect's aroundClick. The body runs
 * only if and when that advice proceeds through the closure.
 */
package com.quasanex.game.view.widget;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameItemView$1 implements View.OnClickListener {

	final GameBean item;
	final GameItemView gameItemView;

	// 快速点击过滤
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		// Static join-point data is built once at class load, so each click only creates its
		// per-call JoinPoint.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("GameItemView.java", GameItemView$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.widget.GameItemView$1", "android.view.View", "v", "",
						"void"), 140);
	}

	/**
	 * Order: report a module click only when the view has a module bean, then track the click with
	 * the item's tag, position, name and slot, then navigate.
	 */
	static final void onClickBody(GameItemView$1 listener, View view, JoinPoint joinPoint) {
		if(listener.gameItemView.mBaseModuleBean != null){
			HomeFunTags.reportModuleClick(listener.gameItemView.getContext(), listener.gameItemView.mBaseModuleBean);
		}
		ZKYSdkHelper.trackGameClick(listener.gameItemView.getContext(), listener.item.getUc_id(),
				new AcParam(listener.item.getTag(), listener.item.getPosition(), listener.item.getGamename(), listener.item.getSlotId()));
		AppManager.openGameDetailsWithClassify(listener.gameItemView.getContext(), listener.item.getGameid(), listener.item.getClassify());
	}


	GameItemView$1(final GameItemView gameItemView, GameBean gameBean) {
		this.gameItemView = gameItemView;
		item = gameBean;
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
			Object[] state = { this, view, joinPoint};
			// The state array order must match the casts in the closure's run: listener, view,
			// join point.
			aspect.aroundClick(new GameItemView$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * The unchecked cast lets any Throwable from the advice, checked ones included, leave onClick
	 * without being declared. It never returns; the RuntimeException return type only lets callers
	 * write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
