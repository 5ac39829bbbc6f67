/*
 * Shows one issue's details in a layout chosen by the selected template. Three local broadcast
 * receivers, registered only between onResume and onPause, keep the screen current. The issue is
 * not passed in when the fragment is created; it arrives through handleExtras, and
 * updateIssueState changes its state. Each change redraws through showIssue. Until an issue is
 * set, and for views a template's layout lacks, that part of the screen stays as inflated.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.readers.manager.Readers;

/**
 * The details of the issue selected in the newsstand: cover, names, description and what the
 * user may do with it, kept up to date as it is bought and downloaded.
 */
public class IssueDetailsFragment extends TemplatedFragment {

    ReaderNavigator reader;
    AnalyticsTracker readerService;
    ColorManager userConfiguration;
    UserSession userSession;
    AppConfiguration configuration;
    BillingService billingService;
    IssueLayoutProvider issueLayoutProvider;
    LocalBroadcastManager supportManager;
    Readers readers;
    AppConfiguration appConfiguration;
    IssueStatusUpdater issueStatusUpdater;

    private IssueModel issue;
    private View view;
    private BroadcastReceiver extrasReceiver;
    private BroadcastReceiver archivedReceiver;
    private BroadcastReceiver purchaseReceiver;

    public static IssueDetailsFragment newInstance(int template) {
        IssueDetailsFragment fragment = new IssueDetailsFragment();
        Bundle arguments = new Bundle();
        // Stored under the TemplatedFragment key; onCreateView chooses its layout from
        // getSelectedTemplate.
        arguments.putInt("TemplatedFragment.selectedTemplate", template);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
        // The receivers are created once, with this fragment passed in, and reused for every
        // resume and pause cycle.
        extrasReceiver = new IssueExtrasReceiver(this);
        archivedReceiver = new IssueArchivedReceiver(this);
        purchaseReceiver = new PurchaseTransactionReceiver(this, appConfiguration, billingService);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the provider for the selected template, so the views found below
        // may or may not exist.
        view = inflater.inflate(issueLayoutProvider.getIssueDetailsLayout(getSelectedTemplate()), container, false);
        View action = view.findViewById(R.id.issue_details_action);
        if (action != null) {
            // The listener reads the issue field at tap time, so it opens whichever issue is shown
            // then, or null if none has arrived.
            action.setOnClickListener(v -> SPApplication.getGraph().issueNavigator().openIssue(getActivity(), issue));
        }
        // Redraws an issue that was set before the view was rebuilt. On first creation the issue
        // is still null and showIssue returns at once.
        showIssue();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each registration here must be matched by the unregistration in onPause, so the
        // receivers are active only while the fragment is resumed.
        supportManager.registerReceiver(extrasReceiver, new IntentFilter("IssueDetailsFragment.updateDetailInfo"));
        supportManager.registerReceiver(archivedReceiver, new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
        supportManager.registerReceiver(purchaseReceiver, new IntentFilter("BillingService.Purchase"));
    }

    @Override
    public void onPause() {
        supportManager.unregisterReceiver(extrasReceiver);
        supportManager.unregisterReceiver(archivedReceiver);
        supportManager.unregisterReceiver(purchaseReceiver);
        super.onPause();
    }

    public void handleExtras(Bundle extras) {
        // A null Bundle, or one without the parcelable, leaves both the current issue and the
        // screen as they are.
        IssueModel shown = extras == null ? null : (IssueModel) extras.getParcelable("paperlitsp.issuemodel");
        if (shown != null) {
            issue = shown;
            showIssue();
        }
    }

    public void updateIssueState(IssueState state) {
        // Precondition: an issue must already be set, because it is used without a null check.
        issue.setState(state);
        showIssue();
    }

    public IssueModel getIssue() {
        return issue;
    }

    public String getIssueId() {
        // Null until an issue has arrived, and the same holds for the publication id below.
        return issue != null ? issue.getIssueId() : null;
    }

    public String getPublicationId() {
        return issue != null ? issue.getPublicationId() : null;
    }

    /**
     * The views the template's layout has show the issue; a template without details has none.
     */
    private void showIssue() {
        // Returns before the view exists or before any issue is set; onCreateView and both setters
        // call this again later.
        if (view == null || issue == null) {
            return;
        }
        CachedApiUrlImageView cover = (CachedApiUrlImageView) view.findViewById(R.id.issue_details_cover);
        // The cover is set only when the layout has a cover view and the issue has a thumbnail.
        // Otherwise whatever the view already shows is kept.
        if (cover != null && issue.getThumbnailUri() != null) {
            cover.setImageURI(issue.getThumbnailUri());
        }
        setText(R.id.issue_details_name, issue.getIssueName());
        setText(R.id.issue_details_publication, issue.getPublicationTitle());
        setText(R.id.issue_details_description, issue.getCaption());
        ProductPriceTextView action = (ProductPriceTextView) view.findViewById(R.id.issue_details_action);
        if (action != null) {
            // The action view is bound to the current issue on each redraw, so a state change from
            // updateIssueState reaches it.
            action.bindIssue(issue, action);
        }
    }

    private void setText(int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        // Views missing from the template's layout are skipped.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
