/*
 * Small rounded tag label whose text colour is a parsed hex string and whose background is the
 * same colour with a 25 alpha prefix. Any parse failure falls back to COLOR. initView picks up the
 * inner text view and applies the default colour, and every setter here acts on that text view.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewGameTagBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ResUtil;

public class GameTagView extends BaseUIView<ViewGameTagBinding> {

    private static final String COLOR = "#9DAEB2";
    private TextView mTagName;

    public GameTagView(Context context) {
        this(context, null);
    }

    public GameTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mTagName = bindingView.tagText;
        setColor(COLOR);
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_game_tag;
    }

    public void setText(CharSequence txt){
        mTagName.setText(txt);
    }

    public void setTextSize(float txtSizeInSp){
        mTagName.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSizeInSp);
    }
    
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        mTagName.setPadding(left, top, right, bottom);
    }

    public void setStateSelected(boolean selected){
        mTagName.setSelected(selected);
    }

    public void setColor(String color){
        mTagName.setTextColor(getTextColor(color));
        int radius = DimensionUtil.dip2px(mContext, 2);
        mTagName.setBackground(ResUtil.getDrawable(radius, getBgColor(color)));
    }

    private int getTextColor(String color){
        int c = 0;
        try {
            // Any parse failure, such as a null or malformed string, falls back to COLOR.
            c = Color.parseColor(color);
        }catch (Exception e){
            c = Color.parseColor(COLOR);
        }
        return c;
    }

    private int getBgColor(String color){
        int c = 0;
        try {
            // Replaces # with #25 to make an eight-digit ARGB string; for example, #9DAEB2 becomes
            // #259DAEB2. An input that already has eight digits becomes too long, fails to parse
            // and falls back to the default.
            c = Color.parseColor(color.replace("#", "#25"));
        }catch (Exception e){
            c = Color.parseColor(COLOR.replace("#", "#25"));
        }
        return c;
    }
}
