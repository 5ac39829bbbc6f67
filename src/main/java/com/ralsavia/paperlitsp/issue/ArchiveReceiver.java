/*
 * Keeps an in-memory list of archived issues, first filled from the issue repository and then kept
 * current by broadcasts. The single instance is created lazily through getInstance. On creation it
 * injects its repository, asks the repository to load issues, and stores them once the inner
 * mapper has converted them. onReceive adds one issue for a new-download broadcast or removes the
 * issues listed in an archive-deleted broadcast. It then sends a local update broadcast so that
 * observers can reread getIssues.
 */
package com.ralsavia.paperlitsp.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ArchiveReceiver extends BroadcastReceiver {

    /**
     * Single shared instance; only getInstance assigns it.
     */
    private static ArchiveReceiver instance;

    /**
     * Starts empty and is replaced as a whole when the repository load callback runs, so a
     * reference taken earlier keeps pointing at the old list.
     */
    private List<IssueModel> issues = new ArrayList<>();

    IssueRepository issueRepository;

    public static ArchiveReceiver getInstance() {
        if (instance == null) {
            // Double-check idiom for lazy initialization
            synchronized (ArchiveReceiver.class) {
                if (instance == null) {
                    instance = new ArchiveReceiver();
                }
            }
        }
        return instance;
    }

    private final IssueModelMapper mapper;

    private ArchiveReceiver() {
        // Injection must come first because the load call below uses issueRepository.
        ActionInjector.inject(this);
        mapper = new IssueModelMapper();
        // The callback swaps in a new list built by mapAll rather than adding to the current one.
        issueRepository.loadIssues(issues -> ArchiveReceiver.this.issues = mapper.mapAll(issues), null);
    }

    public List<IssueModel> getIssues() {
        // Returns the field itself, not a copy, so callers see later adds and removals made on
        // this list.
        return issues;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (isNewIssueDownloaded(intent)) {
            IssueModel newIssue = parseNewIssue(intent);
            addIssue(newIssue);
        } else if (isArchivedDeleted(intent)) {
            ArrayList<PPIssue> deletedIssues = getArchivedDeletedList(intent);
            removeIssues(deletedIssues);
        }

        // Sent after either branch and also for an action that matches neither, so listeners are
        // told even when nothing changed.
        notifyArchiveUpdated(context);
    }

    private ArrayList<PPIssue> getArchivedDeletedList(Intent intent) {
        return intent.getExtras().getParcelableArrayList("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED_LIST");
    }

    private void removeIssues(List<PPIssue> toRemoveList) {

        // Each entry to remove scans from the start of the list and removes at most one match with
        // equal publication and issue ids; for example, two stored copies of issue A need A listed
        // twice to both go.
        for (PPIssue issue : toRemoveList) {
            ListIterator<IssueModel> iterator = issues.listIterator();
            while (iterator.hasNext()) {
                IssueModel old = iterator.next();
                if (old.getPublicationId().equals(issue.getPublicationId()) &&
                        old.getIssueId().equals(issue.getIssueId())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private void notifyArchiveUpdated(Context context) {
        Intent updateIntent = new Intent("SPArchiveRequestReceiver.updateIntent");
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
    }

    private boolean addIssue(IssueModel issue) {
        // Appends without looking for an entry that already has the same ids.
        return issues.add(issue);
    }

    private boolean isArchivedDeleted(Intent intent) {
        String action = intent.getAction();
        return action.equals("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED");
    }

    private boolean isNewIssueDownloaded(Intent intent) {
        String action = intent.getAction();
        return action.equals("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED");
    }

    private IssueModel parseNewIssue(Intent intent) {
        String pubId = intent.getStringExtra("pubblicationId");
        String issueId = intent.getStringExtra("issueId");
        boolean isPreview = intent.getBooleanExtra("issuePreview", false);
        // Missing extras fall back to defaults: preview false and unique id -1, which is stored as
        // the string "-1".
        int uniqueId = intent.getIntExtra("uniqueId", -1);

        // Only the ids, unique id and preview flag are set here; title, thumbnail and state are
        // left as IssueModel has them, unlike entries built by the mapper.
        IssueModel issue = new IssueModel(pubId, issueId);
        issue.setUniqueId(String.valueOf(uniqueId));
        issue.setPreview(isPreview);
        return issue;
    }

    /**
     * Converts repository Issue objects into IssueModel entries for the archive list; mapAll keeps
     * the input order and returns a new list.
     */
    private class IssueModelMapper {
        private List<IssueModel> mapAll(List<Issue> list) {
            List<IssueModel> issueList = new ArrayList<>();
            for (Issue issue : list) {
                issueList.add(toIssueModel(issue));
            }
            return issueList;
        }

        private IssueModel toIssueModel(Issue issue) {
            IssueModel issueModel = new IssueModel(issue.getPublicationId(), issue.getIssueId());
            issueModel.setPreview(issue.isPreview());
            issueModel.setUniqueId(String.valueOf(issue.getUniqueId()));
            issueModel.setTitle(issue.getTitle());
            issueModel.setThumbnailUri(AppPaths.toUri(issue.getCoverUrl()));
            // The model's not-for-sale flag is taken from the issue's free flag.
            issueModel.setNotForSale(issue.isFree());
            // Every issue loaded from the repository is marked ARCHIVED.
            issueModel.setState(IssueState.ARCHIVED);
            return issueModel;
        }
    }
}
