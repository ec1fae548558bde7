/*
 * Renders one "guess what you want to search" row: it inflates the keyword layout into a
 * BaseViewHolder, shows the suggested keyword with every highlight term coloured, and reports row
 * clicks to the listener given at construction. onCreateViewHolder hands off to inflateViewHolder,
 * and onBindViewHolder hands off to bindGuessKeywords, so a subclass can override either step. The
 * listener is the only state and is shared by every row this binder binds.
 */
package com.quasanex.game.search;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewSearchGuessKeywordsBinding;
import com.quasanex.game.search.bean.SearchGuessKeywordsBeanBinder;
import com.quasanex.game.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 猜你想搜的 ViewBinder
 */
public class SearchGuessKeywordsViewBinder extends ItemViewBinder<SearchGuessKeywordsBeanBinder, BaseViewHolder<ViewSearchGuessKeywordsBinding>> {

    /**
     * 猜你想搜点击事件监听器
     */
    IGuessSearchKeywordsListener listener;

    /**
     * The listener may be null; clicks are then ignored instead of failing.
     */
    public SearchGuessKeywordsViewBinder(IGuessSearchKeywordsListener listener) {

        this.listener = listener;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ViewSearchGuessKeywordsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ViewSearchGuessKeywordsBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        final ViewSearchGuessKeywordsBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_search_guess_keywords, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ViewSearchGuessKeywordsBinding> holder, @NonNull SearchGuessKeywordsBeanBinder item) {

        bindGuessKeywords(holder, item);
    }

    protected void bindGuessKeywords(@NonNull final BaseViewHolder<ViewSearchGuessKeywordsBinding> holder, @NonNull final SearchGuessKeywordsBeanBinder binder) {

        if (binder == null) {
            return;
        }

        String[] highLightKwList = binder.getHighLightKw();
        // With no highlight terms, whether null or empty, the result keyword is shown as plain
        // text.
        if (highLightKwList == null || highLightKwList.length <= 0) {
            holder.getBinding().tvKeyword.setText(binder.getResultKw());
        } else {
            SpannableStringBuilder spannableStringBuilder = null;
            for (String hightLightKw : highLightKwList) {
                SpannableStringBuilder pass = StringUtil.highLightKeyWord(hightLightKw, R.color.text_gray, R.color.orange, binder.getResultKw());
                // Each pass starts from the plain keyword, so the first is kept and the matches of
                // each later term (the ranges of its StyleSpans) are highlighted on it.
                if (spannableStringBuilder == null) {
                    spannableStringBuilder = pass;
                    continue;
                }
                // Both passes are built from the same result keyword, so the span offsets of one
                // pass index the same text in the kept builder. For example, with terms "magic"
                // then "tower" on "magic tower", the kept builder keeps the first pass's styling
                // and gains an orange span over 6..11 taken from the second pass. Only the colour
                // is copied, not the StyleSpan itself.
                for (StyleSpan match : pass.getSpans(0, pass.length(), StyleSpan.class)) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(holder.getContext2().getResources().getColor(R.color.orange)),
                            pass.getSpanStart(match), pass.getSpanEnd(match), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.getBinding().tvKeyword.setText(spannableStringBuilder);
        }

        // 重复点击由 FilterAllRepeatAspect 织入过滤
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // The position is read when the click happens, not at bind time, so it
                    // reflects where the row sits now. The keyword passed is the plain result
                    // keyword, without highlighting.
                    listener.onKeywordClick(holder.getAdapterPosition(), binder.getResultKw());
                }
            }
        });
    }


    /**
     * 猜你想搜点击事件监听器 接口声明
     */
    public interface IGuessSearchKeywordsListener {

        /**
         * 关键字点击事件
         * @param position 关键字位置
         * @param keyword 关键字
         */
        void onKeywordClick(int position, String keyword);
    }
}
