/*
 * Passes when the text equals the text of passwordEdit, which must be set before verify runs.
 * Empty text on either side also passes, e.g. a confirmation typed before the password.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.text.TextUtils;

final class ValidatorFactory$2 extends Validator {
    ClearEditText passwordEdit;

    @Override
    public boolean isInvalid(CharSequence editable) {
        String newPassword = this.passwordEdit.getText().toString();

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(editable.toString())) {
            return false;
        }
        return !newPassword.equals(editable.toString());
    }

    @Override
    public CharSequence getErrorMessage() {
        return "两次输入密码不一致！";
    }

    protected ValidatorFactory$2() {}
}
