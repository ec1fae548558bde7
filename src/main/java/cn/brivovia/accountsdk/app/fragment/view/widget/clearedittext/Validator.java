/*
 * Base for field checks: verify asks the subclass whether the text is invalid, reports the
 * subclass's error message or success to the callback, and returns whether the text passed.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

public abstract class Validator {
    private OnVetifyCallback callback;

    protected Validator() {}

    public boolean verify(CharSequence editable) {

        if (isInvalid(editable)) {
            // A null callback only skips notification.
            if (callback != null) {
                callback.onError(getErrorMessage());
            }
            return false;
        } else {
            // 直接调用做清除View操作
            if (callback != null) {
                callback.onSuccess();
            }
            return true;
        }
    }

    public abstract boolean isInvalid(CharSequence editable);

    public abstract CharSequence getErrorMessage();

    public interface OnVetifyCallback {
        void onSuccess();

        void onError(CharSequence errorMessage);
    }
}
