/*
 * Keeps a chosen anchor view above the on-screen keyboard by listening to the window's global
 * layout and focus changes and shifting a move view by however much the anchor is covered. Each
 * layout pass compares the visible display frame with the root view height to decide whether the
 * keyboard is up, reports show and hide transitions to the listener, and adjusts a running offset.
 * The offset is applied to the move view with a decelerating animation, as a negative translation
 * or as a scroll. A focus change while the keyboard is up schedules a delayed recheck, which the
 * next layout pass cancels. Instances come from create, move nothing until setViews supplies the
 * views, and should be detached with unregister.
 */
package com.quasanex.game.util.dialog.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputHelper implements ViewTreeObserver.OnGlobalFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    private Window window;
    private View rootView;
    private long animationDuration = 200L;
    private View moveView = null;
    private View anchorView = null;
    private EditText[] editTexts = null;
    private OnSoftInputListener listener = null;

    private boolean scrollMode = false; //true则滚动；false则是平移。
    private boolean softInputShown = false;
    private int offset = 0;
    private boolean pendingCheck = false; // 标记是否有布局更新检查任务


    /**
     * Both listeners go on the observer of the decor view's root, so every layout pass and focus
     * change in the window reaches this object.
     */
    private SoftInputHelper(Activity activity) {
        if (activity != null) {
            window = activity.getWindow();
            rootView = window.getDecorView().getRootView();
            ViewTreeObserver treeObserver = rootView.getViewTreeObserver();
            treeObserver.addOnGlobalLayoutListener(this);
            treeObserver.addOnGlobalFocusChangeListener(this);
        }
    }

    /**
     * Returns null for a null activity, so callers must check the result before chaining.
     */
    public static SoftInputHelper create(Activity activity) {
        if (activity == null) {
            return null;
        }

        return new SoftInputHelper(activity);
    }

    /**
     * Listeners are removed only while the observer is alive; below API 16 the older removal
     * method name is used.
     */
    public void unregister() {
        if (rootView.getViewTreeObserver().isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    public SoftInputHelper setViews(View moveView, View anchorView, EditText... editTexts) {
        this.moveView = moveView;
        this.anchorView = anchorView;
        this.editTexts = editTexts;

        // Adjust-resize makes the window resize around the keyboard, so the visible frame read on
        // each layout pass reflects the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        return this;
    }

    public SoftInputHelper useTranslation() {
        this.scrollMode = false;
        return this;
    }

    //键盘弹出和隐藏回调
    @Override
    public void onGlobalLayout() {
        Rect visibleRect = getVisibleFrame();

        int visibleHeight = visibleRect.bottom - visibleRect.top;

        int screenHeight = rootView.getHeight();

        if (isKeyboardVisible(visibleHeight, screenHeight)) {
            if (!softInputShown) {
                softInputShown = true;

                if (listener != null) {
                    listener.onKeyboardShow();
                }
            }

            // 键盘高度及位置变化，更改make sure all visible
            if (moveView != null && anchorView != null && editTexts != null) {

                // 如果有布局更新任务，先取消
                if (pendingCheck) {
                    // This pass measures the current geometry itself, so a pending delayed check
                    // is dropped to keep the same cover from being added to the offset twice.
                    pendingCheck = false;
                    rootView.removeCallbacks(layoutCheck);
                }
                if (isEditTextFocused()) {
                    int focusBottom = getFocusBottom();

                    // For example, an anchor bottom of 1300 against a visible bottom of 1000 adds
                    // 300 to the offset, and the move view goes up 300.
                    if (focusBottom > visibleRect.bottom) {
                        //被键盘遮挡了
                        int shift = focusBottom - visibleRect.bottom;
                        offset += shift;

                        applyOffset();// 注意是+=，不是=
                    } else if (focusBottom < visibleRect.bottom) {
                        //还可显示更多
                        int shift = -(focusBottom - visibleRect.bottom);

                        // This only gives back offset that was added earlier, so the view never
                        // moves past its starting position. With an offset of 300, a gap of 120
                        // leaves 180 and a gap of 500 leaves 0.
                        if (offset > 0) {
                            if (offset >= shift) {
                                offset -= shift;
                            } else {
                                offset = 0;
                            }

                            applyOffset();// 注意是-=，不是=
                        }
                    }
                } else {
                    // Focus outside the listed fields puts the view back at its starting position.
                    offset = 0;//直接移动到初始位置。 
                    applyOffset();
                }
            }
        } else {
            // 键盘隐藏
            if (softInputShown) {
                softInputShown = false;

                if (listener != null) {
                    listener.onKeyboardHide();
                }
            }

            // Once the keyboard is hidden, the offset returns to zero so the move view goes back
            // to its starting position.
            if (moveView != null && anchorView != null && editTexts != null) {
                offset = 0;
                applyOffset();
            }
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        //焦点变化，更新位置
        if (softInputShown) {
            if (newFocus instanceof EditText) {
                if (moveView != null && anchorView != null && editTexts != null) {
                    pendingCheck = true;
                    // The check runs 100 ms later, and pendingCheck lets a layout pass that
                    // arrives first cancel it.
                    rootView.postDelayed(layoutCheck, 100L);
                }
            } else {
                // Focus leaving for a view that is not a text field hides the keyboard using the
                // previously focused view and clears that view's focus.
                InputMethodUtils.hide(oldFocus);
            }
        }
    }

    // 延迟检查回调 
    private Runnable layoutCheck = new Runnable() {
        @Override
        public void run() {
            // Unlike onGlobalLayout, this check only pushes the view further up; it never shrinks
            // a positive offset.
            if (isEditTextFocused()) {
                Rect rootRect = getVisibleFrame();

                int focusBottom = getFocusBottom();

                if (focusBottom > rootRect.bottom) {
                    int shift = focusBottom - rootRect.bottom;

                    offset += shift;//有新的
                    applyOffset();
                }
            } else {
                offset = 0;//直接移动到初始位置。 
                applyOffset();
            }
        }
    };

    public interface OnSoftInputListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }


    //===================================================================================

    /**
     * 获得焦点区域底部的Y轴绝对坐标（相对屏幕左上角坐标）
     */
    private int getFocusBottom() {
        // Uses the anchor view, not the focused field, and reads its bottom in screen coordinates
        // so it can be compared with the visible frame's bottom.
        int[] locationArr = new int[2];
        anchorView.getLocationOnScreen(locationArr);
        return locationArr[1] + anchorView.getHeight();
    }

    /**
     * 获得窗口可见显示区域
     */
    private Rect getVisibleFrame() {
        Rect rootRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rootRect);

        return rootRect;
    }

    /**
     * Translation takes the negated offset so a positive offset moves content up, while scrolling
     * takes the offset as is.
     */
    private void applyOffset() {
        if (this.scrollMode) {
            animateScroll(offset);
        } else {
            animateTranslation(-1 * offset);
        }
    }

    private void animateTranslation(int offset) {
        float currY = moveView.getTranslationY();
        float newY = offset;
        // Skipping an equal target avoids starting a new animator on every layout pass that leaves
        // the offset unchanged.
        if (currY == newY) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveView, "translationY", currY, newY);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.start();
    }

    private void animateScroll(int offset) {
        int currY = moveView.getScrollY();
        int newY = offset;
        if (currY == newY) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofInt(moveView, "scrollY", currY, newY);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.start();
    }

    //screenHeight - visibleHeight == 状态栏+键盘（虚拟键盘算在内）
    //这里判断方法为大于1/4的屏幕高度
    private boolean isKeyboardVisible(int visibleHeight, int screenHeight) {
        int diff = screenHeight - visibleHeight;

        // With a root height of 1920 the threshold is 480, so a visible height of 1000 (difference
        // 920) counts as the keyboard being shown.
        return diff > screenHeight / 4;
    }

    private boolean isEditTextFocused() {
        // A null or empty field list counts as focused, so any focused view drives the shifting.
        if (editTexts == null || editTexts.length == 0) {
            return true;
        }

        // Matching is by identity against the window's current focus, so only the exact listed
        // instances count.
        View view = window.getCurrentFocus();

        for (EditText editText : editTexts) {
            if (view == editText) {
                return true;
            }
        }

        return false;
    }

    @Keep
    public static final class InputMethodUtils {

        /**
         * 隐藏软键盘的方法
         */
        public static void hide(View view) {
            if (view == null) {
                return;
            }
            // Asks the input method to hide the keyboard for the view's window token, then drops
            // the view's focus.
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            view.clearFocus();
        }

        /**
         * 显示软键盘
         */
        public static void show(View view) {
            if (view == null) {
                return;
            }

            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // The forced flag asks the input method to show the keyboard for this view even
                // without an explicit user request.
                manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }

        /**
         * 判断软键盘是否显示
         */
        public static boolean isShow(View view) {
            if (view == null) {
                return false;
            }

            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive with no argument reports whether any view is active in the input method,
            // which is used here as a sign that the keyboard is showing.
            return manager != null && manager.isActive();
        }
    }
}
