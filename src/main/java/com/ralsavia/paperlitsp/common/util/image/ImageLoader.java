/*
 * Serves each load from an in-memory LRU cache when it can. Otherwise it runs fetch on the shared
 * executor, stores any decoded bitmap under its URL and posts the result back through a
 * main-looper handler. The returned ImageRequest is checked only in that posted step, so
 * cancelling it stops the callback but not the download, the decode or the caching. fetch owns the
 * connection and disconnects it whether decoding succeeds or not.
 */
package com.ralsavia.paperlitsp.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.ralsavia.paperlitsp.loading.request.ImageRequest;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.net.ConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Loads images from their URLs in the background, scaled down towards the size asked for, and
 * keeps the recent ones in memory. The callback gets the image on the main thread, or null when
 * it could not be had.
 */
public class ImageLoader {

    public interface Callback {
        void setImageBitmap(Bitmap bitmap);
    }

    private final ThreadExecutor executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The budget of 8,388,608 bytes is measured by each bitmap's byte count rather than by
     * entries. For example, two bitmaps of 4,000,000 bytes fit, and a third evicts the least
     * recently used one.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public ImageLoader(ThreadExecutor executor) {
        this.executor = executor;
    }

    /**
     * The factory opens the connection, a plain one when it is null.
     */
    public ImageRequest load(final String url, final int width, final int height, final Callback callback,
                             final ConnectionFactory factory) {
        final ImageRequest request = new ImageRequest();
        Bitmap cached = cache.get(url);
        // On a hit the callback runs at once on the caller's thread, before load returns, and no
        // background work starts.
        if (cached != null) {
            callback.setImageBitmap(cached);
            return request;
        }
        executor.execute(() -> {
            final Bitmap bitmap = fetch(url, width, height, factory != null ? factory : new UrlConnectionFactory());
            // A null bitmap, from a failed read or bytes that do not decode, is not cached, so a
            // later load for that URL tries the network again.
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            handler.post(() -> {
                // This runs on the main thread, so cancelling from the main thread before this
                // point always suppresses the callback.
                if (!request.isCancelled()) {
                    callback.setImageBitmap(bitmap);
                }
            });
        });
        return request;
    }

    private static Bitmap fetch(String url, int width, int height, ConnectionFactory factory) {
        try {
            HttpURLConnection connection = factory.open(url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The whole body is buffered so the same bytes can be decoded twice: first for
                // bounds only, then for pixels.
                byte[] data = bytes.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Halves the image while it stays at least the size asked for.
                options.inSampleSize = 1;
                // A zero or negative width or height skips scaling. Example: a 2000x1500 source
                // asked at 400x300 passes at 2 (1000x750) and at 4 (500x375), then fails at 8 (250
                // wide), so it decodes at a sample size of 4.
                while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                        && options.outHeight / (options.inSampleSize * 2) >= height) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.e("Image " + url + " not loaded: " + e.getMessage());
            return null;
        }
    }
}
