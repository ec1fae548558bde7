/*
 * Concrete DialogCustomize type passed to DialogFactory's builders; it only forwards an Activity
 * or Context to the base class.
 */
package com.quasanex.game.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.quasanex.game.util.dialog.base.DialogCustomize;

@Keep
public class ZkyDialog extends DialogCustomize {
    public ZkyDialog(Activity activity) {
        super(activity);
    }

    public ZkyDialog(Context context) {
        super(context);
    }
}
