/*
 * Exercises the shared list binders against a plain AppCompat activity. Each test builds its own
 * activity, gets an inflater from it, asks a binder for a holder, binds a bean that Gson parses
 * from a short JSON string, and reads the resulting views. For game rows the main looper is idled
 * before any view is read, so work the binding posted has run first. The only shared values are
 * the Gson-built beans inside a single test, and they are passed to bind calls on purpose.
 */
package com.quasanex.game.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.H5GameGiftBean;
import com.quasanex.game.databinding.ItemGameBinding;
import com.quasanex.game.databinding.ItemH5GameBinding;
import com.quasanex.game.databinding.ItemH5GiftListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Shared list binders: each row layout inflates into its binding; an H5 game row shows its tag, else its discount;
 * a game row shows the server line only in the open-server type.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedBindersTest {

    /**
     * Checks that fourteen binders each produce a holder with a non-null binding, then checks the
     * H5 row's choice between tag and discount.
     */
    @Test
    public void rowsInflateAndH5GameShowsTagOrDiscount() {
        // The inflater comes from a set-up activity rather than the application, so the row
        // layouts inflate against the activity's theme.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // One parent serves every binder; the test only passes it to the holder factories and
        // never adds a holder's view to it.
        FrameLayout parent = new FrameLayout(activity);
        // Every entry is later cast to BaseViewHolder, so a binder that returned any other holder
        // type would fail with a ClassCastException rather than the assertion.
        RecyclerView.ViewHolder[] holders = {new LineViewBinder().onCreateViewHolder(inflater, parent),
                new TjColumnHeadViewBinder().onCreateViewHolder(inflater, parent), new TjAdTopViewBinder().onCreateViewHolder(inflater, parent),
                new GiftViewBinder().onCreateViewHolder(inflater, parent), new ItemPayTypeViewBinder().onCreateViewHolder(inflater, parent),
                new GameRankTopItemViewBinder().onCreateViewHolder(inflater, parent), new TjTopTextAdViewBinder().onCreateViewHolder(inflater, parent),
                new TjTopBannerViewBinder().onCreateViewHolder(inflater, parent), new TjNewServerViewBinder().onCreateViewHolder(inflater, parent),
                new TjHomeLikeItemViewBinder().onCreateViewHolder(inflater, parent), new NewsViewBinder().onCreateViewHolder(inflater, parent),
                new NewServerHorizonViewBinder().onCreateViewHolder(inflater, parent), new H5GiftViewBinder().onCreateViewHolder(inflater, parent),
                new GuessULikeViewBinder().onCreateViewHolder(inflater, parent)};
        for (RecyclerView.ViewHolder holder : holders) {
            // A null binding here would mean the row layout did not inflate into its generated
            // binding class.
            assertNotNull(((BaseViewHolder<?>) holder).getBinding());
        }

        // H5ItemViewBinder is driven through createViewHolder and bindGame directly, which gives a
        // typed holder whose binding fields can be read.
        H5ItemViewBinder h5 = new H5ItemViewBinder();
        BaseViewHolder<ItemH5GameBinding> holder = h5.createViewHolder(inflater, parent);
        // Both single_tag and rate are set, and the assertion requires that the tag wins.
        h5.bindGame(holder, new Gson().fromJson("{\"game_name\":\"G\",\"single_tag\":\"hot\",\"rate\":0.5}", GameBean.class));
        assertEquals("hot", holder.getBinding().tagText.getText().toString());
        // A fresh holder keeps the first bind's "hot" text from hiding whether the second bind
        // writes the tag view at all.
        holder = h5.createViewHolder(inflater, parent);
        h5.bindGame(holder, new Gson().fromJson("{\"game_name\":\"G\",\"rate\":0.5}", GameBean.class));
        // Without single_tag, a rate of 0.5 must be shown as "5折".
        assertEquals("5折", holder.getBinding().tagText.getText().toString());
    }

    @Test
    public void gameRowShowsServerLineOnlyInServerListType() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The bean has neither server_name nor start_time, so every text built from them must cope
        // with missing fields.
        GameBean game = new Gson().fromJson("{\"gamename\":\"G\",\"size\":\"48M\"}", GameBean.class);
        GameItemViewBinder plain = new GameItemViewBinder();
        BaseViewHolder<ItemGameBinding> row = plain.inflateViewHolder(inflater, new FrameLayout(activity));
        plain.bindGame(row, game);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText matches a TextView whose text contains the string, ignoring case, so
        // an empty list means no field printed a missing value as "null".
        row.itemView.findViewsWithText(shown, "null", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.isEmpty());

        // The constructor argument 2 selects the type that the test name calls the server-list
        // type.
        GameItemViewBinder servers = new GameItemViewBinder(2);
        row = servers.inflateViewHolder(inflater, new FrameLayout(activity));
        servers.bindGame(row, new Gson().fromJson("{\"gamename\":\"G\",\"server_name\":\"S1\",\"start_time\":1700000000}", GameBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The list was proved empty above, so a count of 1 means exactly one view in this row
        // contains " S1", including its leading space.
        row.itemView.findViewsWithText(shown, " S1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    /**
     * Binding one holder twice reproduces a recycled row that last showed a reserved game.
     */
    @Test
    public void gameRowReusedFromAReservedGameShowsTheSize() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameItemViewBinder binder = new GameItemViewBinder();
        BaseViewHolder<ItemGameBinding> row = binder.inflateViewHolder(LayoutInflater.from(activity), new FrameLayout(activity));
        binder.bindGame(row, new Gson().fromJson("{\"gamename\":\"R\",\"is_reservation\":2}", GameBean.class));
        binder.bindGame(row, new Gson().fromJson("{\"gamename\":\"G\",\"size\":\"48M\"}", GameBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The second bind must restore the size view's visibility, whatever the reserved game's
        // bind set it to.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.view_size).getVisibility());
        ArrayList<View> shown = new ArrayList<>();
        row.itemView.findViewsWithText(shown, "48M", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must show the size, so the reserved layout must not leave a duplicate.
        assertEquals(1, shown.size());
    }

    /**
     * Checks that the expanded state of a gift card outlives the holder it was toggled on.
     */
    @Test
    public void expandedH5GiftCardBoundAgainShowsAllItsGifts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        H5GiftViewBinder binder = new H5GiftViewBinder();
        // The five empty gift entries are enough for the list count; their fields are never read.
        H5GameGiftBean bean = new Gson().fromJson("{\"gamename\":\"G\",\"gift_list\":[{},{},{},{},{}]}", H5GameGiftBean.class);
        BaseViewHolder<ItemH5GiftListBinding> card = binder.createViewHolder(inflater, new FrameLayout(activity));
        binder.bindGift(card, bean);
        // After the expand click the adapter must hold all five gifts.
        card.getBinding().expandText.performClick();
        assertEquals(5, card.getBinding().giftRecyclerView.getAdapter().getItemCount());
        // A new holder bound with the same binder and bean must still show five, so the expanded
        // state is kept with one of those two and not in the old holder's views.
        card = binder.createViewHolder(inflater, new FrameLayout(activity));
        binder.bindGift(card, bean);
        assertEquals(5, card.getBinding().giftRecyclerView.getAdapter().getItemCount());
    }
}
