/*
 * Shows a block of text that, when it runs past a line limit, starts collapsed to that limit and
 * toggles between collapsed and full height when the text or the toggle row is tapped. setText
 * measures the line count on the next pre-draw and decides whether the toggle row is needed. Each
 * height change runs on a pool thread that posts one line-count step every sleepTime milliseconds
 * to the handler, which applies the steps and then the final icon, label and click state.
 * isShrink, textLines and expandLines are shared by the measuring, animating and toggling code, so
 * textLines must come from a measured setText before toggling or resetState give useful results.
 */
package com.quasanex.game.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.zenrotor.sdkjar.util.ThreadPoolUtil;

import java.util.concurrent.Future;

/**
 * 点击变化文本布局
 */
public class TextViewExpandableAnimation extends LinearLayout implements View.OnClickListener {

    //切换图标的图片
    private Drawable drawableShrink;
    private Drawable drawableExpand;

    //收起的时候显示的最大行数
    private int expandLines;

    //内容控件
    private LinearLayout llToggleLayout;
    private TextView textView;
    private ImageView ivExpandOrShrink;
    private TextView tvState;

    //状态文字颜色
    private int textViewStateColor;
    //收起、展开文字
    private String textShrink;
    private String textExpand;
    //内容文字颜色大小
    private int textContentColor;
    private float textContentSize;

    //标记是否收缩
    private boolean isShrink = false;
    //标记是否需要展开
    private boolean isExpandNeeded = false;
    //标记是否初始化文字部分
    private boolean isInitTextView = true;

    /**
     * Keeps the caller's CharSequence for getTextContent, while the TextView is given only its
     * toString form, so any spans are not shown.
     */
    private CharSequence textContent;
    //文字总行数
    private int textLines;

    //线程参数
    private Future thread;
    /**
     * Milliseconds slept before each one-line step in doAnimation; at the default 10, growing from
     * 5 to 8 lines posts three steps over about 30 ms before the end message.
     */
    private int sleepTime = 10;

    //点击切换监听
    public OnStateChangeListener onStateChangeListener;


    //线程返回状态值
    private final int WHAT = 2;
    /**
     * In the end messages arg1 holds the final line limit: WHAT_ANIMATION_END also updates
     * isShrink, the toggle row's visibility and whether the text is clickable, while
     * WHAT_EXPAND_ONLY only swaps the icon and label.
     */
    private final int WHAT_ANIMATION_END = 3;
    private final int WHAT_EXPAND_ONLY = 4;

    /**
     * 多个刷新更新UI的处理问题
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        // Built with the no-argument Handler constructor, so messages are delivered on the looper
        // of the thread that constructs this view; the pool thread in doAnimation only sends
        // messages, and the animation's view changes happen here.
        @Override
        public void handleMessage(Message msg) {
            if(WHAT == msg.what){
                textView.setMaxLines(msg.arg1);
                textView.invalidate();
            }else if(WHAT_ANIMATION_END == msg.what){
                setExpandState(msg.arg1);
            }else if(WHAT_EXPAND_ONLY == msg.what){
                changeExpandState(msg.arg1);
            }
            super.handleMessage(msg);
        }
    };

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initValue must run first because initView applies the color and size it reads, and
        // initClick needs the child views that initView looks up.
        initValue(context, attrs);
        initView(context);
        initClick();
    }

    private void initValue(Context context, AttributeSet attrs){
        // Attributes are read by styleable index; unset values fall back to 5 collapsed lines, the
        // colorPrimary and text_gray resources, the English labels below and a 14 px text size.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.TextViewExpandableAnimation);

        expandLines = ta.getInteger(1,5);

        drawableShrink = ta.getDrawable(2);
        drawableExpand = ta.getDrawable(0);

        textViewStateColor = ta.getColor(7,
                ContextCompat.getColor(context,R.color.colorPrimary));
        textShrink = ta.getString(6);
        textExpand = ta.getString(5);
        if(TextUtils.isEmpty(textShrink)){
            textShrink = "shrink";
        }
        if(TextUtils.isEmpty(textExpand)){
            textExpand = "expand";
        }

        textContentColor = ta.getColor(3,
                ContextCompat.getColor(context,R.color.text_gray));
        textContentSize = ta.getDimension(4,14);


        ta.recycle();
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_textview_expand_animation,this);

        llToggleLayout = (LinearLayout) findViewById(R.id.ll_expand_text_view_animation_toggle_layout);
        textView = (TextView) findViewById(R.id.tv_expand_text_view_animation);
        textView.setTextColor(textContentColor);
        textView.getPaint().setTextSize(textContentSize);
        ivExpandOrShrink = (ImageView) findViewById(R.id.iv_expand_text_view_animation_toggle);
        tvState = (TextView) findViewById(R.id.tv_expand_text_view_animation_hint);
        tvState.setTextColor(textViewStateColor);
    }

    private void initClick(){
        textView.setOnClickListener(this);
        llToggleLayout.setOnClickListener(this);
    }

    public void setText(CharSequence text){
        this.textContent = text;
        textView.setText(text.toString());
        //onPreDraw -- 视图树即将绘制的时候调用
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs once; if setText was called several times
                // before a draw, every registered listener still fires on that pre-draw, and the
                // isInitTextView check lets only the first one measure.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                //只在首次初始化时计算行数
                if(!isInitTextView)
                    return true;
                //行数
                textLines = textView.getLineCount();

                isExpandNeeded = textLines > expandLines;
                isInitTextView = false;

                // Example: with expandLines 5 and 8 measured lines, the run from 6 to 5 posts one
                // step setting 5 lines, then setExpandState(5) sees 5 < 8 and shows the toggle row
                // with the expand icon and label.
                if(isExpandNeeded){
                    isShrink = true;
                    doAnimation(expandLines + 1,expandLines,WHAT_ANIMATION_END);
                }else{
                    isShrink = false;
                    doNotExpand();
                }
                return true;
            }
        });
        // After the first measure, later setText calls read the line count here at once and then
        // measure again on the next pre-draw.
        if(!isInitTextView){
            textLines = textView.getLineCount();
        }
        isInitTextView = true;
    }

    private void doAnimation(int start,int end,int what){
        ThreadPoolUtil.getInstance().submit(() -> {
            // Steps move one line at a time and the pre-increment means start itself is never
            // sent: from 5 to 8 the steps are 6, 7 and 8. When start equals end no step is sent
            // and only the end message follows.
            if(start < end){
                for(int i = start ; i < end ; ){
                    Message msg = handler.obtainMessage(WHAT,++i,0);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
            }else if(start > end){
                for(int i = start; i > end ; ){
                    Message msg = handler.obtainMessage(WHAT,--i,0);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
            }
            Message msg = handler.obtainMessage(what,end,0);
            handler.sendMessage(msg);
            return null;
        });
    }



    //展开状态切换
    private void changeExpandState(int maxLines) {
        llToggleLayout.setVisibility(VISIBLE);
        // Runs at the end of a tap animation: ending below the measured count means the text is
        // now collapsed, so the row offers expand. With 8 lines and a limit of 5, ending at 5
        // shows the expand label and ending at 8 the shrink label.
        if(maxLines < textLines){
            ivExpandOrShrink.setBackgroundDrawable(drawableExpand);
            tvState.setText(textExpand);
        }else{
            ivExpandOrShrink.setBackgroundDrawable(drawableShrink);
            tvState.setText(textShrink);
        }
    }

    //设置展开状态
    private void setExpandState(int maxLines){
        // Unlike changeExpandState, this also rewrites isShrink, and when the limit shows every
        // line it hides the toggle row and detaches the text's click handler.
        if(maxLines < textLines){
            isShrink = true;
            llToggleLayout.setVisibility(VISIBLE);
            ivExpandOrShrink.setBackgroundDrawable(drawableExpand);
            textView.setOnClickListener(this);
            tvState.setText(textExpand);
        }else{
            isShrink = false;
            llToggleLayout.setVisibility(GONE);
            ivExpandOrShrink.setBackgroundDrawable(drawableShrink);
            textView.setOnClickListener(null);
            tvState.setText(textShrink);
        }

    }

    /**
     * 不需要展开
     */
    private void doNotExpand(){
        // The text has at most expandLines lines here, so this cap shows all of it; removing the
        // click listener keeps taps on the text from starting an animation.
        textView.setMaxLines(expandLines);
        llToggleLayout.setVisibility(GONE);
        textView.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // The listener receives isShrink after clickImageToggle has flipped it, so it reports the
        // state being animated toward while the steps are still arriving.
        if(v.getId() == R.id.ll_expand_text_view_animation_toggle_layout
                || v.getId() == R.id.tv_expand_text_view_animation){
            clickImageToggle();
            if(onStateChangeListener != null){
                onStateChangeListener.onStateChange(isShrink);
            }
        }
    }

