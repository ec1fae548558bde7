package com.quasanex.game.binder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.StartServerInfo;
import com.quasanex.game.databinding.ItemRvStartServerInfoBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class StartServerInfoViewBinder extends ItemViewBinder{
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindServerInfo((BaseViewHolder) holder, (StartServerInfo) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvStartServerInfoBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ItemRvStartServerInfoBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_rv_start_server_info, parent, false);
        return new BaseViewHolder<ItemRvStartServerInfoBinding>(binding);
    }

    protected void bindServerInfo(@NonNull final BaseViewHolder<ItemRvStartServerInfoBinding> holder,
                                  @NonNull final StartServerInfo bean) {
        Context context = holder.getContext2();
        TextView startServerText = holder.getBinding().infoText;
        // The start time is in seconds and is scaled by 1000L to milliseconds as a long, so large
        // values do not overflow int. The result is formatted in the device's default time zone
        // and locale, with a new formatter on each bind.
        String startServerTime = new SimpleDateFormat("MM/dd HH:mm").format(new Date(bean.getStart_time() * 1000L));

        // Names of six or more characters put the time on a second line: "Server" (6) breaks,
        // while "S1" joins with a space. A null name throws here.
        startServerText.setText(bean.getSer_name()
                + ( bean.getSer_name().length() >= 6  ? "\n" : " ") + startServerTime);

        // Status 1 gets a gray background with gray text; every other status gets the theme color
        // with white text. Both use a rounded drawable sized from 34 dp converted to pixels for
        // this screen.
        if (1 == bean.getStatus()) {
            startServerText.setBackground(ImageUtil.createRoundedDrawable(context, DimensionUtil.dpToPx(context, 34), R.color.bg_gray));
            startServerText.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else {
            startServerText.setBackground(ImageUtil.createRoundedDrawable(context, DimensionUtil.dpToPx(context, 34), R.color.colorTheme));
            startServerText.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

}
