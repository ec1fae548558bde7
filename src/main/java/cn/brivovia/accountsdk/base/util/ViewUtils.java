/*
 * View helpers: dp-to-pixel conversion by display density, showing the soft keyboard, widening a
 * view's touch area, and clipping a view to a rounded rectangle. expandTouchArea calls
 * expandTouchAreaBy, which calls delegateTouch; that method posts a runnable to the parent, and
 * the runnable reads the child's hit rectangle, grows it, and installs it as the parent's
 * TouchDelegate.
 */
package cn.brivovia.accountsdk.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;

/**
 * View相关工具类
 *
 */

public final class ViewUtils {

    /**
     * dp到px转换
     * @param context
     * @param dp
     * @return
     */
    public static float dpToPixelFloat(Context context, float dp) {
        if (context == null) {
            // A null context gives the sentinel -1; dpToPixel then turns that into 0 for any dp of
            // zero or more, since (int)(-1 + 0.5) truncates to 0.
            return -1F;
        }
        return dp *(context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPixel(Context context, float dp) {
        float pixel = dpToPixelFloat(context, dp);
        // The cast truncates toward zero, so adding ±0.5 rounds half away from zero: density 1.5
        // and dp 3 give 4.5, rounded to 5; dp -3 gives -4.5 - 0.5, which is -5.
        return (int) (pixel + (dp >=0 ? 0.5f : -0.5f));
    }

    /**
     * 显示软键盘
     * @param context
     * @param view 接收输入的view
     */
    public static void showSoftInput2(Context context, View view) {
        if (context == null) {
            return;
        }
        try {
            // Any exception, including a missing service, is caught and printed instead of
            // propagating.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扩大View的按钮区域大小。
     */
    public static void expandTouchArea(View view, int size) {
        expandTouchAreaBy(view, size, size, size, size);
    }

    /**
     * The arguments run top, bottom, left, right, not Rect's left, top, right, bottom order.
     */
    public static void expandTouchAreaBy(View view, int top, int bottom, int left, int right) {
        // Nothing happens unless the direct parent is itself a View, since the parent must hold
        // the TouchDelegate.
        if (view == null || !View.class.isInstance(view.getParent())) {
            return;
        }
        delegateTouch((View)view.getParent(), view, top, bottom, left, right);
    }

    /**
     * 让parent替感应child的touch事件并传递
     * @param parent
     * @param child
     */
    public static void delegateTouch(final View parent, final View child, final int top, final int bottom, final int left, final int right) {
        if (child == null || parent == null) {
            return;
        }

        parent.post(new Runnable() { // post到UI线程执行
            public void run() {
                Rect rect = new Rect();
                // The child is forced enabled, overriding any earlier setEnabled(false).
                child.setEnabled(true);
                child.getHitRect(rect);
                // Example: a hit rect of (10,10,50,50) in parent coordinates with size 20 becomes
                // (-10,-10,70,70). A parent holds one TouchDelegate, so a later call for another
                // child of the same parent replaces this one.
                rect.top -= top;
                rect.bottom += bottom;
                rect.left -= left;
                rect.right += right;

                final TouchDelegate delegateArea = new TouchDelegate(rect, child);
                parent.setTouchDelegate(delegateArea);
            }
        });
    }

    /**
     * 设置裁剪矩形的圆角
     * @param radius 弧度大小
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRoundedClip(View view, final int radius){
        // View outlines and outline clipping exist only from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return ;
        }
        if (view == null) {
            return ;
        }
        if (radius <= 0) {
            return ;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size whenever the framework asks
                // for it, so the rounding follows resizes; radius is in pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);

            }
        });
        view.setClipToOutline(true);
    }

}
