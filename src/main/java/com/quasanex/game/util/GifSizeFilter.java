/*
 * Rejects GIFs in a Matisse picker that are narrower or shorter than a minimum, or larger than a
 * maximum file size. constraintTypes limits the filter to GIFs. filter returns null to accept an
 * item, or an IncapableCause shown as a dialog to reject it.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.graphics.Point;

import com.quasanex.game.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 限制GIF图片的最小宽高和最大文件大小
 */

public class GifSizeFilter extends Filter {
    /**
     * minWidth and minHeight are pixel bounds; maxSize is compared with the item's size in bytes.
     */
    private int minWidth;
    private int minHeight;
    private int maxSize;
    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Any single failed bound rejects the item. For example, with limits of 320, 320 and 5 MB,
        // a 300x400 GIF fails on width alone.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string
                    .error_gif, minWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
