/*
 * Fetches share contents through getShareInfo2, which both typed getters call with a share type of
 * "app" or "game", and reports share results. getShareDetail keeps the app share LiveData in a
 * field, so repeated calls reuse one request's result while the view model lives. The other
 * methods create a new LiveData and a new request on each call.
 */
package com.quasanex.game.viewmodel.game;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.bean.ShareResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

/**
 * Share contents from app/share/detail (of the app or of one game) and the report of a share.
 * A failed request delivers null.
 */
public class ShareInfoViewModel extends ViewModel {
    private static final String SHARE_TYPE_APP = "app";
    private static final String SHARE_TYPE_GAME = "game";

    /**
     * Set on the first getShareDetail call and returned unchanged afterwards.
     */
    private MutableLiveData<ShareDetail> appShareDetail;

    public LiveData<ShareDetail> getShareDetail() {
        if (appShareDetail == null) {
            // The cast holds because getShareInfo2 creates a MutableLiveData.
            appShareDetail = (MutableLiveData<ShareDetail>) getAppShareInfo();
        }
        return appShareDetail;
    }

    public LiveData<ShareDetail> getAppShareInfo() {
        return getShareInfo2("", SHARE_TYPE_APP);
    }

    public LiveData<ShareDetail> getGameShareInfo(String gameId) {
        return getShareInfo2(gameId, SHARE_TYPE_GAME);
    }

    /**
     * The detail keeps the target and type it was asked for, as the share dialog reads them back.
     */
    public LiveData<ShareDetail> getShareInfo2(final String targetId, final String shareType) {
        final MutableLiveData<ShareDetail> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getShareInfo(targetId, shareType).subscribe(new HttpResultCallBack<ShareDetail>() {
            @Override
            public void onSuccess(ShareDetail data) {
                // A null body skips the tagging and is delivered as null, the same as an error.
                if (data != null) {
                    data.setTargetId(targetId);
                    data.setShareType(shareType);
                }
                liveData.setValue(data);
            }

            @Override
            public void onError(int code, String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Each call sends one report and delivers null when it fails.
     */
    public LiveData<ShareResultBean> notifyShareResult(String platform, String shareType, String shareId) {
        final MutableLiveData<ShareResultBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().notifyShareOk(platform, shareType, shareId).subscribe(new HttpResultCallBack<ShareResultBean>() {
            @Override
            public void onSuccess(ShareResultBean data) {
                liveData.setValue(data);
            }

            @Override
            public void onError(int code, String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
