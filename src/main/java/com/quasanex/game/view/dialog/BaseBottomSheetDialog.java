/*
 * Base for bottom-sheet fragments that open expanded at the height from getHeight(), the full
 * display height unless a subclass overrides it. Each onStart() finds the design library's sheet
 * container, resizes it, and installs a fresh CommonBottomSheetBehavior whose peek height is that
 * same height, exposed through the public behavior field.
 */
package com.quasanex.game.view.dialog;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasanex.game.R;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Null until the first onStart() and replaced by a new instance on every start, so do not keep
     * a reference to an older one.
     */
    public CommonBottomSheetBehavior<FrameLayout> behavior;

    private FrameLayout bottomSheet;

    @Override
    public void onStart() {
        super.onStart();
        // By onStart() the dialog's content is set, so the container can be looked up; if it is
        // absent nothing is changed.
        bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)bottomSheet.getLayoutParams();
            layoutParams.height= getHeight();
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheet.requestDisallowInterceptTouchEvent(false);
            ViewGroup.LayoutParams layoutParams2 = bottomSheet.getLayoutParams();
            if (layoutParams2 instanceof CoordinatorLayout.LayoutParams) {
                behavior= new CommonBottomSheetBehavior<>();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams2;
                params.setBehavior(behavior);
                // A peek height equal to the sheet height puts the collapsed and expanded
                // positions at the same place.
                behavior.setPeekHeight(getHeight());
                // 初始为展开状态
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
            }

        }
    }

    /**
     * Override for a shorter sheet; the value sets both the container height and the peek height.
     */
    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getTheme() {
        return R.style.basedialog_anim_style;
    }
}
