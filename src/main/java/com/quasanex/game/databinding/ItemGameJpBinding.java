/*
 * Binds a GameBean to a game card. The bean's icon and cover image are loaded into two image
 * views, and its name, size, type label and one-line text fill four text views. The type list is
 * turned into one label by StringUtil.getShowType, and the size gets a separator suffix. The
 * download text view is located by id and exposed but never written here. setGame, or setVariable
 * with id 18, stores the bean, sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the bits under the lock and then updates the six bound views.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.util.ImageUtil;

public class ItemGameJpBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The download view has no binding tag, so it is found by resource id into slot 7; slots 0
        // to 6 come from tags.
        sViewsWithIds.put(R.id.tv_down, 7);
    }
    // views
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView sizeText;
    @NonNull
    private final android.widget.TextView typeText;
    @NonNull
    private final android.widget.TextView onewordText;
    @NonNull
    public final android.widget.TextView downText;
    // variables
    @Nullable
    private GameBean mGame;

    public ItemGameJpBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 the icon, 2 the name, 3 the size, 4 the type, 5 the cover,
        // 6 the one-line text and 7 the download view.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.coverImage = (android.widget.ImageView) bindings[5];
        this.coverImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[3];
        this.sizeText.setTag(null);
        this.typeText = (android.widget.TextView) bindings[4];
        this.typeText.setTag(null);
        this.onewordText = (android.widget.TextView) bindings[6];
        this.onewordText.setTag(null);
        this.downText = (android.widget.TextView) bindings[7];
        // Only the download view, located by id, keeps its tag; the other seven were reset above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full bind and replaces the field's all-ones starting value.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 is the only accepted variable; other ids return false and change nothing.
        if (18 == variableId) {
            setGame((GameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGame(@Nullable GameBean Game) {
        this.mGame = Game;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about id 18 before the rebind is queued.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock means a setGame call during the update raises a new
            // bit and causes another pass.
            mDirtyFlags = 0;
        }
        String strDataIcon = null;
        // The type is a list of strings; getShowType below turns it into the single label shown.
        java.util.List<java.lang.String> strDataType = null;
        String strDataGamename = null;
        String strDataFineImage = null;
        String strDataOneword = null;
        String strDataSize = null;
        GameBean Game = mGame;
        // size followed by a middle-dot separator
        String strDataSizeStrUtilGetShowTypeStrDataTypeCurrentActivity
            = null;
        String strUtilGetShowTypeStrDataType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null game every value here stays null.
                if (Game != null) {
                    strDataIcon = Game.getIcon();
                    strDataType = Game.getType();
                    strDataGamename = Game.getGamename();
                    strDataFineImage = Game.getFine_image();
                    strDataOneword = Game.getOneword();
                    strDataSize = Game.getSize();
                }


                // Java string concatenation turns a null size into the text "null", so a null game
                // yields "null · "; a size of "45M" yields "45M · ".
                strDataSizeStrUtilGetShowTypeStrDataTypeCurrentActivity = (strDataSize) + " \u00b7 ";
                // getShowType is called on every selected pass, including with a null list when
                // there is no game.
                strUtilGetShowTypeStrDataType = com.quasanex.game.util.StringUtil.getShowType(strDataType);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The cover image uses the bean's fine-image URL, and the small icon view uses its
            // icon URL.
            ImageUtil.loadGlideImage(this.coverImage, strDataFineImage);
            ImageUtil.loadGlideImage(this.iconImage, strDataIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, strDataGamename);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, strDataSizeStrUtilGetShowTypeStrDataTypeCurrentActivity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, strUtilGetShowTypeStrDataType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.onewordText, strDataOneword);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): game
        flag 1 (0x2L): null
    flag mapping end*/
}
