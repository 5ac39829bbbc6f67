package com.ralsavia.readers.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ImageView;

import com.ralsavia.search.SearchResult;
import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.view.PPTextView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views of one result row, reused as the list recycles rows.
 */
public class SearchResultViewHolder {
    PPTextView resultText;
    ImageView pageImage;
    PPTextView pageNumberText;
    int boundPosition = -1;
    SearchResult boundResult;
    Context context;

    public SearchResultViewHolder(Context context) {
        this.context = context;
    }

    public void bind(SearchResult result, Integer position) {
        // A row rebinds only for another result: a new search puts new results at the same positions.
        if (boundResult != result) {
            boundResult = result;
            boundPosition = position;
            SpannableStringBuilder searchString = new SpannableStringBuilder();
            // Text with <mark>…</mark> pairs is rebuilt without the tags, and each marked part
            // gets a background span. "a <mark>cat</mark> sat" becomes "a cat sat" with "cat"
            // highlighted.
            if (result.getText().contains("<mark>")) {
                Pattern pattern = Pattern.compile("<mark>.*?</mark>");
                Matcher matcher = pattern.matcher(result.getText());

                StringBuffer stringBuffer = new StringBuffer();
                while (matcher.find()) {
                    // appendReplacement adds the text since the last match plus the replacement,
                    // quoted so that a $ or \ in it stays as it is. The buffer is emptied each time,
                    // so only that new piece is appended.
                    stringBuffer.setLength(0);
                    String replacingString = matcher.group().replaceFirst("<mark>(.*?)</mark>", "$1");
                    matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(replacingString));
                    searchString.append(stringBuffer.toString());
                    // The span starts where the just-appended replacement begins.
                    int initialIndex = searchString.length() - replacingString.length();

                    BackgroundColorSpan searchWord = new BackgroundColorSpan(context.getResources().getColor(R.color.search_word_found));

                    searchString.setSpan(searchWord, initialIndex, searchString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                stringBuffer.setLength(0);
                matcher.appendTail(stringBuffer);
                searchString.append(stringBuffer.toString());
            } else {
                // Without tags, only the first case-insensitive occurrence of the query is
                // highlighted; a text without it has nothing highlighted.
                int start = result.getText().toLowerCase().indexOf(result.getQuery().toLowerCase());
                int end = start + result.getQuery().length();
                searchString.append(result.getText());

                BackgroundColorSpan searchWord = new BackgroundColorSpan(context.getResources().getColor(R.color.search_word_found));

                if (start >= 0)
                    searchString.setSpan(searchWord, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            resultText.setText(searchString);
            pageNumberText.setText("" + result.getPageNumber());

            // Load page thumbnail; a page whose thumbnail the reader has not yet got has none
            pageImage.setImageBitmap(null);
            if (result.getThumbnailUri() != null)
                new ThumbnailTask(position).execute(new Uri[]{result.getThumbnailUri()});
        }
    }


    /**
     * Loads the bitmap off the main thread; onPostExecute runs on the main thread. An IOException
     * yields a null bitmap.
     */
    class ThumbnailTask extends AsyncTask {
        private Integer position;

        public ThumbnailTask(int position) {
            this.position = position;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.loadThumbnail((Uri[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.showThumbnail((Bitmap) result);
        }

        protected Bitmap loadThumbnail(Uri... uris) {
            Bitmap thumbnail = null;
            try {
                thumbnail = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uris[0]);
            } catch (IOException ex) {

            }
            return thumbnail;
        }

        protected void showThumbnail(Bitmap thumbnail) {
            super.onPostExecute(thumbnail);
            // Applied only if the holder is still bound to this position, since its row may have
            // been recycled.
            if (position == boundPosition) {
                pageImage.setImageBitmap(thumbnail);
            }
        }
    }

}
