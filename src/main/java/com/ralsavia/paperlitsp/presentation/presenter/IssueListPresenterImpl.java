/*
 * Loads the publication list on request and hands the mapped result to every registered listener.
 * A single shared instance is created lazily, and its constructor has ActionInjector fill in the
 * repository and mapper. Listeners are kept without duplicates. After a successful load they are
 * cleared, so each listener gets one result and must register again for the next load. On failure
 * they stay registered and receive the error message instead.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.mapping.PublicationMapper;
import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;

import java.util.ArrayList;

public class IssueListPresenterImpl implements IssueListPresenter {
  private static IssueListPresenter instance;
  PublicationRepository repository;
  PublicationMapper mapper;
  private ArrayList<ItemSelectionListener> listeners = new ArrayList<>();
  private PublicationRepository.PublicationListCallback callback = new PublicationRepository.PublicationListCallback() {
    @Override
    public void onPublicationListLoaded(PublicationList publications) {
      IssueListPresenterImpl.this.onPublicationsLoaded(publications);
    }

    @Override
    public void onPublicationListFailed(ErrorResult errorResult) {
      IssueListPresenterImpl.this.onLoadError(errorResult);
    }
  };

  /**
   * Until injection sets them, repository and mapper are null; onPublicationsLoaded skips all work
   * while mapper is null.
   */
  IssueListPresenterImpl() {
    ActionInjector.inject(this);
  }

  /**
   * Lazy creation checked twice, with the lock held on the class.
   */
  public static IssueListPresenter getInstance() {
    if (instance == null) {
      synchronized (IssueListPresenterImpl.class) {
        if (instance == null) {
          instance = new IssueListPresenterImpl();
        }
      }
    }
    return instance;
  }

  @Override
  public void addListener(ItemSelectionListener listener) {
    // contains compares with equals, so a listener added twice is still called once per load.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  @Override
  public void loadPublications() {
    repository.load(callback);
  }

  private void onPublicationsLoaded(PublicationList publications) {
    if (mapper != null && listeners != null) {
      PublicationModelList publicationList = mapper.map(publications);
      if (listeners.size() > 0) {
        for (ItemSelectionListener listener : listeners) {
          if (listener != null) {
            listener.onItemSelected(publicationList);
          }
        }
      }
      // Cleared even when there were no listeners, so those registered for this load are not
      // called again by the next one.
      listeners.clear();
    }
  }

  private void onLoadError(ErrorResult errorResult) {
    if (listeners != null && listeners.size() > 0 && errorResult != null) {
      for (ItemSelectionListener listener : listeners) {
        if (listener != null) {
          listener.onItemIdSelected(errorResult.getMessage());
        }
      }
    }
  }

  @Override
  public void detach() {
    listeners.clear();
  }
}
