/*
 * Rounds the corners of images loaded through Glide. It draws the source bitmap through a shader
 * onto a same-sized ARGB_8888 bitmap, clipped to a rounded rectangle whose corner radius is fixed
 * in pixels when the transform is built.
 */
package com.evvinix.lorvivo.widget;

import android.content.res.Resources;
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
 * 圆角图片变换
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, not dp. At 0 the rectangle is drawn with square corners.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        this(0);
    }

    public GlideRoundTransform(int dp) {
        super();
        // Uses the system display density, so 8 dp on a density-2.0 screen gives a 16 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size. The requested outWidth and outHeight are not used.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap is tried first. A new one is allocated only when the pool has no match.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        // CLAMP only affects pixels outside the source. The rectangle matches the source bounds,
        // so no stretching shows.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only pixels inside the rounded rectangle are painted, so the corners stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
