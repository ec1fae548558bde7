/*
 * Image-picker hook that takes a maximum image count, a request code and a listener.
 */
package cn.brivovia.accountsdk.app.callback;

public interface IImageSelector {
    void selectImage(int maxCount, final int requestCode, final ImageSelectListener listener);

    interface ImageSelectListener {

    }
}
