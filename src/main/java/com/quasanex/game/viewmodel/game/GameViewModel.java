/*
 * Wraps NetworkApi requests for one game's details, rebate and subscription, and for the game
 * classification list, in LiveData. Each public method builds a new MutableLiveData, starts its
 * request and returns at once. The value is set later from the callback, so each call issues its
 * own request and observers see nothing until it ends. setGameId stores the id that only
 * loadGameDetails reads; the other methods take their id as a parameter.
 */
package com.quasanex.game.viewmodel.game;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameClassData;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.bean.GameRebateBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

import java.util.List;

/**
 * One game's details, rebate and subscription, and the game classifications. A failed request
 * delivers null.
 */
public class GameViewModel extends ViewModel {
    /**
     * Read only by loadGameDetails; null until setGameId is called.
     */
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Call setGameId first; otherwise the request is made with a null id.
     */
    public LiveData<GameBean> loadGameDetails() {
        final MutableLiveData<GameBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getGameDetails(gameId).subscribe(new HttpResultCallBack<GameBean>() {
            @Override
            public void onSuccess(GameBean data) {
                liveData.setValue(data);
            }

            @Override
            public void onError(int code, String msg) {
                // An error delivers null and drops the code and message, so observers must treat
                // null as failure.
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Uses its own gameId parameter, not the field set by setGameId.
     */
    public LiveData<GameRebateBean> loadRebate(String gameId) {
        final MutableLiveData<GameRebateBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getGameRebate(gameId).subscribe(new HttpResultCallBack<GameRebateBean>() {
            @Override
            public void onSuccess(GameRebateBean data) {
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
     * Delivers the server's code: 200 newly subscribed, 300 already subscribed; -1 when the request
     * failed.
     */
    public LiveData<Integer> subscribeGame5(String gameId, int subscribed) {
        final MutableLiveData<Integer> liveData = new MutableLiveData<>();
        // Unlike the other methods, this subscribes with two lambdas and passes on the result's
        // code instead of its data.
        NetworkApi.getInstance().subscribeGame(gameId, subscribed)
                .subscribe(result -> liveData.setValue(result.getCode()), error -> liveData.setValue(-1));
        return liveData;
    }

    public LiveData<List<GameClassify>> getClassifyList() {
        final MutableLiveData<List<GameClassify>> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getGameType().subscribe(new HttpResultCallBack<GameClassData>() {
            @Override
            public void onSuccess(GameClassData data) {
                // A successful response with no body delivers null, the same as an error.
                liveData.setValue(data != null ? data.getList() : null);
            }

            @Override
            public void onError(int code, String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
