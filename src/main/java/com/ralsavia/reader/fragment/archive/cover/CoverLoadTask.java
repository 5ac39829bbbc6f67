/*
 * Raw AsyncTask that loads one issue cover for an IssueViewHolder. onPreExecute hides the overlay
 * on the UI thread, doInBackground decodes the file ArticleDownloader returns for the key, and
 * onPostExecute fades the bitmap into the cover and restores the overlay to the selection state
 * captured at construction. Cancellation is checked before decoding and before showing, so a task
 * cancelled by a rebinding holder leaves the views alone.
 */
package com.ralsavia.reader.fragment.archive.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.fragment.archive.adapter.IssueViewHolder;
import com.ralsavia.reader.util.download.ArticleDownloader;

import java.io.IOException;

public class CoverLoadTask extends AsyncTask {
    private final String key;

    private final int spanCount;

    private final boolean selected;

    IssueViewHolder holder;


    public CoverLoadTask(String key,
                            IssueViewHolder holder,
                            int spanCount,
                            boolean selected) {
        this.key = key;
        this.spanCount = spanCount;
        this.holder = holder;
        this.selected = selected;
    }

    @Override
    protected void onPreExecute() {
        holder.setOverlayVisible(false);
    }

    protected Bitmap decodeCover(Void... params) {
        if (!isCancelled()) {
            try {
                // An IOException is printed and null returned; decodeFile also yields null for an
                // undecodable file. Either way showCover does nothing, leaving a gray cover with
                // its overlay hidden.
                return BitmapFactory.decodeFile(ArticleDownloader.getInstance()
                    .getFile(key, true).getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask delivers parameters as Object[]; the cast holds because bind passes a
        // Void array.
        return decodeCover((Void[]) params);
    }

    protected void showCover(final Bitmap coverBmp) {
        if (!isCancelled() && coverBmp != null) {
            final ImageView cover = holder.getCoverView();
            TextView titleView = holder.getTitleView();
            cover.setImageBitmap(coverBmp);
            cover.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);


            Animation anim = AnimationUtils.loadAnimation(cover.getContext(), R.anim.fade_in);
            // Overrides the duration from the fade_in resource with 150 ms, starting immediately.
            anim.setDuration(150);
            anim.setStartOffset(0);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cover.setVisibility(View.VISIBLE);
                }
            });

            cover.startAnimation(anim);
            // The overlay hidden in onPreExecute reappears only if the item was selected when
            // bound.
            holder.setOverlayVisible(selected);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showCover((Bitmap) result);
    }
}
