package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitcore.domain.FeedList;

/**
 * The feed screen as its presenter and its list drive it.
 */
public interface FeedClickListener {

    void onChannelChanged();

    void showProgress();

    void hideProgress();

    void hideLoading();

    void renderLoaded();

    void renderNoFeedList();

    void renderFeed(FeedList feedList);

    void renderError();

    void renderFeedUpdate(FeedList feedList);

    void showError(String message);

    void onFeedClick(int position);
}
