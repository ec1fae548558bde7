package com.quasanex.game.view.widget.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;

/**
 * The app's name for the account SDK's round image view, used for the avatar.
 */
public class RoundedImageView extends ARoundImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
