/*
 * Loads a URI into the view through ImageLoader at the view's content size and manages sibling
 * views found through the parent: a placeholder shown while loading and a shadow shown under a set
 * image. setImageURI skips reloading when only the query differs, otherwise marks loading and
 * either loads now or waits for the first pre-draw once the size is known. A bitmap may be
 * desaturated on a background task and faded in, and setFrame replaces the image matrix with a
 * scale that covers the whole view. The placeholder and shadow ids, the parent-hiding flag and the
 * fade flag come from XML attributes read in every constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.image.ImageLoader;
import com.ralsavia.paperlitsp.loading.request.ImageRequest;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.util.net.ConnectionFactory;

public class CachedUrlImageView extends AppCompatImageView implements ImageLoader.Callback {

    ImageLoader imageLoader;
    ColorManager styler;
    /**
     * The request in flight; cancelLoad cancels it and nulls it, so at most one load runs per
     * view.
     */
    protected ImageRequest loadingRequest;

    /**
     * The identifier of the placeholder to show while loading and hide when the image is shown.
     */
    protected int placeholderViewId = -1;

    /**
     * The identifier of the placeholder drawable to show when null image is set.
     */
    protected int placeholderDrawable = -1;

    /**
     * The identifier of the shadow to show when the image is set and hide while loading
     */
    protected int shadowViewId = -1;

    /**
     * The URI shown or being loaded. isUrlChanged compares against it, setUrlImageSize may rewrite
     * it, the gray task compares it to drop stale results, and detaching clears it.
     */
    protected Uri imageUri;

    /**
     * When true, setVisibility copies the same value to the parent, so the placeholder logic also
     * hides and shows the parent.
     */
    protected boolean hideParentWhenInvisible;

    /**
     * Passed to imageLoader.load as the connection factory; this class never assigns it, so it
     * stays null unless a subclass does.
     */
    protected ConnectionFactory imageCallback;

    /**
     * Read only when a bitmap arrives in setImageBitmap, so it has to be set before the image
     * loads.
     */
    private boolean grayScale = false;

    protected boolean fadeIn = false;

    public CachedUrlImageView(Context context) {
        super(context);
        readAttributes(null);
    }

    public CachedUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CachedUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Loads at content size: a 300 px wide view with 10 px padding on each side asks for 280.
     * Before the first layout, width and height are 0, so the load waits for the pre-draw pass.
     */
    @Override
    public void setImageURI(Uri uri) {
        if (!isInEditMode()) {
            if (isUrlChanged(uri)) {
                showLoading();
                imageUri = uri;
                int width = getWidth();
                int height = getHeight();
                boolean useImageDimensions = width > 0 && height > 0;

                if (useImageDimensions) {
                    loadImage(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
                } else {
                    awaitMeasure();
                }
            } else {
                showImage();
            }
        }
    }

    /**
     * Treats the URI as changed whenever either side is null. Queries are stripped before
     * comparing, so "a.jpg?size=small" and "a.jpg?size=large" count as the same image.
     */
    private boolean isUrlChanged(Uri uri) {
        boolean urlChanged = true;

        if (imageUri != null && uri != null) {
            String actualImage = imageUri.buildUpon().clearQuery().toString();
            if (actualImage != null) {
                String newImage = uri.buildUpon().clearQuery().toString();
                if (newImage != null) {
                    urlChanged = !actualImage.equals(newImage);
                }
            }
        }

        return urlChanged;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            cancelLoad();
            // A cancelled load brings no image, so the next setImageURI loads its URL again, even
            // the same one.
            imageUri = null;
            // Unregisters the placeholder as well as this view, matching the color binding done on
            // the placeholder in onDraw.
            styler.unregisterView(((View) getParent()).findViewById(placeholderViewId));
            styler.unregisterView(this);
            super.onDetachedFromWindow();
        }
    }

    /**
     * Only stores the flag; a bitmap already shown keeps its colors until the next one is
     * delivered.
     */
    public final void setGrayScale(boolean grayScale) {
        this.grayScale = grayScale;
    }

    protected void loadImage(int width, int height) {
        if (!isInEditMode()) {
            if (imageUri != null) {
                // Cancelling first keeps only the newest request alive when the URI changes
                // quickly.
                cancelLoad();
                setUrlImageSize(width);
                loadingRequest = imageLoader.load(imageUri.toString(), width, height, this, imageCallback);
            } else {
                // A null URI loads nothing and falls back to the placeholder drawable.
                showImage();
                showPlaceholderDrawable();
            }
        }
    }

    /**
     * Runs only when a placeholder drawable attribute was given. SRC_IN keeps the drawable's shape
     * and replaces its color with the tint. The 15 px padding stays set, so later loads subtract
     * 30 px from each dimension.
     */
    private void showPlaceholderDrawable() {
        if (placeholderDrawable > 0) {
            setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Drawable d = getResources().getDrawable(placeholderDrawable);
            d.setColorFilter(getResources().getColor(R.color.primary_tint_color_1), PorterDuff.Mode.SRC_IN);
            setImageDrawable(d);
            setPadding(15, 15, 15, 15);
        }
    }

    /**
     * Only URIs on matching hosts that already carry a size parameter are rewritten: a content
     * width of 720 asks for "large", 640 or less for "small". clearQuery drops every other query
     * parameter too, and since isUrlChanged ignores queries this rewrite does not count as a new
     * image.
     */
    private void setUrlImageSize(int width) {
        if (isResizableHostUrl() && imageUri.getQueryParameter("size") != null) {
            if (width > 640) {
                imageUri = imageUri.buildUpon().clearQuery()
                        .appendQueryParameter("size", "large")
                        .build();
            } else {
                imageUri = imageUri.buildUpon().clearQuery()
                        .appendQueryParameter("size", "small")
                        .build();
            }
        }
    }

    private boolean isResizableHostUrl() {
        // A host of null, as in a relative or opaque URI, never matches.
        return imageUri.getHost() != null && imageUri.getHost().contains("media.example");
    }

    protected void cancelLoad() {
        if (loadingRequest != null) {
            loadingRequest.cancel();
            loadingRequest = null;
        }
    }

    /**
     * Runs from every constructor, so attributes and injection are in place before any image is
     * requested. In edit mode the fields keep their defaults: -1 for ids and false for flags. The
     * TypedArray is recycled in finally even if reading fails.
     */
    protected void readAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CachedUrlImageView);

            try {
                if (!isInEditMode()) {
                    com.ralsavia.paperlitsp.common.util.ActionInjector.inject(this);
                    placeholderViewId = ta.getResourceId(R.styleable.CachedUrlImageView_placeholderView, -1);
                    placeholderDrawable = ta.getResourceId(R.styleable.CachedUrlImageView_placeholderDrawable, -1);
                    hideParentWhenInvisible = ta.getBoolean(R.styleable.CachedUrlImageView_hideParentWhenInvisible, false);
                    shadowViewId = ta.getResourceId(R.styleable.CachedUrlImageView_shadowView, -1);
                    fadeIn = ta.getBoolean(R.styleable.CachedUrlImageView_fadeIn, false);
                }
            } finally {
                ta.recycle();
            }
        }
    }

    protected void awaitMeasure() {
        // A one-shot listener: it removes itself on the first pre-draw, then loads at the measured
        // content size, clamping negative sizes after padding to 0. Returning true lets that draw
        // proceed.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                loadImage(width > 0 ? width : 0, height > 0 ? height : 0);
                return true;
            }
        });
    }

    /**
     * A null bitmap shows the placeholder drawable. showImage runs at once in every case, so with
     * gray scale the placeholder disappears before the gray bitmap is set.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            if (grayScale) {
                setDesaturatedBitmap(bm);
            } else {
                setBitmap(bm);
            }
        } else {
            showPlaceholderDrawable();
        }
        showImage();
    }

    private void setDesaturatedBitmap(final Bitmap bitmap) {
        // Desaturation runs off the main thread, and onPostExecute applies the result back on the
        // main thread, unless another image was asked for meanwhile.
        final Uri requestedUri = imageUri;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... image) {
                return desaturateBitmap(bitmap);
            }

            @Override
            protected void onPostExecute(Bitmap resultImage) {
                // This is a reference comparison; setImageURI, setUrlImageSize and detaching all
                // replace imageUri, and any of them drops this result.
                if (requestedUri == imageUri) {
                    applyBitmap(resultImage);
                }
            }

            private Bitmap desaturateBitmap(Bitmap bitmapToDesaturate) {
                // A mutable ARGB_8888 copy gives the Canvas a target to draw into and leaves the
                // delivered bitmap untouched.
                Bitmap mGrayBitmap = bitmapToDesaturate.copy(Bitmap.Config.ARGB_8888, true);

                Canvas c = new Canvas(mGrayBitmap);

                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns every pixel into its gray value while keeping alpha.
                cm.setSaturation(0);

                Paint p = new Paint();
                p.setColorFilter(new ColorMatrixColorFilter(cm));

                c.drawBitmap(bitmapToDesaturate, 0, 0, p);

                System.gc();

                return mGrayBitmap;
            }

            protected void applyBitmap(Bitmap resultImage) {
                setBitmap(resultImage);
            }
        }.execute();
    }

    private void setBitmap(final Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);

        // With fading, the old image fades out over 250 ms, then the new drawable is set and fades
        // in over another 250 ms, about 500 ms in all.
        if (fadeIn) {
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            fadeOut.setDuration(250);
            fadeOut.setStartOffset(0);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setImageDrawable(drawable);
                    applyShadow();
                    Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    fadeIn.setDuration(250);
                    fadeIn.setStartOffset(0);
                    startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(fadeOut);
        } else {
            setImageDrawable(drawable);
        }
        // Checks the current drawable. With fadeIn this is still the previous drawable at this
        // point, so the shadow is applied again once the new one is set.
        applyShadow();
    }

    private void applyShadow() {
        // The shadow is applied only when a shadow id was given and a drawable is present, by
        // setting the sibling's background.
        if (shadowViewId != -1 && getDrawable() != null) {
            View shadow = ((View) getParent()).findViewById(shadowViewId);
            if (shadow != null) {
                ColorUtils.setBackgroundResource(shadow, R.drawable.shadow_template_4);

            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // This also runs for the GONE and VISIBLE calls from showLoading and showImage, so a
        // flagged view hides its parent while loading.
        if (hideParentWhenInvisible) {
            ((View) getParent()).setVisibility(visibility);
        }
    }

    public void setPlaceholderResource(int resourceId) {
        setImageResource(resourceId);
        showImage();
    }

    private void showImage() {
        // Without a placeholder id, visibility is left untouched and the view stays as the layout
        // set it.
        if (placeholderViewId != -1) {
            View placeholderView = ((View) getParent()).findViewById(placeholderViewId);
            if (placeholderView != null && placeholderView.getVisibility() == View.VISIBLE) {
                placeholderView.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the view back into the loading state without cancelling a request or clearing imageUri.
     */
    public void reset() {
        showLoading();
    }

    /**
     * The reverse of showImage. The shadow is cleared even when no placeholder id is set.
     */
    private void showLoading() {
        if (placeholderViewId != -1) {
            View placeholderView = ((View) getParent()).findViewById(placeholderViewId);
            if (placeholderView != null && placeholderView.getVisibility() == View.GONE) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            setVisibility(View.GONE);
        }
        removeShadow();
    }

    /**
     * Leaves the shadow transparent only if a drawable is currently set, mirroring the check in
     * applyShadow.
     */
    private void removeShadow() {
        if (shadowViewId != -1 && getDrawable() != null) {
            View shadow = ((View) getParent()).findViewById(shadowViewId);
            if (shadow != null) {
                ColorUtils.setBackgroundResource(shadow, R.color.transparent);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The placeholder's background color is bound again on every draw of this view.
        if (placeholderViewId != -1) {
            styler.bindColor(R.string.key_primary_background_color_2, (View) ((View) getParent()).findViewById(placeholderViewId));
        }
    }

    /**
     * Set image Uri and the max width that the image should use
     */
    public void setImageUriWithMaxWidth(Uri uri, int maxWidth) {
        setMaxWidth(maxWidth);
        setImageURI(uri);
    }

    /**
     * We won't use the image matrix calculated by imageView and we'll set our own.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Matrix matrix = getImageMatrix();
        float scale;
        float viewWidth = r - l;
        float viewHeight = b - t;
        if (getDrawable() != null) {
            float dwidth = getDrawable().getIntrinsicWidth();
            float dheight = getDrawable().getIntrinsicHeight();

            float scaleX = viewWidth / dwidth;
            float scaleY = viewHeight / dheight;
            scale = scaleY > scaleX ? scaleY : scaleX;

            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

}
