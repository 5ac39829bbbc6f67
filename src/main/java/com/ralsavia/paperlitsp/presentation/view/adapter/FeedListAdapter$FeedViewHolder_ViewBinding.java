/*
 * Binds a feed row holder's thumbnail, title, description, date and author views from the row's
 * view. All five are required, so a missing view or one of another type makes binding throw with
 * the field's name. Unbind may run only once: it clears this binding's target first, so a second
 * call throws, and then nulls each bound field.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.view.PPTextView;

public class FeedListAdapter$FeedViewHolder_ViewBinding implements Unbinder {
  private FeedListAdapter.FeedViewHolder target;

  public FeedListAdapter$FeedViewHolder_ViewBinding(FeedListAdapter.FeedViewHolder target, View source) {
    this.target = target;

    // The quoted text is used only to name the field in the error message when the lookup fails.
    target.feedThumb = Utils.findRequiredViewAsType(source, R.id.feed_thumb, "field 'feedThumb'", CachedUrlImageView.class);
    target.feedTitle = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'feedTitle'", PPTextView.class);
    target.feedDescription = Utils.findRequiredViewAsType(source, R.id.feed_description, "field 'feedDescription'", PPTextView.class);
    target.feedDate = Utils.findRequiredViewAsType(source, R.id.feed_date, "field 'feedDate'", PPTextView.class);
    target.feedAuthor = Utils.findRequiredViewAsType(source, R.id.feed_author, "field 'feedAuthor'", PPTextView.class);
  }

  @Override
  public void unbind() {
    FeedListAdapter.FeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedThumb = null;
    target.feedTitle = null;
    target.feedDescription = null;
    target.feedDate = null;
    target.feedAuthor = null;
  }
}
