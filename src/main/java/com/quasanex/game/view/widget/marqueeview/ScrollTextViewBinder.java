/*
 * Inflates and binds one marquee text item for each message string shown by
 * HorizontalScrollMarqueeView's MultiTypeAdapter. Each item gets a left margin equal to the
 * padding dimension. Only the last item also gets a right margin, so the final text ends with the
 * same gap. Clicks on the text go to the listener that the marquee view hands in.
 */
package com.quasanex.game.view.widget.marqueeview;

import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewHorizontalMarqueeViewTextBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

@Keep
public class ScrollTextViewBinder extends ItemViewBinder<String, BaseViewHolder<ViewHorizontalMarqueeViewTextBinding>> {
    /**
     * May be null, in which case clicks on items do nothing.
     */
    HorizontalScrollMarqueeView.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(HorizontalScrollMarqueeView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @NonNull
    @Override
    protected BaseViewHolder<ViewHorizontalMarqueeViewTextBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        ViewHorizontalMarqueeViewTextBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_horizontal_marquee_view_text, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ViewHorizontalMarqueeViewTextBinding> holder, @NonNull String message) {
        if(holder==null||message==null){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // The right margin stays zero except on the final item; with 5 messages only position 4
        // gets it.
        int rightMargin = 0;
        if(holder.getAdapterPosition()==getAdapter().getItemCount()-1){
            rightMargin = DimensionUtil.getPaddingPx(holder.getContext());
        }
        // Margins are set on every bind because holders are recycled, and a holder last used for
        // the final item would otherwise keep its right margin.
        ViewHelper.setMargins(holder.getBinding().textView, DimensionUtil.getPaddingPx(holder.getContext()), 0, rightMargin, 0);
        holder.getBinding().textView.setText(message);
        holder.getBinding().textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    // The position is read when the click happens, not at bind time, so it still
                    // matches the adapter after later changes.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(),holder.getBinding().textView);
                }
            }
        });
    }
}
