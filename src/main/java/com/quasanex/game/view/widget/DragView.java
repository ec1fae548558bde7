/*
 * An ImageView that follows the finger once a move passes 10 pixels from the touch-down point, and
 * is kept inside the screen size measured in onMeasure. The flag set during a move stays readable
 * after the gesture ends, so callers can tell a drag from a tap.
 */
package com.quasanex.game.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quasanex.game.util.DimensionUtil;

/**
 * 悬浮的可拖动图标
 */
@SuppressLint("AppCompatCustomView")
public class DragView extends ImageView {
	/**
	 * The touch-down point is in view-local coordinates. Once layout shifts the view by the delta,
	 * the finger sits near this point again, so it never needs updating.
	 */
	private float downX;
	private float downY;
	private boolean isDrag = false;
	private int screenWidth;
	private int screenHeight;
	private int width;
	private int height;
	private Context context;

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public boolean isDrag() {
		return isDrag;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is cached so each move can lay the view out again at the same width
		// and height.
		width = getMeasuredWidth();
		height = getMeasuredHeight();

		screenWidth = DimensionUtil.getScreenWidth(context);// 屏幕宽度
		screenHeight = DimensionUtil.getScreenHeight(context);// 屏幕高度
	}

	public int getStatusBarHeight() {
		int result = 0;
		// 获得状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass handles the event first, so ImageView press and click handling still run;
		// true is returned for enabled views so the gesture keeps arriving.
		super.onTouchEvent(event);

		if(!isEnabled())
			return false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			isDrag = false;
			downX = event.getX();
			downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE: // 拖动
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			// The threshold is per axis, so a delta of (4, 12) counts as a drag.
			if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
				setPressed(false);
				isDrag = true;
				int left = (int) (getLeft() + deltaX);
				int right = left + width;
				int top = (int) (getTop() + deltaY);
				int bottom = top + height;
				// Clamping keeps the size fixed: with a 1080 screen and a 100-wide view, a right
				// edge of 1100 becomes left 980, right 1080.
				if (left < 0) {
					left = 0;
					right = left + width;
				} else if (right > screenWidth) {
					right = screenWidth;
					left = right - width;
				}
				if (top < 0) {
					top = 0;
					bottom = top + height;
				} else if (bottom > screenHeight) {
					bottom = screenHeight;
					top = bottom - height;
				}
				this.layout(left, top, right, bottom);
			}
			break;
		// isDrag is not reset here, so it still describes the finished gesture until the next
		// ACTION_DOWN.
		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL: // 当该view消费了DOWN事件之后，其父view拦截了此次事件，则ACTION_UP，ACTION_MOVE事件不会响应，而是响应此事件
			setPressed(false);
			break;
		default:
			break;
		}

		return true;
	}

}
