package com.ralsavia.paperlitcore.session;

import android.content.Context;

import com.ralsavia.paperlitcore.domain.ChannelList;
import com.ralsavia.paperlitcore.domain.FeedList;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.SearchResult;

import com.ralsavia.paperlitcore.domain.StoreProduct;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The user's session with the content server: what it lists and what it is told. The load calls
 * block, so they run off the main thread.
 */
public interface UserSession {

    PublicationList loadPublications(String page) throws IOException;

    /**
     * One page of a publication's issues, remembered with the pages loaded before it; the first
     * page (a null page) starts over.
     */
    IssueList loadIssues(String publicationId, String page) throws IOException;

    /**
     * The issues of the publication loaded so far; null when none were.
     */
    IssueList getIssueList(String publicationId);

    IssueList loadIssue(String publicationId, String issueId) throws IOException;

    SearchResult search(String query) throws IOException;

    /**
     * The pages of the issue whose text holds the query, as the server's JSON: items of page
     * (from 1), text (the hits marked &lt;mark&gt;…&lt;/mark&gt;) and thumbnail URL.
     */
    String searchIssue(String issueId, String query) throws IOException;

    ChannelList loadChannels() throws IOException;

    FeedList loadFeed(int channelId, String page) throws IOException;

    List<StoreProduct> loadProducts() throws IOException;

    /**
     * The content kept on the server under the key.
     */
    String loadContent(String key) throws IOException;

    /**
     * The user's settings as last loaded; empty before the first load.
     */
    UserSettings getSettings();

    UserSettings loadSettings() throws IOException;

    boolean checkIn(Context context, String registrationId) throws IOException;

    boolean track(Context context, String publicationId, String issueId, String purchaseId, String originTransactionId, String token);

    void updatePmToken(Context context, Map<String, String> params) throws IOException;

    boolean logout();
}
