/*
 * Fills a reward-detail layout from one AwardBean. Nine views (title, headline, description, card
 * number, card password, scope, func, end time and icon) are written from the bean, while four
 * other views are exposed only as fields. setAward stores the bean, sets bit 0x1L and requests a
 * rebind, while invalidateAll sets bit 0x2L. executeBindings snapshots and clears the flags, reads
 * every bean property, formats the end time, builds the headline text, and writes all nine views
 * whenever either bit was set. The flags are always read and written under synchronized(this).
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.RCImageView;

public class FragmentAwardDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // Only these four views are located by id, in slots 10 to 13; slots 1 to 9 hold the
        // expression-bound views, which mapBindings finds through their binding tags.
        viewIdMap.put(R.id.award_detail_content, 10);
        viewIdMap.put(R.id.award_type_card_pwd_goods, 11);
        viewIdMap.put(R.id.award_type_voucher, 12);
        viewIdMap.put(R.id.award_copy_text_tips, 13);
    }
    @NonNull
    public final TextView copyTextTips;
    @NonNull
    public final LinearLayout detailContent;
    @NonNull
    public final LinearLayout cardPwdGoods;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView title;
    @NonNull
    private final TextView content;
    @NonNull
    private final TextView description;
    @NonNull
    private final TextView cardNo;
    @NonNull
    private final TextView cardPwd;
    @NonNull
    private final TextView scope;
    @NonNull
    private final TextView func;
    @NonNull
    private final TextView time;
    @NonNull
    private final RCImageView icon;
    @NonNull
    public final LinearLayout voucher;
    /**
     * Holds the last value passed to setAward; it is read once per executeBindings pass, so later
     * changes inside the same bean appear only after another rebind is requested.
     */
    @Nullable
    private AwardBean award;

    public FragmentAwardDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at 0, the bound views at 1 to 9 and the id-mapped views at 10
        // to 13.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap);
        this.copyTextTips = (TextView) bindings[13];
        this.detailContent = (LinearLayout) bindings[10];
        this.cardPwdGoods = (LinearLayout) bindings[11];
        this.voucher = (LinearLayout) bindings[12];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        // Each bound view's tag is cleared after lookup so the binding markers do not stay on the
        // views; the id-mapped views at 10 to 13 need no such step.
        this.title.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.description = (TextView) bindings[3];
        this.description.setTag(null);
        this.cardNo = (TextView) bindings[4];
        this.cardNo.setTag(null);
        this.cardPwd = (TextView) bindings[5];
        this.cardPwd.setTag(null);
        this.scope = (TextView) bindings[6];
        this.scope.setTag(null);
        this.func = (TextView) bindings[7];
        this.func.setTag(null);
        this.time = (TextView) bindings[8];
        this.time.setTag(null);
        this.icon = (RCImageView) bindings[9];
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-invalidation bit, separate from the award bit 0x1L, and either
                // bit passes the 0x3L check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 4 is the only one accepted, and a value of the wrong type fails the cast
            // with ClassCastException; any other id leaves variableSet false.
            case 4 :
                setAward((AwardBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setAward(@Nullable AwardBean Award) {
        // The bean is stored before bit 0x1L is raised, so the rebind requested below finds both a
        // new value and a dirty bit to act on.
        this.award = Award;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear property 4, the same id that setVariable routes here, before
        // executeBindings is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because taking and zeroing happen in one locked step, a setAward that arrives during
            // this pass sets a fresh bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        AwardBean award = this.award;
        // These defaults stay in place when award is null: every string stays null and the end
        // time stays 0, and all of them are still passed on below.
        java.lang.String awardEndTimeFormatted = null;
        java.lang.String stringFormatAwardGetTitle = null;
        java.lang.String awardTitle = null;
        java.lang.String awardFunc = null;
        long awardEndTime = 0;
        java.lang.String awardCardNo = null;
        java.lang.String awardIconUrl = null;
        java.lang.String awardCardPwd = null;
        java.lang.String awardDescription = null;
        java.lang.String awardScope = null;

        // The mask 0x3L covers both the award bit and the full-invalidation bit; for example,
        // after setAward alone dirtyFlags is 0x1, 0x1 & 0x3 is non-zero, and every view is
        // recomputed, not only the ones that changed.
        if ((dirtyFlags & 0x3L) != 0) {



            // With a null award the getters are skipped, but the headline is still built; Java
            // string concatenation then turns the null title into the text null between the fixed
            // prefix and suffix.
            if (award != null) {
                // read award.endTime
                awardEndTime = award.getEndTime();
                // read award.cardNo
                awardCardNo = award.getCardNo();
                // read award.iconUrl
                awardIconUrl = award.getIconUrl();
                // read award.title
                awardTitle = award.getTitle();
                // read award.func
                awardFunc = award.getFunc();
                // read award.cardPwd
                awardCardPwd = award.getCardPwd();
                // read award.description
                awardDescription = award.getDescription();
                // read award.scope
                awardScope = award.getScope();
            }


            // read StringUtil.formatTime2(award.endTime)
            awardEndTimeFormatted = StringUtil.formatTime2(awardEndTime);


            // read ("以下是您获得的 ") + (award.getTitle())
            stringFormatAwardGetTitle = ("以下是您获得的 ") + (awardTitle);


            // read ("" + stringFormatAwardGetTitle) + (" 信息：")
            stringFormatAwardGetTitle = ("" + stringFormatAwardGetTitle) + (" 信息：");
        }
        // This uses the same mask as the block above, so computing the values and writing them
        // always happen together.
        if ((dirtyFlags & 0x3L) != 0) {

            // title shows the raw title, while content, on the next line, shows the same title
            // wrapped in the headline text built above.
            TextViewBindingAdapter.setText(this.title, awardTitle);
            TextViewBindingAdapter.setText(this.content, stringFormatAwardGetTitle);
            TextViewBindingAdapter.setText(this.description, awardDescription);
            TextViewBindingAdapter.setText(this.cardNo, awardCardNo);
            TextViewBindingAdapter.setText(this.cardPwd, awardCardPwd);
            TextViewBindingAdapter.setText(this.scope, awardScope);
            TextViewBindingAdapter.setText(this.func, awardFunc);
            // time receives the end time after formatTime2, not the raw long; a null award passes
            // 0 to the formatter.
            TextViewBindingAdapter.setText(this.time, awardEndTimeFormatted);
            // The icon is loaded through ImageUtil.loadGlideImage with the URL rather than set
            // through a view setter, and the call still runs with a null URL when award is null.
            ImageUtil.loadGlideImage(this.icon, awardIconUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): award
        flag 1 (0x2L): null
    flag mapping end*/
}
