/*
 * Abstract image view that adds empty onShow and onHide hooks for subclasses to override. Its
 * three constructors pass straight through to AppCompatImageView.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public abstract class BaseView extends AppCompatImageView {

    protected void onShow(){ };

    protected void onHide(){ };

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
