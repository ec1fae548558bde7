/*
 * A RecyclerView that reports each exposure item once, the first time its row becomes visible.
 * init registers a listener from RecyclerViewExposeHelper. When a row becomes visible, the
 * listener finds the MultiTypeAdapter, unwrapping an HFRecyclerAdapter if needed, and reads the
 * item at that position. It then passes the item to a tagBlockShow overload. Each bean's blockShow
 * flag is set before reporting, so later scrolls past the same bean report nothing.
 */
package com.quasanex.game.view.widget.blockshow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.quasanex.app.hs_recyclerview.recyclerview.HFRecyclerAdapter;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.ZkyBaseBean;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.MultiTypeAdapter;

public class BlockShowRecyclerView extends RecyclerView {
    private final static String TAG = "BlockShowRecyclerView";

    public BlockShowRecyclerView(Context context) {
        this(context, null);
    }

    public BlockShowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockShowRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after super, so the listener is attached for every constructor, since the two
        // shorter ones delegate here.
        init();
    }

    /**
     * 初始化
     */
    protected void init() {
        new RecyclerViewExposeHelper().setRecyclerItemExposeListener(this, new RecyclerViewExposeHelper.OnItemExposeListener() {
            @Override
            public void onItemViewVisible(boolean isVisible, int position) {
                // Any exception from the lookup or the reporting is caught and ignored, so only
                // that item is skipped.
                try {
                    MultiTypeAdapter adapter = getMultiTypeAdapter();
                    if (adapter != null) {
                        Object data = adapter.getItems().get(position);
                        // Rows leaving the screen are ignored; only a change to visible can
                        // trigger a report.
                        if (isVisible) {
                            if (data instanceof BaseModuleBean) {
                                tagBlockShow((BaseModuleBean) data);
                            } else if (data instanceof ZkyBaseBean) {
                                tagBlockShow((ZkyBaseBean) data);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns null when there is no adapter, or when neither the adapter nor an
     * HFRecyclerAdapter's inner adapter is a MultiTypeAdapter; the caller then skips the event.
     */
    private MultiTypeAdapter getMultiTypeAdapter() {
        MultiTypeAdapter multiTypeAdapter;
        Adapter adapter = getAdapter();
        if (adapter instanceof MultiTypeAdapter) {
            multiTypeAdapter = (MultiTypeAdapter) adapter;
        } else if (adapter instanceof HFRecyclerAdapter) {
            Adapter wrapperAdapter = ((HFRecyclerAdapter) adapter).getInnerAdapter();
            if (wrapperAdapter instanceof MultiTypeAdapter) {
                multiTypeAdapter = (MultiTypeAdapter) wrapperAdapter;
            } else {
                multiTypeAdapter = null;
            }
        } else {
            multiTypeAdapter = null;
        }

        return multiTypeAdapter;
    }

    /**
     * Reports the module once, then for a HomeMaterielDataBean also reports its non-null game bean
     * through the same once-only check.
     */
    private void tagBlockShow(@NonNull BaseModuleBean moduleBean) {
        if (!moduleBean.isBlockShow()) {
            moduleBean.setBlockShow(true);
            HomeFunTags.reportModuleExposure(getContext(), moduleBean);

            if (moduleBean instanceof HomeMaterielDataBean) {
                HomeMaterielDataBean dataBean = (HomeMaterielDataBean) moduleBean;
                if (dataBean.getGameDataBean() != null) {
                    tagBlockShow(dataBean.getGameDataBean());
                }
            }
        }
    }

    /**
     * Only GameBean instances are reported and flagged; other ZkyBaseBean types keep their flag
     * unset and are never reported here.
     */
    private void tagBlockShow(@NonNull ZkyBaseBean ZkyBaseBean) {
        if (!ZkyBaseBean.isBlockShow() && ZkyBaseBean instanceof GameBean) {
            ZkyBaseBean.setBlockShow(true);
            GameBean gameBean = (GameBean) ZkyBaseBean;
            HomeFunTags.reportAcEvent(getContext(), gameBean.getGameid(), gameBean.getTag(),
                    gameBean.getPosition(), gameBean.getGamename(), gameBean.getSlotId());
        }
    }
}
