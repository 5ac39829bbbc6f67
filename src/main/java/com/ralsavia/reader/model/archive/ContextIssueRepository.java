/*
 * Keeps the issues downloaded to this device in the local issue database, which is opened once in
 * the constructor. Lookups and listings read that database and answer at once on the caller's
 * thread, callbacks included. storeIssue writes a row built from a PPIssue and then announces it
 * with a local broadcast. deleteIssues removes the rows and files on a background task and
 * broadcasts the ids it removed. Settings go to a private SharedPreferences file instead of the
 * database.
 */
package com.ralsavia.reader.model.archive;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ralsavia.paperlitcore.db.DatabaseManager;
import com.ralsavia.paperlitcore.db.IssueDatabase;
import com.ralsavia.paperlitcore.domain.Callback;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.ArchivedIssue;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.ValueCallback;
import com.ralsavia.reader.model.archive.task.IssueFetchTask;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.IssueCallback;
import com.ralsavia.reader.util.download.ArticleDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import kotlin.io.FilesKt;

/**
 * The archive of the issues downloaded to this device, kept in the local database.
 */
public class ContextIssueRepository implements IssueRepository {

    private final Context context;
    private final IssueDatabase database;

    public ContextIssueRepository(Context context) {
        this.context = context;
        this.database = new DatabaseManager(context).getDatabase();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Issue getIssue(String publicationId, String issueId) {
        return database.findIssue(publicationId, issueId);
    }

    @Override
    public ArchivedIssue findIssue(String issueId, String productId) {
        Issue issue = database.findIssueRecord(issueId);
        // String.valueOf turns the record's product id into text, so a record with product id 42
        // matches only "42". A null productId never matches.
        return issue != null && String.valueOf(issue.getProductId()).equals(productId) ? issue : null;
    }

    @Override
    public boolean hasIssue(String publicationId, String issueId) {
        return getIssue(publicationId, issueId) != null;
    }

    @Override
    public boolean isIssueAvailable(String publicationId, String issueId, Boolean doSplit) {
        // doSplit is ignored: an issue counts as available exactly when its row is in the local
        // database.
        return hasIssue(publicationId, issueId);
    }

    @Override
    public void isIssueArchived(String publicationId, String issueId, ValueCallback<Boolean> callback) {
        // The callback runs at once on the caller's thread, before this method returns.
        callback.onValue(hasIssue(publicationId, issueId));
    }

    @Override
    public void loadIssues(IssueLoadCallback<ArrayList<Issue>> callback, ArrayList<String> publications) {
        // The publications list goes to the database unchanged; the interface gives null as the
        // request for all publications.
        callback.onIssuesLoaded(database.findIssues(publications));
    }

    /**
     * Sorted by publication id; issues of one publication keep their order.
     */
    @Override
    public void listSortedIssues(IssueLoadCallback<ArrayList<Issue>> callback, ArrayList<String> publications) {
        ArrayList<Issue> issues = database.findIssues(publications);
        // The database's list is sorted in place, and that same list goes to the callback.
        Collections.sort(issues, (lhs, rhs) -> lhs.getPublicationId().compareTo(rhs.getPublicationId()));
        callback.onIssuesLoaded(issues);
    }

    /**
     * Does nothing here; the local archive ignores list changes.
     */
    @Override
    public void onListChanged(ArrayList<Issue> issues) {
    }

    /**
     * Archives a downloaded issue and tells the app of it.
     */
    @Override
    public void storeIssue(PPIssue issue) {
        // The scale is stored as -1, and the archived date is now. A missing product id or remote
        // id becomes -1. A product id that is not numeric makes Integer.parseInt throw
        // NumberFormatException. The saved pages are stored as Gson JSON, or null when there are
        // none.
        Issue row = new Issue(issue.getPublicationId(), issue.getIssueId(), issue.getIssueName(),
                issue.getPublicationTitle(), -1, AppPaths.formatDate(new Date()), issue.getVariantType(),
                issue.getMetadataUrl(), AppPaths.formatDate(issue.getPublishedOn()), issue.isCachedMode(),
                issue.getVersionDate(), issue.getThumbnailPath(), issue.getGalleryUri().toString(),
                issue.getSavePages() == null ? null : new Gson().toJson(issue.getSavePages()),
                issue.getProductId() == null ? -1 : Integer.parseInt(issue.getProductId()), issue.getStoreProductId(),
                issue.getRemoteId() == null ? -1 : issue.getRemoteId(), issue.getAssetsJson());
        // The row is written before the broadcast, so a receiver that queries the database on
        // receipt finds it.
        database.storeIssue(row);
        // Receivers read these extra keys exactly as spelled, pubblicationId included, so changing
        // any key breaks them.
        Intent intent = new Intent("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED")
                .putExtra("issueName", row.getIssueName())
                .putExtra("issueId", row.getIssueId())
                .putExtra("pubblicationId", row.getPublicationId())
                .putExtra("publicationName", row.getPublicationTitle())
                .putExtra("aspectRatio", row.getScale())
                .putExtra("archivedDate", row.getArchivedDate())
                .putExtra("archivedType", row.getVariantType())
                .putExtra("archivedMetadataUrl", row.getArchiveUrl())
                .putExtra("publishedOn", row.getPublicationDate())
                .putExtra("issuePreview", row.isPreview())
                .putExtra("metadataModifiedOn", row.getVersionDate())
                .putExtra("thumbnailsUrl", row.getThumbnailsUrl())
                .putExtra("tocUrl", row.getCoverUrl())
                .putExtra("previewPages", row.getPagesRange())
                .putExtra("productId", row.getProductId())
                .putExtra("storeproductId", row.getStoreProductId())
                .putExtra("uniqueId", row.getUniqueId())
                .putExtra("assetsJson", row.getAssetsJson());
        // The broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Writes the rows directly, with no broadcast, unlike storeIssue.
     */
    public void storeIssues(ArrayList<Issue> issues) {
        for (Issue issue : issues) {
            database.storeIssue(issue);
        }
    }

    /**
     * Removes the issues and their downloaded files in the background, tells the app which went,
     * then calls back on the UI thread.
     */
    @Override
    public void deleteIssues(final ArrayList<Issue> issues, final Callback callback) {
        // doInBackground runs on a worker thread; onPostExecute runs on the UI thread with its
        // result.
        new AsyncTask<Void, Void, ArrayList<PPIssue>>() {
            @Override
            protected ArrayList<PPIssue> doInBackground(Void... params) {
                ArrayList<PPIssue> deleted = new ArrayList<>();
                for (Issue issue : issues) {
                    // The row goes first. An IOException while deleting files is only printed, so
                    // the issue is still counted and reported as deleted.
                    database.deleteIssue(issue.getPublicationId(), issue.getIssueId());
                    try {
                        if (issue.getArchiveUrl() != null) {
                            // Removes the whole folder that holds the downloaded archive file, not
                            // just the file.
                            FilesKt.deleteRecursively(ArticleDownloader.getInstance().fileFor(issue.getArchiveUrl(), false).getParentFile());
                        }
                        // Also deletes the file at the issue's resolved path; the result of delete
                        // is not checked.
                        ArticleDownloader.getInstance().fileFor(AppConfig.getInstance().resolveIssuePath(issue.getPublicationId(), issue.getIssueId(), true), false).delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The broadcast list carries only the publication and issue ids of each
                    // removed issue.
                    deleted.add(new PPIssue(issue.getPublicationId(), issue.getIssueId()));
                }
                return deleted;
            }

            @Override
            protected void onPostExecute(ArrayList<PPIssue> deleted) {
                Intent intent = new Intent("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED")
                        .putParcelableArrayListExtra("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED_LIST", deleted);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // The callback may be null; the broadcast is sent in either case.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }.execute();
    }

    /**
     * Fills the issue again from its archived record.
     */
    @Override
    public void refreshIssue(String publicationId, String issueId, Boolean doSplit, IssueCallback callback, boolean flushPending) {
        // doSplit and flushPending are not used; the task reads the issue back through this
        // repository.
        new IssueFetchTask(this, publicationId, issueId, callback).execute();
    }

    @Override
    public void saveSetting(String key, String value) {
        // apply saves the preference without waiting for the disk write.
        context.getSharedPreferences("archive", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
