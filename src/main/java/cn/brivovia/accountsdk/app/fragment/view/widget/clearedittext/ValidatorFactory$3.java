/*
 * Fails text that is null, empty or only whitespace, since trim strips leading and trailing
 * whitespace before the emptiness check.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.text.TextUtils;

final class ValidatorFactory$3 extends Validator {
    @Override
    public boolean isInvalid(CharSequence editable) {
        return TextUtils.isEmpty(editable != null ? editable.toString().trim() : null);
    }

    @Override
    public CharSequence getErrorMessage() {
        return "";
    }

    protected ValidatorFactory$3() {}
}
