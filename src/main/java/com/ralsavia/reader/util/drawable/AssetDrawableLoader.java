package com.ralsavia.reader.util.drawable;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the app's art: a named PNG of the assets, or a PNG file by its absolute path.
 */
public class AssetDrawableLoader {

    private final Resources resources;
    private final AssetManager assets;

    public AssetDrawableLoader(Resources resources, AssetManager assets) {
        this.resources = resources;
        this.assets = assets;
    }

    /**
     * Scaled to the given height in dp, or kept at its size for a negative one; null when the art
     * is missing.
     */
    public Drawable loadDrawable(String name, int dp) {
        Bitmap bitmap;
        if (name.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(name);
        } else {
            try (InputStream in = assets.open(name + ".png")) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            return null;
        }
        if (dp >= 0) {
            int height = Math.round(dp * resources.getDisplayMetrics().density);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * height / bitmap.getHeight()), height, true);
        }
        return new BitmapDrawable(resources, bitmap);
    }
}
