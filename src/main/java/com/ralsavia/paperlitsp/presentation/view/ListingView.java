/*
 * View contract for a listing that can refresh, load more content and report its current title.
 */
package com.ralsavia.paperlitsp.presentation.view;

public interface ListingView extends BaseView {

    void refreshContent();

    void loadMoreContent();

    String getCurrentTitle();

}
