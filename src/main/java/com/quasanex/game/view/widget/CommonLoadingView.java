/*
 * Shows either a loading panel or an error panel inside one frame and lets a tap on the whole view
 * start a retry. The constructor reads a size attribute, inflates both layouts as children with
 * the error panel hidden, finds their text and image views, then applies the small-size tweaks.
 * Callers switch panels with load, loadError and loadSuccess, and loadSuccess also hides this view
 * itself. A LoadingHandler set by the caller supplies the request that a tap repeats.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.ViewHelper;

public class CommonLoadingView extends FrameLayout implements View.OnClickListener {
    private static final int SIZE_NORMAL = 0;
    private static final int SIZE_SMALL = 1;

    private TextView mLoadingTextTv;
    private ImageView mLoadingErrorIv;
    private TextView mLoadingErrorTv;
    private TextView mRefresh;

    private View mLoadingView;
    private View mLoadingErrorView;

    private LoadingHandler mLoadingHandler;

    /**
     * Size mode read from the first attribute of the CommonLoadingView styleable; any value other
     * than SIZE_SMALL leaves the inflated layouts as they are.
     */
    private int mSize = 0;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefStyleAttr(context, attrs, defStyleAttr);
        initView();
        initSize();
    }

    private void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonLoadingView, defStyleAttr, 0);
        mSize = a.getInt(0, SIZE_NORMAL);
        a.recycle();
    }

    private void initView() {
        // Both layouts are inflated without a parent and added below; findViewById on this frame
        // reaches their children only after both addView calls.
        mLoadingView = inflate(getContext(), R.layout.common_loading_view, null);
        mLoadingErrorView = inflate(getContext(), R.layout.layout_loading_error, null);

        addView(mLoadingView);
        addView(mLoadingErrorView);

        // The view therefore starts in the loading state, with only the loading panel showing.
        mLoadingErrorView.setVisibility(GONE);

        mLoadingTextTv = (TextView) findViewById(R.id.loading_text_tv);
        mLoadingErrorIv = (ImageView) findViewById(R.id.loading_error_iv);
        mLoadingErrorTv = (TextView) findViewById(R.id.loading_error_tv);
        mRefresh = (TextView) findViewById(R.id.tv_load_refresh);

        setOnClickListener(this);
    }

    // Clicking the view retries the request; repeated clicks are filtered by FilterAllRepeatAspect at build time.
    @Override
    public void onClick(View v) {
        // Taps do nothing until a handler is set; otherwise the loading panel is shown before the
        // request is made, so the error panel goes away at once.
        if (mLoadingHandler != null) {
            load();
            mLoadingHandler.doRequestData();
        }
    }

    private void initSize() {
        switch (mSize) {
            case SIZE_NORMAL:
                break;
            case SIZE_SMALL:
                // -2 is LayoutParams.WRAP_CONTENT, so the error image takes its drawable's own
                // size; this mode also shrinks the error text to 12dip and hides the refresh
                // label.
                ViewHelper.setViewSize(mLoadingErrorIv, -2, -2);
                ViewHelper.setMargins(mLoadingErrorIv, 10, 0, 10, 0);
                ViewHelper.setMargins(mLoadingErrorTv, 0, 10, 0, 0);
                mLoadingErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mRefresh.setVisibility(GONE);
                break;
        }
    }

    public void setLoadingMessage(String message) {
        mLoadingTextTv.setText(message);
    }

    public void setErrorMessage(String message) {
        mLoadingErrorTv.setText(message);
    }

    public void load() {
        mLoadingView.setVisibility(VISIBLE);
        mLoadingErrorView.setVisibility(GONE);
    }

    public void load(String message) {
        mLoadingTextTv.setText(message);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingErrorView.setVisibility(GONE);
    }

    public void loadSuccess() {
        loadSuccess(false);
    }

    /**
     * Hides both panels and the whole frame; load() and loadError() only toggle the panels, so
     * neither makes this view visible again.
     */
    public void loadSuccess(boolean once) {
        mLoadingView.setVisibility(GONE);
        mLoadingErrorView.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void loadError() {
        mLoadingView.setVisibility(GONE);
        mLoadingErrorView.setVisibility(VISIBLE);
    }

    public void setLoadingHandler(LoadingHandler loadingHandler) {
        mLoadingHandler = loadingHandler;
    }

    /**
     * Implemented by the owner to repeat its data request; onClick calls it only after switching
     * to the loading panel.
     */
    public interface LoadingHandler {
        void doRequestData();
    }
}
