/*
 * Presents the issue list of one publication and keeps the selected issue in a shared selection
 * model. The loader returns pages through one callback. The first page replaces the list and is
 * shown. Later pages are merged by publication and issue id, and the merged list goes to
 * appendIssues. Every issue action first selects the issue, then hands it to the navigator.
 * attachView registers a receiver so a completed purchase can open the selected issue. The
 * receiver is created after ActionInjector.inject, so it gets whatever configuration and
 * billingService that call left.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueListView;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class IssueSelectionPresenter implements IssueActions {
  IssueListMapper issueListMapper;
  IssueNavigator navigator;
  IssueLoader loader;
  BillingService billingService;
  AppConfiguration configuration;
  private IssueListView view;
  private String publicationId;
  private List<IssueModel> issues;
  private IssueLoader.IssueCallback callback = new IssueLoader.IssueCallback() {
    @Override
    public void onIssuesLoaded(String publicationId, IssueList issueList, List<Issue> localIssues) {
      // Each page is mapped with the current purchased transactions and the locally stored issues,
      // then replaces the list before it is shown.
      List<IssueModel> mapped = issueListMapper.mapIssueList(publicationId, issueList, billingService.getPurchasedTransactions(), localIssues);
      setIssues(mapped);
      showIssues();
    }

    @Override
    public void onMoreIssuesLoaded(String publicationId, IssueList issueList, List<Issue> localIssues) {
      List<IssueModel> mapped = issueListMapper.mapIssueList(publicationId, issueList, billingService.getPurchasedTransactions(), localIssues);
      // A further page is merged into the current list, and the whole merged list, not only the
      // new page, is passed to appendIssues.
      mergeIssues(mapped);
      appendIssues();
    }

    @Override
    public void onIssuesCleared() {
      if (view != null)
        view.clearIssues();
    }

    @Override
    public void onEmpty() {
      showEmpty();
    }

    @Override
    public void onError(ErrorResult errorResult) {
      if (view != null)
        view.showMessage(errorResult.getMessage());
    }
  };
  private LocalBroadcastManager localBroadcastManager;
  private PublicationIssueSelectionModel selectionModel;
  private PurchaseReceiver purchaseReceiver;

  public IssueSelectionPresenter() {
    ActionInjector.inject(this);
    purchaseReceiver = new PurchaseReceiver(this, configuration, billingService);
  }

  public void onAttach(Context context) {
    loader.init();
  }

  public void refresh() {

  }

  public void attachView(IssueListView view, PublicationIssueSelectionModel selectionModel) {
    this.view = view;
    this.selectionModel = selectionModel;

    // The view's context supplies the local broadcast manager; the receiver hears only
    // completed-purchase broadcasts until detach unregisters it.
    this.localBroadcastManager = LocalBroadcastManager.getInstance(view.getContext());
    this.localBroadcastManager.registerReceiver(purchaseReceiver,
        new IntentFilter("PaywallTransactionUpdatedReceiver.purchasedCompleted"));
    // Re-sends the selection the model already holds; a null selection is stored again but
    // produces no broadcast.
    broadcastIssueUpdate(this.selectionModel.getSelection().get());
  }

  public void loadIssues(String publicationId) {
    this.publicationId = publicationId;
    // The view must already be attached, since it is called here without a null check.
    view.showLoading();
    restart();
  }

  public void stopLoading() {
    loader.stop();
  }

  /**
   * Asks for the next page without resetting the loader, unlike loadIssues.
   */
  public void loadMore() {
    requestIssues();
  }

  private void restart() {
    loader.reset();
    requestIssues();
  }

  private void requestIssues() {
    loader.load(this.publicationId, callback);
  }

  private void setIssues(List<IssueModel> issues) {
    this.issues = issues;
  }

  private void mergeIssues(List<IssueModel> issues) {
    // Keys are publication id and issue id concatenated. The LinkedHashMap keeps first-seen order,
    // while a later model with the same key replaces the earlier one in its old position. For
    // example, existing A1, A2 and new A2', A3 give A1, A2', A3. Nulls in the current list are
    // dropped.
    LinkedHashMap<String, IssueModel> map = new LinkedHashMap<>();
    for (IssueModel model : this.issues) {
      if (model != null) {
        map.put(model.getPublicationId() + model.getIssueId(), model);
      }
    }
    for (IssueModel model : issues) {
      map.put(model.getPublicationId() + model.getIssueId(), model);
    }
    setIssues(new ArrayList<IssueModel>(map.values()));
  }

  private void showIssues() {
    if (issues != null && view != null) {
      view.showIssues(issues);
      this.view.hideLoading();
    }
  }

  private void appendIssues() {
    if (issues != null && view != null) {
      view.appendIssues(issues);
    }
  }

  private void showEmpty() {
    if (view != null) {
      view.showEmptyView();
    }
  }

  @Override
  public void broadcastIssueUpdate(IssueModel issue) {
    this.selectionModel.select(issue);
    this.navigator.broadcastIssueUpdate(issue);
  }

  @Override
  public void showTableOfContents(Activity activity, IssueModel issue) {
    this.selectionModel.select(issue);
    this.navigator.showTableOfContents(activity, issue);
  }

  @Override
  public void openIssue(Activity activity, IssueModel issue) {
    this.selectionModel.select(issue);
    this.navigator.openIssue(activity, issue);
  }

  @Override
  public void openIssue(Activity activity, IssueModel issue, int page) {
    this.selectionModel.select(issue);
    this.navigator.openIssue(activity, issue, page);
  }

  /**
   * Selects the issue, or clears the selection when it is the selected one.
   */
  @Override
  public void toggleSelection(Activity activity, IssueModel issue) {
    // Clearing selects null, which updates the model but sends no broadcast because the navigator
    // skips null issues.
    broadcastIssueUpdate(issue.equals(getSelectedIssue()) ? null : issue);
  }

  /**
   * Fetches an issue the user may read into the app's storage; any other issue goes the way
   * opening it goes.
   */
  @Override
  public void downloadIssue(IssueModel issue) {
    if (!issue.getState().isReadable()) {
      openIssue(ActivityTracker.getCurrentActivity(), issue);
      return;
    }
    this.selectionModel.select(issue);
    // The issue path is resolved with true as third argument, and the callback given to the
    // downloader overrides no methods.
    ArticleDownloader.getInstance().download(
        AppConfig.getInstance().resolveIssuePath(issue.getPublicationId(), issue.getIssueId(), true),
        new ContentCacheCallback() { });
  }

  @Override
  public IssueModel getSelectedIssue() {
    return this.selectionModel.getSelection().get();
  }

  @Override
  public void detach() {
    if (this.navigator != null) {
      this.navigator = null;
    }
    // Unregistering happens only if attachView ran, since only it sets localBroadcastManager.
    if (this.localBroadcastManager != null) {
      this.localBroadcastManager.unregisterReceiver(this.purchaseReceiver);
      this.localBroadcastManager = null;
    }
    this.purchaseReceiver = null;
    this.view = null;
    this.loader = null;
    this.callback = null;
  }
}
