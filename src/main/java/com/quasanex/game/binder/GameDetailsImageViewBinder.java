/*
 * Shows each screenshot URL of a multitype list in an ImageView built in code. A tap opens
 * PhotoBrowserActivity with every URL in the adapter and the tapped index. Because the item type
 * is a plain String, the whole adapter list is treated as the screenshot list.
 */
package com.quasanex.game.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasanex.game.ui.game.PhotoBrowserActivity;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A screenshot of the game; a tap shows all screenshots of the list full screen from this one.
 */
public class GameDetailsImageViewBinder extends ItemViewBinder<String, GameDetailsImageViewBinder.ImageHolder> {

    @NonNull
    @Override
    protected ImageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed 120 by 210 dp tile with an 8 dp right gap; center crop fills it without
        // distortion.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DimensionUtil.dp2px(parent.getContext(), 120), DimensionUtil.dp2px(parent.getContext(), 210));
        params.rightMargin = DimensionUtil.dp2px(parent.getContext(), 8);
        imageView.setLayoutParams(params);
        return new ImageHolder(imageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ImageHolder holder, @NonNull String url) {
        ImageUtil.loadImage(holder.imageView, url);
        holder.imageView.setOnClickListener(v -> {
            ArrayList<String> urls = new ArrayList<>();
            // Every adapter item is cast to String, so this list must hold only URLs; the copy
            // keeps adapter order, so an index here equals an adapter position.
            for (Object item : getAdapter().getItems()) {
                urls.add((String) item);
            }
            Intent intent = new Intent(v.getContext(), PhotoBrowserActivity.class);
            intent.putStringArrayListExtra("photoUrlsJson", urls);
            // Read at tap time: tapping the third screenshot sends 2, which points at the third
            // URL of the list built above.
            intent.putExtra("currentIndex", holder.getAdapterPosition());
            v.getContext().startActivity(intent);
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
