/*
 * Requests one game's server list from NetworkApi when the view is created and again on each
 * pull-to-refresh, then shows the entries in a RecyclerView through a MultiTypeAdapter. The game
 * id is kept in a field, written to the saved state and read back on re-creation, so the request
 * still carries it after the fragment is restored.
 */
package com.quasanex.game.view.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.binder.ServerItemViewBinder;
import com.quasanex.game.databinding.DialogFragmentNewServiceBinding;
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
    private DialogFragmentNewServiceBinding binding;

    public static NewServiceDialog newInstance() {
        return new NewServiceDialog();
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the system re-creates the fragment through newInstance, the field is null, so the
        // saved id takes over.
        if (savedInstanceState != null) {
            gameId = savedInstanceState.getString("gameId");
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_new_service, null, false);
        binding.closeIcon.setOnClickListener(v -> dismiss());
        binding.serverList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        // Only ServerBean.ListBean is registered, so the items handed to the adapter must be of
        // that type.
        adapter.register(ServerBean.ListBean.class, new ServerItemViewBinder());
        binding.serverList.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this::loadServers);
        // The first load runs straight away; later loads come from the swipe gesture.
        loadServers();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("gameId", gameId);
    }

    private void loadServers() {
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        // Every request asks for page 1 with an offset of 100, so each refresh replaces the list
        // with that same first page.
        map.put("page", "1");
        map.put("offset", "100");
        NetworkApi.getInstance().getServerList(map).subscribe(new HttpResultCallBack<ServerBean>() {
            @Override
            public void onSuccess(ServerBean data) {
                // The spinner stops on both success and error, so a pull never leaves it turning.
                binding.swipeRefresh.setRefreshing(false);
                // A null body or list keeps the items already on screen.
                if (data != null && data.getList() != null) {
                    adapter.setItems(new Items(data.getList()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                binding.swipeRefresh.setRefreshing(false);
                DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
            }
        });
    }
}
