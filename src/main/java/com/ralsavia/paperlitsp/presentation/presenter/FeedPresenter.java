/*
 * Drives a feed screen for one channel: it asks the repository for pages of the current channel
 * and passes each repository result to the view through one shared callback. Every result handler
 * checks the view for null. Results that arrive after detach, which clears the view and releases
 * the repository, are therefore dropped. setView has to come before any channel switch.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;

import com.ralsavia.paperlitcore.domain.FeedList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.domain.interactor.FeedRepository;
import com.ralsavia.paperlitsp.presentation.view.FeedClickListener;

public class FeedPresenter implements Presenter {
  private final FeedRepository repository;
  private FeedClickListener view;
  private int channelId;
  /**
   * One callback object serves every fetch and fetchNext; its methods only forward to the
   * presenter's private handlers.
   */
  private FeedRepository.FeedCallback listener = new FeedRepository.FeedCallback() {
    @Override public void onFeedLoaded(FeedList feedList) {
      FeedPresenter.this.onFeedReceived(feedList);
    }

    @Override public void onFeedChanged(FeedList feedList) {
      FeedPresenter.this.onFeedUpdated(feedList);
    }

    @Override public void onFeedError() {
      FeedPresenter.this.onError();
    }

    @Override public void onFeedEmpty() {
      FeedPresenter.this.onNoFeed();
    }

    @Override public void onFeedComplete() {
      FeedPresenter.this.onLoaded();
    }

    @Override public void onFeedFailed(ErrorResult errorResult) {
      FeedPresenter.this.onFailure(errorResult);
    }
  };

  public FeedPresenter(FeedRepository repository) {
    this.repository = repository;
  }

  public void setView(FeedClickListener view) {
    this.view = view;
  }

  /**
   * Attaching only initializes the repository; nothing is fetched until a channel is set.
   */
  public void onAttach(Context context) {
    this.repository.init();
  }

  /**
   * A reload happens only when the channel actually changes. The field starts at 0, so
   * setChannelId(0) on a new presenter does nothing.
   */
  public void setChannelId(int channelId) {
    if (channelId != this.channelId) {
      switchChannel(channelId);
    }
  }

  /**
   * The channel id is stored before reload so the fetch uses the new channel. The view must be
   * set, because showProgress and onChannelChanged are not null-checked.
   */
  public void switchChannel(int channelId) {
    this.channelId = channelId;
    reload(false);
    // Progress is shown after reload because reload hides it first; swapping the two lines would
    // leave the indicator hidden while the fetch runs.
    showProgress();
    view.onChannelChanged();
  }

  private void showProgress() {
    view.showProgress();
  }

  public void reload(boolean changed) {
    hideProgress();
    fetchFeed(changed);
  }

  /**
   * Each fetch resets the repository first, whereas refresh calls fetchNext with no reset.
   */
  public void fetchFeed(boolean changed) {
    repository.reset();
    requestPage(changed);
  }

  /**
   * Requests the next page of the current channel without a reset.
   */
  public void refresh() {
    requestNextPage();
  }

  private void hideProgress() {
    if (view != null) {
      view.hideProgress();
    }
  }

  private void hideLoading() {
    if (view != null) {
      view.hideLoading();
    }
  }

  private void requestPage(boolean changed) {
    repository.fetch(channelId, listener, changed);
  }

  private void requestNextPage() {
    this.repository.fetchNext(channelId, listener);
  }

  @Override public void detach() {
    view = null;
    repository.release();
  }

  /**
   * Completion, an empty feed and a first load all end by hiding the loading indicator; the error
   * and update handlers leave it as it is.
   */
  private void onLoaded() {
    if (view != null) {
      view.renderLoaded();
    }
    hideLoading();
  }

  private void onNoFeed() {
    if (view != null) {
      view.renderNoFeedList();
    }
    hideLoading();
  }

  private void onFeedReceived(FeedList feedList) {
    if (view != null) {
      view.renderFeed(feedList);
    }
    hideLoading();
  }

  private void onError() {
    if (view != null) {
      view.renderError();
    }
  }

  private void onFeedUpdated(FeedList feedList) {
    if (view != null)
      view.renderFeedUpdate(feedList);
  }

  /**
   * A failure shows its message, then falls through to the empty-feed rendering, which also hides
   * loading.
   */
  private void onFailure(ErrorResult errorResult) {
    if (view != null) {
      view.showError(errorResult.getMessage());
    }
    onNoFeed();
  }

  /**
   * Stays 0 until a channel other than 0 is set.
   */
  public int getChannelId() {
    return channelId;
  }
}
