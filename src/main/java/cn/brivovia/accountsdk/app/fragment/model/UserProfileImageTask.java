/*
 * Runnable that decodes the file at imageUri's path with a 300 by 300 size request and passes the
 * bitmap and nickname to UserProfileViewModel.updateProfile; its fields must be set before run.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.brivovia.accountsdk.app.fragment.util.BitmapUtil;
import cn.brivovia.accountsdk.core.model.UserProfileModel;

/**
 * 请求图片，计算，更新
 */
class UserProfileImageTask implements Runnable {
    Uri imageUri;
    UserProfileViewModel viewModel;
    String ticket;
    String nickName;
    UserProfileModel.IUserProfileUpdateListener listener;

    @Override
    public void run() {
        // A null URI gives the decoder a null path. ucid -1, sex 0 and source 2 are fixed.
        Bitmap bitmap = BitmapUtil.decodeBitmap(imageUri == null ? null : imageUri.getPath(), 300, 300);
        viewModel.updateProfile(ticket, bitmap, -1, nickName, 0, 2, listener);
    }
}
