/*
 * Works out the display state of each issue in a list from archive data, the user's purchase
 * transactions and the app configuration. The constructor snapshots the issues and gathers their
 * distinct publication IDs. resolve then rewrites every non-null issue's state in place in four
 * steps, and getChangedIssues compares the result with the snapshot. Transactions are dispatched
 * by product type to consumable, digital, subscription or product-ID rules, which mark matching
 * issues downloadable or consumable, while issues already archived only take the transaction's
 * purchase ID.
 */
package com.ralsavia.paperlitsp.issue;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.util.AppPaths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IssueStateResolver {

    private final AppConfiguration configuration;
    private final PurchasedTransactionList purchases;
    private final List<IssueModel> issues;
    private final List<IssueModel> originalIssues;
    private final List<String> purchasedIssueIds;
    private final List<IssueModel> archivedIssues;

    public IssueStateResolver(AppConfiguration configuration,
                              PurchasedTransactionList purchases,
                              List<IssueModel> issues,
                              List<IssueModel> archivedIssues) {

        this.configuration = configuration;
        this.purchases = purchases;
        this.issues = issues;
        // copyIssues iterates the issues field, not its argument, so issues must be assigned
        // first; the snapshot must also be taken before resolve runs so that getChangedIssues sees
        // the old states.
        this.originalIssues = copyIssues(issues);
        this.purchasedIssueIds = collectPublicationIds();
        this.archivedIssues = archivedIssues;
    }

    private ArrayList<IssueModel> copyIssues(List<IssueModel> issues) {
        ArrayList<IssueModel> newIssues = new ArrayList<>(issues.size());

        for (IssueModel issue : this.issues) {
            IssueModel newIssue = null;
            if (issue != null) {
                newIssue = IssueModel.copy(issue);
            }
            // A null entry keeps its place, so positions match the issues.
            newIssues.add(newIssue);
        }

        return newIssues;
    }

    /**
     * Keeps each publication ID once, in first-seen order; issues from publications A, B and A
     * give [A, B]. Transaction rules only act on publications in this list.
     */
    private ArrayList<String> collectPublicationIds() {
        ArrayList<String> ids = new ArrayList<>();
        String purchasedId;

        for (IssueModel issue : issues) {
            if (issue != null) {
                purchasedId = issue.getPublicationId();
                if (!ids.contains(purchasedId)) {
                    ids.add(purchasedId);
                }
            }
        }
        return ids;
    }

    /**
     * Order matters: archived issues are marked before purchases so applyToIssue can leave them
     * archived, and defaults run last because they only fill issues still in the NULL state.
     */
    public void resolve() {
        resetStates();
        markArchivedIssues();
        applyPurchases();
        applyUnsetDefaults();
    }

    /**
     * Compares each issue's state by position with the constructor snapshot. An exception at a position
     * is caught, and that issue is left out of the result.
     */
    public List<IssueModel> getChangedIssues() {
        IssueModel oldIssue;
        IssueModel newIssue;
        ArrayList<IssueModel> changedIssues = new ArrayList<>();
        // An issue that was FORSALE in the snapshot and is DOWNLOADABLE after resolve is returned;
        // one that resolves back to its old state is not.
        int size = issues.size();

        for (int i = 0; i < size; i++) {
            newIssue = issues.get(i);
            try {
                oldIssue = originalIssues.get(i);
                if (!newIssue.getState().equals(oldIssue.getState())) {
                    changedIssues.add(newIssue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return changedIssues;
    }

    private void resetStates() {
        for (IssueModel issue : issues) {
            if (issue != null) {
                issue.setState(IssueState.NULL);
            }
        }
    }

    private void applyPurchases() {
        List<PurchasedTransaction> purchasedTransactions = purchases.getTransactions();
        PurchasedTransaction currentSubscription;

        // With no transaction list, issues keep their NULL or ARCHIVED state from the earlier
        // steps until defaults run.
        if (purchasedTransactions == null) {
            return;
        }

        // Sorting in place, oldest first, means a newer transaction is applied later and its
        // purchase ID overwrites an older one on the same issue.
        sortByDate(purchasedTransactions);

        // An empty issues list skips every transaction.
        for (int t = 0; t < purchasedTransactions.size() && (issues.size() > 0); t++) {
            currentSubscription = purchasedTransactions.get(t);
            applyTransaction(currentSubscription);
        }
    }

    private void sortByDate(List<PurchasedTransaction> purchasedTransactions) {
        Collections.sort(purchasedTransactions, new Comparator<PurchasedTransaction>() {
            @Override
            public int compare(PurchasedTransaction o1, PurchasedTransaction o2) {
                return o1.getPurchaseDate().compareTo(o2.getPurchaseDate());
            }
        });
    }

    private void markArchivedIssues() {
        int index;

        for (IssueModel issue : issues) {
            if (issue != null) {
                // Found with indexOf, so the match relies on IssueModel's equals against the
                // archived list.
                index = archivedIssues.indexOf(issue);
                // The issue is marked only when its own isArchived flag is false, and the purchase
                // ID comes from the archived entry, not from the issue.
                if ((index != -1) &&
                        (issue.isArchived() == false)) {

                    issue.setState(IssueState.ARCHIVED);
                    issue.setPurchaseId(archivedIssues.get(index).getPurchaseId());
                }
            }
        }
    }

    private void applyUnsetDefaults() {
        IssueState defaultState;

        for (IssueModel issue : issues) {
            if (issue != null &&
                    issue.getState().equals(IssueState.NULL)) {

                // Example: with free access off, an issue not downloaded, a logged-out user and
                // SSO enabled, the state becomes FORSSOLOGIN; with a null configuration it stays
                // FORSALE.
                defaultState = IssueState.FORSALE;
                if (configuration != null) {

                    // Free access or a local download takes precedence over the SSO check.
                    if (configuration.isFreeAccess() || issue.isDownloaded()) {
                        defaultState = IssueState.DOWNLOADABLE;
                    } else if (!configuration.isUserLoggedIn() && configuration.isSsoEnabled()) {
                        defaultState = IssueState.FORSSOLOGIN;
                    }
                }
                issue.setState(defaultState);
            }
        }
    }

    private void applyTransaction(PurchasedTransaction transaction) {
        StoreProduct product = transaction.getProduct();

        // A transaction without a product changes nothing.
        if (product != null) {
            String productType = product.getType();
            // Type names match ignoring case, so "Consumable" takes the consumable rule; any other
            // type falls back to matching by product ID.
            if (productType.equalsIgnoreCase("consumable")) {
                applyConsumable(transaction, product);
            } else if (productType.equalsIgnoreCase("digital")) {
                applyDigital(transaction, product);
            } else if (productType.equalsIgnoreCase("subscription")) {
                applySubscription(transaction, product);
            } else {
                // default to check by product ID
                applyByProductId(product, transaction);
            }
        }
    }

    private void applyConsumable(PurchasedTransaction transaction, StoreProduct product) {
        Date purchaseDate;

        List<String> publicationIds = product.getPublications();
        purchaseDate = transaction.getPurchaseDate();

        for (String publicationId : publicationIds) {
            if (purchasedIssueIds.contains(publicationId)) {
                applyConsumableIssues(transaction, product, publicationId, purchaseDate);
            }
        }
    }

    private void applyConsumableIssues(PurchasedTransaction transaction, StoreProduct product,
                                       String publicationId, Date purchaseDate) {
        int numberOfIssues;
        boolean needMoreIssues;

        // The product's duration in days is passed to AppPaths.isInRange under this name.
        numberOfIssues = product.getDurationInDays();
        // Computed once, before the loop; marking issues here does not change the transaction's
        // issue ID count.
        needMoreIssues = hasIssuesLeft(transaction, product);

        for (IssueModel issue : issues) {
            // Issues named in the transaction are marked whatever their publication, so this
            // branch can run once for each listed publication.
            if (isIssuePurchased(transaction, issue)) {
                if (issue.getState().equals(IssueState.ARCHIVED)) {
                    issue.setPurchaseId(transaction.getPurchaseId());
                } else {
                    markDownloadable(issue, transaction);
                }
            } else if (needMoreIssues &&
                    !issue.getState().equals(IssueState.ARCHIVED) &&
                    issue.getPublicationId().equals(publicationId)) {

                // Other issues of this publication become CONSUMABLE only while the transaction
                // has capacity left, the issue is not archived and its release date falls in
                // range; a null release date never qualifies.
                Date releaseDate = issue.getPublishedOn();
                if (releaseDate != null &&
                        AppPaths.isInRange(product.getBackwardDurationInDays(), purchaseDate, numberOfIssues, releaseDate)) {

                    issue.setState(IssueState.CONSUMABLE);
                    issue.setPurchaseId(transaction.getPurchaseId());
                }
            }
        }
    }

    private boolean hasIssuesLeft(PurchasedTransaction transaction, StoreProduct product) {
        // Example: a product allowing 5 issues, with 3 issue IDs on the transaction, returns true;
        // with 5 IDs it returns false.
        return product.getNumberOfIssues() > transaction.getIssueIds().size();
    }

    private boolean isIssuePurchased(PurchasedTransaction transaction, IssueModel issue) {
        // Matches the transaction's issue IDs against the issue's store product ID.
        return transaction.getIssueIds().contains(issue.getStoreProductId());
    }

    private void applyDigital(PurchasedTransaction transaction, StoreProduct product) {
        Date purchaseDate;

        List<String> publicationIds = product.getPublications();
        purchaseDate = transaction.getPurchaseDate();

        for (String publicationId : publicationIds) {
            if (purchasedIssueIds.contains(publicationId)) {
                applyDigitalIssues(transaction, purchaseDate, publicationId, product.getDurationInDays());
            }
        }
    }

    private void applyDigitalIssues(PurchasedTransaction transaction, Date purchaseDate, String publicationId, int numberOfIssues) {
        // Release dates are not checked: while AppPaths.isActive reports true, every issue of the
        // publication is applied.
        if (AppPaths.isActive(purchaseDate, numberOfIssues)) {

            for (IssueModel issue : issues) {
                if (issue.getPublicationId().equals(publicationId)) {
                    applyToIssue(transaction, issue);
                }
            }
        }
    }

    private void applySubscription(PurchasedTransaction transaction, StoreProduct product) {
        List<String> publicationIds;
        Date purchaseDate;
        int numberOfIssues;

        publicationIds = product.getPublications();
        purchaseDate = transaction.getPurchaseDate();

        for (String publicationId : publicationIds) {
            if (purchasedIssueIds.contains(publicationId)) {
                numberOfIssues = product.getDurationInDays();
                applySubscriptionIssues(transaction, product, publicationId, purchaseDate, numberOfIssues);
            }
        }
    }

    private void applySubscriptionIssues(PurchasedTransaction transaction, StoreProduct product,
                                         String publicationId, Date purchaseDate, int numberOfIssues) {
        for (IssueModel issue : issues) {
            // Unlike the digital rule, each issue also needs a non-null release date within the
            // range AppPaths.isInRange computes from the backward duration, the purchase date and
            // the duration.
            if (issue.getPublicationId().equals(publicationId)) {

                Date releaseDate = issue.getPublishedOn();
                if (releaseDate != null &&
                        AppPaths.isInRange(product.getBackwardDurationInDays(), purchaseDate, numberOfIssues, releaseDate)) {
                    applyToIssue(transaction, issue);
                }
            }
        }
    }

    private void applyByProductId(StoreProduct product, PurchasedTransaction transaction) {
        for (IssueModel issue : issues) {
            if (issue != null &&
                    issue.getProductId() == product.getProductId()) {

                // Stops at the first issue that becomes DOWNLOADABLE; archived issues only take
                // the purchase ID and the search goes on, so at most one issue per transaction is
                // made downloadable.
                if (applyToIssue(transaction, issue)) {
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when the issue was made DOWNLOADABLE; an archived issue keeps its state
     * and just records the purchase ID.
     */
    private boolean applyToIssue(PurchasedTransaction transaction, IssueModel issue) {
        if (issue.getState().equals(IssueState.ARCHIVED)) {
            issue.setPurchaseId(transaction.getPurchaseId());
            return false;
        } else {
            markDownloadable(issue, transaction);
            return true;
        }
    }

    private void markDownloadable(IssueModel issue, PurchasedTransaction transaction) {
        issue.setState(IssueState.DOWNLOADABLE);
        issue.setPurchaseId(transaction.getPurchaseId());
    }
}
