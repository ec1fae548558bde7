package com.quasanex.game.view.dialog;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * The bottom sheet behaviour that BaseBottomSheetDialog puts on its sheet.
 */
public class CommonBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
}
