/*
 * Fails non-empty text shorter than 6 or longer than 12 characters; empty text passes, e.g. 5
 * characters fail and 12 pass.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.text.TextUtils;

final class ValidatorFactory$1 extends Validator {
    @Override
    public boolean isInvalid(CharSequence editable) {
        return !TextUtils.isEmpty(editable) && (editable.length() < 6 || editable.length() > 12);
    }

    @Override
    public CharSequence getErrorMessage() {
        return "密码由6-12位字母、数字、符号组合";
    }

    protected ValidatorFactory$1() {}
}
