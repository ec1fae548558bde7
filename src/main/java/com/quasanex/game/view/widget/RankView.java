/*
 * Shows a list position either as a medal icon for places one to three or as a plain number for
 * later places.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewRankBinding;
import com.quasanex.game.util.ResUtil;

public class RankView extends BaseUIView<ViewRankBinding> {


    private ImageView mImageRank;
    private TextView mTextRank;

    public RankView(Context context) {
        this(context,null);
    }

    public RankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RankView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mImageRank = bindingView.rankIcon;
        mTextRank = bindingView.rankText;

    }

    public void setRank(int order){
        // Zero or negative values are ignored, so the views keep whatever they showed before.
        if(order < 1){
            return;
        }
        if(order < 4){
            mTextRank.setVisibility(GONE);
            mImageRank.setVisibility(VISIBLE);
            // Positions 1 to 3 map to icon indexes 0 to 2, so position 2 uses sRankIcons[1]; the
            // array needs at least three entries.
            mImageRank.setImageResource(ResUtil.sRankIcons[order - 1]);
        }else{
            mImageRank.setVisibility(GONE);
            mTextRank.setVisibility(VISIBLE);
            // From position 4 on, the number itself is shown, for example "12".
            mTextRank.setText(String.valueOf(order));
        }

    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_rank;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

}
