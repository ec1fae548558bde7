/*
 * Builds a title bar in code from three TextViews layered in a FrameLayout: the title centred, a
 * cancel text at the start and a close mark at the end, under one 48dp minimum height. Taps on
 * cancel and close go to the single SimpleBarClickListener, which is read at tap time. The title
 * has no click handler.
 */
package cn.brivovia.accountsdk.app.uikit.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The SDK screens' title bar: a centred title, a cancel text on the left and a close button on the
 * right.
 */
public class TopToolBar extends FrameLayout {

    private final TextView titleView;
    private final TextView cancelView;
    private final TextView closeView;
    private SimpleBarClickListener barClickListener;

    public TopToolBar(Context context) {
        this(context, null);
    }

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels, e.g. 144 at density 3. The side padding of cancel and close is a quarter
        // of it, which is 36 px there.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = height / 4;
        setMinimumHeight(height);
        // The title gets no padding. Cancel and close are added after it, so where they overlap
        // the title they are drawn above it.
        titleView = addText("", 17, Gravity.CENTER, 0);
        cancelView = addText("取消", 15, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        closeView = addText("✕", 18, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barClickListener != null) {
                    barClickListener.onCancel(v);
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barClickListener != null) {
                    barClickListener.onClose(v);
                }
            }
        });
    }

    private TextView addText(String text, int sizeSp, int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Centres the text inside each view, while the layout gravity passed in places the view
        // itself within the bar.
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        // A WRAP_CONTENT width with a MATCH_PARENT height lets each text fill the bar's height, so
        // the full height is tappable.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCancelVisibility(int visibility) {
        cancelView.setVisibility(visibility);
    }

    public void setBtnCloseVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    public void setBarClickListener(SimpleBarClickListener listener) {
        barClickListener = listener;
    }

    /**
     * Override the buttons of interest; the defaults do nothing.
     */
    public static class SimpleBarClickListener {
        public void onClose(View view) {
        }

        public void onCancel(View view) {
        }
    }
}
