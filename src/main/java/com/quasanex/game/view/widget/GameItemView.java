/*
 * Row view showing one GameBean. Binding sets the data, picks the BT or discount look, applies a
 * per-list type style, wires the click and finally applies the bean's optional item style. setType
 * and setBaseModuleBean return this for chaining. The type must be set before setGameBean because
 * it is read during binding; the module bean is read only when the row is tapped. adjustItemView
 * runs last, so any style field it sets overrides visibility chosen by the earlier steps.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ViewGameItemBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ResUtil;

import java.util.List;

public class GameItemView extends BaseUIView<ViewGameItemBinding> {
    /**
     * Read by the click listener at tap time; when null, no module click is reported.
     */
    @Nullable
    BaseModuleBean mBaseModuleBean;
    private int mType =0;// 2 开服信息 3 人气热游 8 排行榜

    public GameItemView(Context context) {
        this(context, null);
    }

    public GameItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_game_item;
    }

    public GameItemView setBaseModuleBean(@Nullable BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
        return this;
    }

    public GameItemView setType(int type) {
        mType = type;
        return this;
    }

    public void setGameBean(final GameBean item) {
        // Binds as position 0, which for type 3 shows the first hot icon and for type 8 passes
        // rank 0.
        setGameBean(0, item);
    }

    public void setGameBean(int position, final GameBean item) {
        // A null item leaves the previous binding and click listener in place.
        if (item == null) {
            return;
        }
        bindingView.setGame(item);
        bindingView.gameDownView.setGameBean(item);

        // These are reset to defaults before the branches below, which hide or show them again as
        // needed.
        bindingView.onewordText.setVisibility(View.VISIBLE);
        bindingView.hotTag.setVisibility(View.GONE);

        // bt折扣 变换
        if (item.getIs_bt() == 2) {
            // Is_bt value 2 selects the BT look; every other value, including 0, gets the discount
            // look.
            setBtStyle(item);
        } else {
            setZKStyle(item);
        }
        // 类型
        switch (mType) {
            // Types 2, 3 and 8 add extra elements; any other mType leaves the row as styled above.
            case 2:
                setServiceStyle(item);
                break;
            case 3:
                setHotStyle(position,item);
                break;
            case 8:
                setRankStyle(position, item);
                break;
        }
        // A new listener on each bind captures this item, so a tap acts on the most recently bound
        // bean.
        bindingView.rootLayout.setOnClickListener(new GameItemView$1(this, item));

        // 预约
        if(item.getIs_reservation() == 2){
            // Reservation value 2 hides the package size text and view; other values show them.
            bindingView.sizeText.setVisibility(View.GONE);
            bindingView.sizeView.setVisibility(View.GONE);
        } else {
            bindingView.sizeText.setVisibility(View.VISIBLE);
            bindingView.sizeView.setVisibility(View.VISIBLE);
        }
        // 自定义样式
        adjustItemView(item);
    }

    /**
     * BT样式
     */
    private void setBtStyle(GameBean item) {
        // BT 无折扣 显示
        bindingView.discountText.setVisibility(View.GONE);
        // BT 不显示一句话介绍
        bindingView.onewordText.setVisibility(View.GONE);
        addGameTags(getContext(), bindingView.flowLayout,item.getGameTagsWithColor());
    }

    /**
     * 折扣类型样式
     */
    private void setZKStyle(GameBean item) {
        bindingView.discountText.setVisibility(View.VISIBLE);
        bindingView.onewordText.setVisibility(View.VISIBLE);
        ResUtil.setGameDiscountTextView(bindingView.discountText,item.getRate());
        bindingView.flowLayout.setVisibility(View.GONE);
    }

    /**
     * 开服信息
     */
    private void setServiceStyle(GameBean item) {
        bindingView.serverInfoText.setVisibility(View.VISIBLE);
        bindingView.onewordText.setVisibility(View.GONE);
        bindingView.flowLayout.setVisibility(View.GONE);
    }

    /**
     * 人气热游
     */
    private void setHotStyle(int position, GameBean item) {
        // Only positions 0, 1 and 2 get a hot icon, indexed into ResUtil.sTagHotIcons. Later
        // positions keep the tag hidden as set during binding.
        if(position < 3){
            bindingView.hotTag.setVisibility(View.VISIBLE);
            bindingView.hotTag.setImageResource(ResUtil.sTagHotIcons[position]);
        }
    }

    /**
     * 排行榜
     */
    private void setRankStyle(int position, GameBean item) {
        bindingView.rankView.setVisibility(View.VISIBLE);
        bindingView.rankView.setRank(position);
    }

    private void addGameTags(Context context, FlowLayout layout, List<GameBean.GameTag> tags) {
        // Old tags are removed first so rebinding never stacks them. With a null list the layout
        // keeps its previous visibility, while an empty list makes it visible but empty.
        layout.removeAllViews();
        if (tags == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // At most six tags are added, each with a 5dp right gap; for example, a list of nine shows
        // the first six.
        for (int i = 0; i < tags.size() && i<6; i++) {
            ViewGroup.MarginLayoutParams rParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rParams.setMargins(0,0, SizeUtils.dp2px(5),0);
            GameTagView tagView = new GameTagView(context);
            tagView.setText(tags.get(i).getName());
            tagView.setColor(tags.get(i).getColor());
            layout.addView(tagView,rParams);
        }
    }

    /**
     * 根据自定义样式进行调整
     */
    public void adjustItemView(@NonNull GameBean gameBean){
        // getItemStyle is dereferenced directly, so the bean must supply a style object.
        GameBean.ItemStyle itemStyle = gameBean.getItemStyle();
        // Gradient colours apply only when both start and end are set; a lone one is ignored.
        if(itemStyle.getGdvStartColor() != null && itemStyle.getGdvEndColor() != null){   //gdv--Game Download View
            bindingView.gameDownView.setStartEndColor(itemStyle.getGdvStartColor(), itemStyle.getGdvEndColor());
        }
        if(itemStyle.getGdvStrokeWidth() != null){
            // Stroke width is given in dp and converted to pixels.
            bindingView.gameDownView.setStrokeWidth(DimensionUtil.dip2px(getContext(), (float)itemStyle.getGdvStrokeWidth()));
        }
        if(itemStyle.getGdvTextColor() != null){
            bindingView.gameDownView.setTextColor(itemStyle.getGdvTextColor());
        }

        // The background is always reset. A resource wins over a colour, and with neither the row
        // falls back to white, so a background from an earlier bind does not linger.
        if(itemStyle.getBackgroundResId() != null){
            bindingView.rootLayout.setBackgroundResource(itemStyle.getBackgroundResId());
        }else if(itemStyle.getBackgroundColor() != null){
            bindingView.rootLayout.setBackgroundColor(itemStyle.getBackgroundColor());
        }else{
            bindingView.rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        }

        // From here on, fields left null keep whatever the earlier steps or a previous bind set.
        if(itemStyle.getShowDividerLine() != null){
            bindingView.dividerView.setVisibility(itemStyle.getShowDividerLine() ? View.VISIBLE : View.GONE);
        }

        // Needs exactly two entries, width then height in dp; for example, {48, 48} makes a 48dp
        // square icon. Any other length is ignored.
        if(itemStyle.getIconSize() != null && itemStyle.getIconSize().length == 2){ //icon 的宽高， 单位dp
            RCImageView icon = bindingView.icon;
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = DimensionUtil.dip2px(getContext(), itemStyle.getIconSize()[0]);
            lp.height = DimensionUtil.dip2px(getContext(), itemStyle.getIconSize()[1]);
            icon.setLayoutParams(lp);
        }

        if(itemStyle.getRadius() != null){  //图标 radius 值， 单位dp
            bindingView.icon.setRadius(DimensionUtil.dip2px(getContext(), itemStyle.getRadius()));
        }

        if(itemStyle.getGameNameTextColor() != null){
            bindingView.nameText.setTextColor(itemStyle.getGameNameTextColor());
        }

        if(itemStyle.getHideSizeType() != null){
            bindingView.typeLayout.setVisibility(itemStyle.getHideSizeType() ? View.GONE : View.VISIBLE);
        }

        if(itemStyle.getHideFlowLayout() != null){
            // This can override the visibility chosen by the BT or discount style.
            bindingView.flowLayout.setVisibility(itemStyle.getHideFlowLayout() ? View.GONE : View.VISIBLE);
        }

        if(itemStyle.getHideOneWordText() != null){
            bindingView.onewordText.setVisibility(itemStyle.getHideOneWordText() ? View.GONE : View.VISIBLE);
        }

        if(itemStyle.getOneWordTextColor() != null){
            bindingView.onewordText.setTextColor(itemStyle.getOneWordTextColor());
        }

        // The name gets right padding equal to the discount label's width plus 10 px, so it does
        // not run under the label. post waits until the label has been laid out and has a real
        // width; for example, a 60 px label gives 70 px of padding.
        if (bindingView.discountText.getVisibility() == View.VISIBLE) {
            bindingView.discountText.post(new Runnable() {
                @Override
                public void run() {
                    bindingView.nameText.setPadding(0, 0,  bindingView.discountText.getWidth() + 10, 0);
                }
            });
        } else {
            // Clears padding left by a previous discount binding.
            bindingView.nameText.setPadding(0, 0,  0, 0);
        }
    }
}
