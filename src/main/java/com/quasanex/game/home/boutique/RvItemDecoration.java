/*
 * Gives RecyclerView items negative insets so neighbouring items overlap, with separate rules for
 * grid and linear layout managers. spacing starts at 4dp; setOverlap replaces it and also sets the
 * OverlapType that the grid rule consults. In a linear list, every item after the first overlaps
 * its left neighbour by spacing. In a grid, every item is pulled up by spacing, and under
 * GridLayout the first and last columns overlap their inner neighbour by half of it.
 */
package com.quasanex.game.home.boutique;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.game.util.DimensionUtil;

public class RvItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//item项间距
    private Context context;

    public  enum OverlapType{//可再添加type拓宽类型
        GridLayout,LinearLayout
    }
    /**
     * Read only on the grid path. setOverlap must be called before a grid is laid out, because a
     * switch on a null enum throws NullPointerException.
     */
    private OverlapType overlapType;

    public RvItemDecoration(Context context) {
        this.context=context;
        this.spacing=DimensionUtil.dpToPx(this.context,4);
    }
    /**
     * The spacing argument is in dp and is converted here, so every later read of spacing is in
     * pixels.
     */
    public void setOverlap(OverlapType type,int spacing){
        overlapType=type;
        this.spacing= DimensionUtil.dpToPx(context,spacing);
    }

    /**
     * 在view被加入到Recycler View时这个方法就会被调用。子类在这个方法里可以读取到view在Adapter中的位置。你可以使用相关参数给item view的位移、偏移、四周添加装饰等。
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // 多种layoutmanager走不同条件分支
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A view with no layout position gets no inset. The grid test comes before the linear one
        // because GridLayoutManager is itself a LinearLayoutManager; in the other order, grids
        // would take the linear rule.
        if (position==RecyclerView.NO_POSITION){
            return;
        }
        //判断是网格布局时
        if (manager instanceof GridLayoutManager) {
            int column = ((GridLayoutManager) manager).getSpanCount();
            // Column from position: with 3 columns, position 5 gives spanIndex 2, which is the
            // last column.
            int spanIndex = position % column;
            // Passed below as the top inset, so each grid item is pulled up by spacing onto the
            // row above.
            int bottom= -spacing;
            int left=0;
            int right=0;
            if (spanIndex == 0) {
                //第一列，右侧重叠
                // overlap type
                switch (overlapType){
                    case GridLayout:
                        // With spacing 8px, the first column's right inset becomes -4, so it
                        // overlaps its neighbour by half the spacing.
                        right=-spacing/2;
                        break;
                    case LinearLayout:
                        //nothing
                        break;
                }

            } else if (spanIndex == column - 1) {
                //最后一列，左侧重叠
                // overlap type
                switch (overlapType){
                    case GridLayout:
                        left=-spacing/2;
                        break;
                    case LinearLayout:
                        //nothing
                        break;
                }
            } else {
                //第i%colum=0列及第i%colum=colum-1列之外的,nothing
            }
            outRect.set(left, bottom,right, 0);
        }else if(manager instanceof LinearLayoutManager){
            //判断是线性布局时
            int left=0;
            // Only position 0 keeps a zero inset; every later item is pulled left by spacing, for
            // example -8 with 8px.
            if (position != 0) {
                //第一项之外的左侧重叠
                left=-spacing;
            }
            outRect.set(left, 0, 0, 0);
        }
    }
}