    private void clickImageToggle(){
        if(isShrink){
            // isShrink true means collapsed, so the text grows from expandLines to the measured
            // count; otherwise it shrinks back. The flag flips at once, before the pool thread
            // posts any step.
            doAnimation(expandLines, textLines,WHAT_EXPAND_ONLY);
        }else{
            doAnimation(textLines,expandLines,WHAT_EXPAND_ONLY);
        }
        isShrink = !isShrink;
    }

    public Drawable getDrawableShrink() {
        return drawableShrink;
    }

    public void setDrawableShrink(Drawable drawableShrink) {
        this.drawableShrink = drawableShrink;
    }

    public Drawable getDrawableExpand() {
        return drawableExpand;
    }

    public void setDrawableExpand(Drawable drawableExpand) {
        this.drawableExpand = drawableExpand;
    }

    public int getExpandLines() {
        return expandLines;
    }

    public void setExpandLines(int expandLines) {
        // A collapsed view animates from the old limit and an expanded one from the full count,
        // toward the new limit capped at textLines. With 8 lines collapsed at 5, setting 3 runs 5
        // to 3 and stays collapsed; setting 10 runs 5 to 8, and setExpandState then marks it
        // expanded and hides the toggle row.
        int beginLines = isShrink?this.expandLines:textLines;
        int endLines = textLines<expandLines?textLines:expandLines;
        doAnimation(beginLines,endLines,WHAT_ANIMATION_END);
        this.expandLines = expandLines;
    }

    public CharSequence getTextContent() {
        return textContent;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean isShrink);
    }

    /**
     * 按传入的收缩状态重置显示
     *
     * 1、当文字行数不超限时，没有展开收缩效果
     * 2、当文字行数超过时，以传入的状态显示
     */
    public void resetState(boolean isShrink){
        // Applies the state at once without animation. textLines comes from the last measurement,
        // so before any setText has been measured it is 0 and the no-toggle branch runs for any
        // non-negative limit.
        this.isShrink = isShrink;
        if(textLines > expandLines){
            if(isShrink){
                llToggleLayout.setVisibility(VISIBLE);
                ivExpandOrShrink.setBackgroundDrawable(drawableExpand);
                textView.setOnClickListener(this);
                textView.setMaxLines(expandLines);
                tvState.setText(textExpand);
            }else{
                llToggleLayout.setVisibility(VISIBLE);
                ivExpandOrShrink.setBackgroundDrawable(drawableShrink);
                textView.setOnClickListener(this);
                textView.setMaxLines(textLines);
                tvState.setText(textShrink);
            }
        }else{
            doNotExpand();
        }
    }
}
