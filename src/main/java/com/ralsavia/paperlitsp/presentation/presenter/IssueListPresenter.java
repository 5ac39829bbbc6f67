package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;

/**
 * Loads publications and hands the result to the listeners registered before the load finishes.
 */
public interface IssueListPresenter extends Presenter {

  /**
   * Load all publications.
   */
  void loadPublications();

  /**
   * Add a listener to be called when publications have been loaded.
   */
  void addListener(ItemSelectionListener listener);
}
