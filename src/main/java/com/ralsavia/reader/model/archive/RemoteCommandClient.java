package com.ralsavia.reader.model.archive;

import android.net.Uri;

import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.util.HttpResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote archive's protocol: a command is a GET of its URL with the issue's publication and
 * issue ids; the archive lists its issues as a JSON array of those ids.
 */
public class RemoteCommandClient {

    /**
     * True when the action's URL is configured.
     */
    public boolean canExecute(String action, Object... params) {
        return AppConfig.getInstance().resolveUrl(action) != null;
    }

    /**
     * The URL to GET for the command on the issue.
     */
    public String execute(String commandUrl, Issue issue) {
        Uri.Builder url = Uri.parse(commandUrl).buildUpon();
        if (issue.getPublicationId() != null) {
            url.appendQueryParameter("publicationId", issue.getPublicationId());
        }
        if (issue.getIssueId() != null) {
            url.appendQueryParameter("issueId", issue.getIssueId());
        }
        return url.build().toString();
    }

    /**
     * The issues of the archive's answer, taken from the store when asked and it has them; null
     * when the answer is not a list.
     */
    public ArrayList<Issue> parseIssues(HttpResult result, ContextIssueRepository store, boolean fromStore) {
        try {
            JSONArray entries = new JSONArray(result.body);
            ArrayList<Issue> issues = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String publicationId = entry.getString("publicationId");
                String issueId = entry.getString("issueId");
                Issue stored = fromStore ? store.getIssue(publicationId, issueId) : null;
                issues.add(stored != null ? stored : new Issue(publicationId, issueId, null, null, -1, null, null,
                        null, null, null, null, -1, null, -1, null));
            }
            return issues;
        } catch (JSONException e) {
            return null;
        }
    }
}
