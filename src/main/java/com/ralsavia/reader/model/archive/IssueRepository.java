package com.ralsavia.reader.model.archive;

import com.ralsavia.paperlitcore.domain.Callback;
import com.ralsavia.reader.model.ArchivedIssue;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.ValueCallback;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.IssueCallback;

import java.util.ArrayList;

/**
 * The archive of the issues the user keeps.
 */
public interface IssueRepository {

    Issue getIssue(String publicationId, String issueId);

    /**
     * The archived edition of an issue, found by issue id and product id; null when not archived.
     */
    ArchivedIssue findIssue(String issueId, String productId);

    boolean hasIssue(String publicationId, String issueId);

    boolean isIssueAvailable(String publicationId, String issueId, Boolean doSplit);

    void isIssueArchived(String publicationId, String issueId, ValueCallback<Boolean> callback);

    /**
     * Loads the issues of the given publications, of all when null.
     */
    void loadIssues(IssueLoadCallback<ArrayList<Issue>> callback, ArrayList<String> publications);

    void listSortedIssues(IssueLoadCallback<ArrayList<Issue>> callback, ArrayList<String> publications);

    void onListChanged(ArrayList<Issue> issues);

    void storeIssue(PPIssue issue);

    void deleteIssues(ArrayList<Issue> issues, Callback callback);

    void refreshIssue(String publicationId, String issueId, Boolean doSplit, IssueCallback callback, boolean flushPending);

    void saveSetting(String key, String value);
}
