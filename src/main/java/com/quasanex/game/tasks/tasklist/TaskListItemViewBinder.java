/*
 * Renders a task-list module card whose inner RecyclerView shows HomeMaterielDataBean rows. The
 * base BaseItemViewBinder bind runs first. Then, if the item is a TaskListItemBeanBinder with a
 * non-empty list, that list is pushed into the inner adapter through updateRvAdapterItemData.
 * registerRvAdapter routes every materiel row to an ItemCommonTaskViewBinder that shares this
 * binder's request listener, and the two overridden hooks restyle the card background and its
 * title bar margins.
 */
package com.quasanex.game.tasks.tasklist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.tasks.tasklist.bean.TaskListItemBeanBinder;
import com.quasanex.game.util.DimensionUtil;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TaskListItemViewBinder extends BaseItemViewBinder {


    /**
     * Passed on to each ItemCommonTaskViewBinder this binder registers, so the inner rows issue
     * requests through the same listener.
     */
    private BaseUIView.IReqHttpDataListener reqHttpDataListener;

    public TaskListItemViewBinder(BaseUIView.IReqHttpDataListener reqHttpDataListener) {
        this.reqHttpDataListener = reqHttpDataListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        // The base bind runs before the list update.
        super.onBindViewHolder(holder, item);
        if (item != null && item instanceof TaskListItemBeanBinder) {
            List<HomeMaterielDataBean> dataBeanList = ((TaskListItemBeanBinder) item).getMaterielDataBeanList();
            // A null or empty list skips updateRvAdapterItemData, so this bind does not touch the
            // inner adapter.
            if (dataBeanList != null && dataBeanList.size() > 0) {
                updateRvAdapterItemData(dataBeanList);
            }
        }
    }



    @Override
    public void registerRvAdapter(MultiTypeAdapter adapter) {
        // Each call registers a new ItemCommonTaskViewBinder for HomeMaterielDataBean on the given
        // adapter.
        adapter.register(HomeMaterielDataBean.class,new ItemCommonTaskViewBinder(reqHttpDataListener));
    }

    /**
     * 修改Item窗口背景和外边距
     */
    @Override
    protected void updateItemViewBackground(LinearLayout itemView) {
        if (itemView != null) {
            itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_task_item_bg));
            // The cast requires the card to be a direct RecyclerView child; other layout params
            // would throw ClassCastException.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Margins are 14dp on the left and right, 12dp on top and 0 at the bottom, each
            // converted to pixels for the current density.
            params.setMargins(DimensionUtil.dp2px(mContext,14),DimensionUtil.dp2px(mContext,12),DimensionUtil.dp2px(mContext,14),0);
            itemView.setLayoutParams(params);
        }
    }

    /**
     * 修改Item标题栏上下外边距
     */
    @Override
    protected void updateItemTitleBar(LinearLayout titleContainer) {
        if (titleContainer != null) {
            // The cast requires the title container to sit inside a LinearLayout; the margins
            // become 10dp on top and 8dp at the bottom.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            params.topMargin = DimensionUtil.dp2px(mContext, 10);
            params.bottomMargin = DimensionUtil.dp2px(mContext, 8);
            titleContainer.setLayoutParams(params);
        }
    }

}
