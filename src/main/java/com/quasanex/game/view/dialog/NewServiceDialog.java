package com.quasanex.game.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.binder.ServerItemViewBinder;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Bottom sheet with the server list of one game (开服表). Set the game id before it shows.
 */
public class NewServiceDialog extends BaseBottomSheetDialog {
    private String gameId;
    private MultiTypeAdapter adapter;

    public static NewServiceDialog newInstance() {
        return new NewServiceDialog();
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_new_service, null, false);
        root.findViewById(R.id.dialog_new_service_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = root.findViewById(R.id.dialog_new_service_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        adapter.register(ServerBean.ListBean.class, new ServerItemViewBinder());
        recyclerView.setAdapter(adapter);
        loadServers();
        return root;
    }

    private void loadServers() {
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("page", "1");
        map.put("offset", "100");
        NetworkApi.getInstance().getServerList(map).subscribe(new HttpResultCallBack<ServerBean>() {
            @Override
            public void onSuccess(ServerBean data) {
                if (data != null && data.getList() != null) {
                    adapter.setItems(new Items(data.getList()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
            }
        });
    }
}
