/*
 * Rounds a bitmap's corners: all four, only the top two, or only the right two. It paints the
 * source through a BitmapShader into a new ARGB_8888 bitmap of the same size. Glide calls
 * transform while loading, and createRoundedBitmap does the same work for callers outside Glide.
 * Both pass the canvas to drawCorners, which picks the shape from cornerType. setConfig must run
 * before drawing, toString or hashCode, because cornerType starts null. equals, hashCode and
 * updateDiskCacheKey all use radius, margin and cornerType, so Glide's caches treat instances with
 * equal settings as the same transformation.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 截取部分圆角
 */

public class CornerTransformation extends BitmapTransformation {
    /**
     * Fixed prefix of the disk cache key. ID_BYTES keeps its encoding in Glide's CHARSET, so
     * updateDiskCacheKey does not encode it again on each call.
     */
    private static final String ID = "jp.wasabeef.glide.transformations" +
            ".RoundedCornersTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public enum CornerType {
        TOP,
        RIGHT,
        ALL
    }

    /**
     * Corner radius in pixels, used for both the x and y radius. margin insets the drawn shape on
     * every side, and pixels outside the shape are not painted.
     */
    private int radius;
    private int margin;
    private CornerType cornerType;

    public CornerTransformation(Context context) {

    }

    public void setConfig(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's width and height; outWidth and outHeight do not change it.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        Bitmap bitmap = pool.get(width, height,
                Bitmap.Config.ARGB_8888);

        // Creates a new bitmap when the pool hands back none for this size and config.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps source pixels one-to-one onto the output, so any shape drawn with this
        // paint shows the source through it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawCorners(canvas, paint, width, height);
        return bitmap;
    }

    public Bitmap createRoundedBitmap(Bitmap originBitmap, int outWidth, int outHeight) {
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(originBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawCorners(canvas, paint, width, height);
        return bitmap;
    }

    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        // The right and bottom edges are inset by margin, matching the left and top. For example,
        // width 200, height 100 and margin 4 give the rectangle (4, 4, 196, 96).
        float right = width - margin;
        float bottom = height - margin;
        switch (cornerType) {
            case TOP:
                drawTopCorners(canvas, paint, right, bottom);
                break;
            case RIGHT:
                drawRightCorners(canvas, paint, right, bottom);
                break;
            // ALL falls through to default, which rounds all four corners.
            case ALL:

            default:
                canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
                break;
        }
    }

    /**
     * 上面带圆角的矩形
     */
    private void drawTopCorners(Canvas canvas, Paint paint, float right, float bottom) {
        // Rounds all four corners first. A square rectangle from radius below the top down to the
        // bottom then covers the two lower rounded corners. For example, margin 0, radius 10 and
        // height 100 paint (0, 10, right, 100), leaving only the top corners round.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
    }

    private void drawRightCorners(Canvas canvas, Paint paint, float right, float bottom) {
        // Same idea as the top case: the square rectangle stops radius short of the right edge, so
        // it covers the left rounded corners and only the right two stay round.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
    }

    @Override
    public String toString() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", " +
                "cornerType=" + cornerType.name() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CornerTransformation) {
            CornerTransformation other = (CornerTransformation) o;
            return other.radius == radius && other.margin == margin
                    && other.cornerType == cornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds the settings to ID's hash. For example, radius 8, margin 2 and TOP (ordinal 0) add
        // 80000 + 200 + 0. Equal settings always give equal hashes, as equals requires.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is built from ID together with radius, margin and cornerType.
        messageDigest.update(ID_BYTES);
        // Appends the settings as text, for example "8,2,TOP", so each configuration gets its own
        // cached file.
        messageDigest.update((radius + "," + margin + "," + cornerType).getBytes(CHARSET));
    }
}
