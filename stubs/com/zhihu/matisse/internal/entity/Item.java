// Stand-in for Matisse's Item: one picked picture, with its type and size.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class Item {

    public final String mimeType;
    /** Size in bytes, 0 when the provider does not tell. */
    public final long size;
    private final Uri uri;

    private Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    /** Reads the picture's type and size from its content provider. */
    public static Item valueOf(Context context, Uri uri) {
        long size = 0;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) size = cursor.getLong(0);
        }
        return new Item(uri, context.getContentResolver().getType(uri), size);
    }

    public Uri getContentUri() {
        return uri;
    }
}
