/*
 * Opens an issue named by the action path: the publication id is in segment 1, the issue id in
 * segment 2 and the start page in segment 3, and all three are parsed once in the constructor.
 * Inside a ReaderActivity, it reopens the current issue if both ids match. Elsewhere it asks the
 * IssueController to load the issue with this object as listener. onIssuesLoaded then maps the
 * result and opens a purchased issue in the reader, runs ConsumableIssueAction for a consumable
 * one, or shows the paywall.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.common.action.ConsumableIssueAction;
import com.ralsavia.paperlitsp.domain.controller.IssueController;
import com.ralsavia.paperlitsp.domain.controller.IssueSource.IssuesListener;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.readers.ReaderActivity;

import java.util.List;

/**
 * To open the specified issue.
 */
public class IssueOpenCommand extends Command implements IssuesListener {

    IssueController issueController;

    ReaderNavigator reader;

    IssueListMapper issueListMapper;

    BillingService billingService;
    
    /**
     * Compared with equals in execute() and passed to loadIssue; it is assigned only in the
     * constructor.
     */
    private String publicationId;
    
    private String issueId;
    
    /**
     * Passed to the reader's openIssue; it is 0 when the path has fewer than four segments.
     */
    private int startPage;

    public IssueOpenCommand(FragmentActivity activity, String action) {
        super(activity, action);

        // Injection happens before the segments are read, and the three fields are assigned only
        // here, so execute() uses the values captured at construction.
        ActionInjector.inject(this);

        // Read the action arguments
        publicationId = readPublicationId();
        issueId = readIssueId();
        startPage = readStartPage();
    }

    /**
     * Segment 1 is the publication id. With fewer than 2 segments the literal string "NULL" is used, not
     * a null reference.
     */
    private String readPublicationId() {
        String id;

        List<String> pathSegments = getPathSegments();

        if (!hasPublicationId(pathSegments)) {
            id = "NULL";
        } else {
            id = pathSegments.get(1);
        }

        return id;
    }

    private boolean hasPublicationId(List<String> pathSegments) {
        return pathSegments.size() > 1;
    }
    
    /**
     * Segment 2 is the issue id. It defaults to the string "NULL" when there are fewer than 3
     * segments.
     */
    private String readIssueId() {
        String id;

        List<String> pathSegments = getPathSegments();

        if (!hasIssueId(pathSegments)) {
            id = "NULL";
        } else {
            id = pathSegments.get(2);
        }

        return id;
    }
    
    private boolean hasIssueId(List<String> pathSegments) {
        return pathSegments.size() > 2;
    }
    
    /**
     * Segment 3 is the start page, 0 when absent. A non-numeric segment throws
     * NumberFormatException from the constructor.
     */
    private int readStartPage() {
        int page;

        List<String> pathSegments = getPathSegments();

        if (!hasStartPage(pathSegments)) {
            page = 0;
        } else {
            // For example, segments [issue, p1, i2, 5] give startPage 5.
            page = Integer.valueOf(pathSegments.get(3));
        }

        return page;
    }
    
    private boolean hasStartPage(List<String> pathSegments) {
        return pathSegments.size() > 3;
    }

    @Override
    public void execute() {
        // In a reader, only the issue already open is reopened, and only if both publication and
        // issue ids match. Otherwise nothing happens and nothing is loaded.
        if (isReaderActivity()) {
            // The current issue is dereferenced with no null check, so the reader must already
            // have an issue open.
            PPIssue localIssue = currentIssue();

            if (localIssue.getPublicationId().equals(publicationId) && 
                localIssue.getIssueId().equals(issueId)) {
                    // The local issue is mapped and opened directly, without the purchase-state
                    // check that openIssue makes.
                    openPurchasedIssue(issueListMapper.mapIssue(localIssue));
            }
        } else {
            // Results come back through onIssuesLoaded; onDone is empty.
            issueController.loadIssue(publicationId, issueId, this);
        }
    }

    private PPIssue currentIssue() {
        return ((ReaderActivity)activity).getCurrentIssue();
    }
    
    private boolean isReaderActivity() {
        return activity instanceof ReaderActivity;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onIssuesLoaded(String publicationId, IssueList issueList, List<Issue> localIssues) {
        openIssue(publicationId, issueList, localIssues);
    }

    private void openIssue(String publicationId, IssueList issueList, List<Issue> localIssues) {
        // The billing service's purchased transactions and the local issues go to the mapper
        // together with the loaded list, and the state checked below comes from the resulting
        // model.
        List<IssueModel> issueModels =
            issueListMapper.mapIssueList(publicationId, issueList, billingService.getPurchasedTransactions(), localIssues);

        // Only the first mapped model is used; an empty list would throw
        // IndexOutOfBoundsException.
        IssueModel issueModel = issueModels.get(0);

        if (issueModel.getState().isPurchased()) {
            openPurchasedIssue(issueModel);
        } else {
            // Navigation is hidden only on the non-purchased path and only in
            // PPNativeHomeActivity.
            if (activity instanceof PPNativeHomeActivity) {
                ((PPNativeHomeActivity) activity).setNavigationVisibility(View.GONE);
            }
            openIssueModel(issueModel);
        }
    }

    private void openIssueModel(IssueModel issueModel) {
        // Any non-purchased state other than CONSUMABLE goes to the paywall.
        if (issueModel.getState().equals(IssueState.CONSUMABLE)) {
            new ConsumableIssueAction(activity, issueModel).execute();
        } else {
            // A null thumbnail URI is sent as an empty string, and the publish date is formatted
            // by AppPaths.formatDate.
            reader.showPaywall(activity,
                issueModel.getThumbnailUri() != null ? issueModel.getThumbnailUri().toString() : "",
                issueModel.getIssueId(),
                issueModel.getIssueName(),
                issueModel.getPublicationId(),
                issueModel.getPublicationTitle(),
                issueModel.getCaption(),
                issueModel.getProductId(),
                issueModel.getTitle(),
                issueModel.getStoreProductId(),
                AppPaths.formatDate(issueModel.getPublishedOn()),
                issueModel.getUploadFilename());
        }
    }

    /**
     * startPage comes from segment 3 of the action, 0 by default.
     */
    private void openPurchasedIssue(IssueModel issueModel) {
        // The two empty strings and false are fixed arguments; of the values passed here, only
        // startPage comes from the action.
        reader.openIssue(activity,
            issueModel.getPublicationId(),
            issueModel.getIssueId(),
            issueModel.getState(),
            issueModel.getPublicationTitle(),
            issueModel.getTitle(),
            issueModel.getVariantType(),
            "",
            "",
            startPage,
            false,
            issueModel.getStoreProductId());
    }
    
}
