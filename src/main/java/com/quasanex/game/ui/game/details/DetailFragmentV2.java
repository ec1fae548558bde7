/*
 * Shows a game's screenshots, a collapsed description and a horizontal list of H5 games, all taken
 * from data stored by setData. setData only keeps references. init builds both horizontal
 * RecyclerViews with MultiTypeAdapters and then copies whatever setData left into them. So setData
 * must run before init, and a later setData call changes nothing on screen.
 */
package com.quasanex.game.ui.game.details;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameDetailsImageViewBinder;
import com.quasanex.game.binder.H5ItemViewBinder;
import com.quasanex.game.databinding.FragmentBingoDetailsBinding;
import com.quasanex.game.view.widget.CollapsibleTextView;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Hosts a horizontal image strip, a description and a horizontal game list. The strip and the game
 * list are filled only from what setData gave before init runs.
 */
public class DetailFragmentV2 extends BaseFragment<FragmentBingoDetailsBinding> {

    private RecyclerView imageRecycler;
    private MultiTypeAdapter imageAdapter;
    /**
     * Null hides the image strip in init; an empty list keeps the strip visible but with no items.
     */
    private List<String> imageUrls;
    private MultiTypeAdapter h5Adapter;
    private List<GameBean> gameBeans;
    private CollapsibleTextView descText;
    /**
     * Starts as an empty string so init has something to pass when setData was never called.
     */
    private String fullDesc = "";

    @Override
    protected String getAcCt() {
        return "yxzq";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_bingo_details;
    }

    @Override
    public String getPagetype() {
        return "jj";
    }

    @Override
    protected void init() {
        imageRecycler = bindingView.rvImages;
        imageRecycler.requestFocus();
        imageRecycler.setFocusableInTouchMode(false);
        // Nested scrolling is off, so this strip does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        imageRecycler.setNestedScrollingEnabled(false);
        imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(String.class, new GameDetailsImageViewBinder());
        descText = bindingView.collapsibleTv;

        imageRecycler.setAdapter(imageAdapter);
        RecyclerView h5Recycler = bindingView.rvLike;

        h5Recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        h5Adapter = new MultiTypeAdapter();
        h5Adapter.register(GameBean.class, new H5ItemViewBinder());
        h5Recycler.setAdapter(h5Adapter);

        if (imageUrls != null) {
            imageRecycler.setVisibility(View.VISIBLE);
            imageAdapter.setItems(imageUrls);
            imageAdapter.notifyDataSetChanged();
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
        // The description is reset to collapsed every time init runs, whatever state the widget
        // was in before.
        descText.setFullString(fullDesc);
        descText.setExpanded(false);

        // A null game list leaves this second RecyclerView visible but empty, unlike the image
        // strip, which is hidden.
        if (gameBeans != null) {
            h5Adapter.setItems(gameBeans);
            h5Adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
    }

    /**
     * Only stores the three values. Call it before init, since nothing here refreshes views that
     * are already built.
     */
    public void setData(List<String> imageUrls, String fullDesc, List<GameBean> gameBeans) {
        this.imageUrls = imageUrls;
        this.fullDesc = fullDesc;
        this.gameBeans = gameBeans;
    }

}
