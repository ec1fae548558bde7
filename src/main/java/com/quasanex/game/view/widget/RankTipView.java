/*
 * Shows a rank category banner: a background image plus a coloured tip text picked by rank type,
 * with an optional override text. setRankTypeAndTip reads the views captured in initView, so it
 * must run after initView.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewRankTipBinding;

public class RankTipView extends BaseUIView<ViewRankTipBinding> {


    public static final int RANK_TYPE_DOWNLOAD = 1;
    public static final int RANK_TYPE_NEWGAME = 2;
    public static final int RANK_TYPE_BTGAME = 3;
    public static final int RANK_TYPE_DISCOUNT = 4;
    /**
     * The order must match the type constants, so the entry for a known type sits at index type
     * minus one.
     */
    public static int [] mBgIcons = {R.mipmap.element_rank_download_bg,
            R.mipmap.element_rank_newgame_bg,R.mipmap.element_rank_btgame_bg,R.mipmap.element_rank_discount_bg};

    private ImageView mImageBg;
    private TextView mTextTip;





    public RankTipView(Context context) {
        this(context,null);
    }

    public RankTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RankTipView(Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mImageBg = bindingView.ivBg;
        mTextTip = bindingView.tvTip;




    }

    public void setRankTypeAndTip(int rankType, String tip){

        // Each known type sets its background, its default tip string and its text colour. An
        // unknown type, such as 0 or 7, gets only the download background and keeps the previous
        // text and colour.
        switch (rankType){
            case RANK_TYPE_DOWNLOAD:
                mImageBg.setImageResource(mBgIcons[0]);
                mTextTip.setText(R.string.rank_download_tips);
                mTextTip.setTextColor(getResources().getColor(R.color.colorTheme));
                break;
            case RANK_TYPE_NEWGAME:
                mImageBg.setImageResource(mBgIcons[1]);
                mTextTip.setText(R.string.rank_newgame_tips);
                mTextTip.setTextColor(getResources().getColor(R.color.class_color12));
                break;
            case RANK_TYPE_BTGAME:
                mImageBg.setImageResource(mBgIcons[2]);
                mTextTip.setText(R.string.rank_btgame_tips);
                mTextTip.setTextColor(getResources().getColor(R.color.class_color13));
                break;
            case RANK_TYPE_DISCOUNT:
                mImageBg.setImageResource(mBgIcons[3]);
                mTextTip.setText(R.string.rank_discount_tips);
                mTextTip.setTextColor(getResources().getColor(R.color.class_color14));
                break;
            default:
                mImageBg.setImageResource(mBgIcons[0]);
                break;
        }

        // A non-null tip replaces the default string but keeps the colour chosen above. A null tip
        // leaves the type's default string.
        if(tip != null){
            mTextTip.setText(tip);
        }
    }


    @Override
    protected int attachLayoutResource() {
        return R.layout.view_rank_tip;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }
}
