/*
 * Checks the remote archive against the test's content server in three cases: a full sync, a
 * delete made while the server is down, and an issue refresh. remoteArchive and put call the
 * server's archive endpoints directly, outside the code under test, to read and seed its state.
 * requests counts the logged request lines that start with a given method and path prefix, so each
 * assertion can tell how often an endpoint was hit. The server field is replaced mid-test when the
 * server is restarted.
 */
package com.ralsavia.reader.model.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.bootstrap.ReaderSyncTask;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.stub.contentserver.ContentServer;
import com.ralsavia.test.ServerTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RemoteArchiveTest extends ServerTest {

    private static Issue issue(String publicationId, String issueId) {
        // Only the two ids are set and the rest are null or -1, matching the bare issues the
        // remote listing is compared with.
        return new Issue(publicationId, issueId, null, null, -1, null, null, null, null, null, null, -1, null, -1, null);
    }

    private String remoteArchive() throws Exception {
        return AppPaths.fetch(server.getBaseUrl() + "/archive/get", null, new UrlConnectionFactory()).body;
    }

    private void put(String publicationId, String issueId) throws Exception {
        AppPaths.fetch(server.getBaseUrl() + "/archive/put?publicationId=" + publicationId + "&issueId=" + issueId, null,
                new UrlConnectionFactory());
    }

    private long requests(String prefix) {
        // Counts every request the server has logged, including the ones the test itself sends
        // through put and remoteArchive.
        return server.getRequests().stream().filter(request -> request.startsWith(prefix)).count();
    }

    @Test
    public void theRemoteArchiveSyncs() throws Exception {
        // Before the sync, d2 exists only locally, w1 only remotely, and daily/withdrawn only
        // remotely. The sync is expected to push d2, delete withdrawn and keep w1.
        new ContextIssueRepository(app).storeIssues(new ArrayList<>(Arrays.asList(issue("daily", "d2"))));
        put("weekly", "w1");
        put("daily", "withdrawn");

        new ReaderSyncTask().sync();
        // The delete of withdrawn is waited for as the sign that the sync has reached its deletes.
        await(() -> requests("GET /archive/del?publicationId=daily&issueId=withdrawn") == 1);

        // Counted before remoteArchive below sends a get of its own.
        assertEquals(1, requests("GET /archive/get"));
        assertEquals(1, requests("GET /archive/put?publicationId=daily&issueId=d2"));
        String remote = remoteArchive();
        assertTrue(remote.contains("\"d2\""));
        assertTrue(remote.contains("\"w1\""));
        assertFalse(remote.contains("withdrawn"));
    }

    @Test
    public void aCommandMadeOfflineIsQueuedAndReplayed() throws Exception {
        RemoteIssuesArchive archive = new RemoteIssuesArchive(app);
        // With the server stopped the delete cannot reach it, yet done is still expected to be
        // called.
        server.stop();
        AtomicBoolean done = new AtomicBoolean();
        archive.deleteIssues(new ArrayList<>(Arrays.asList(issue("weekly", "w1"))), () -> done.set(true));
        await(done::get);

        // The restarted server may listen at another address, so the app's server URL is set to it
        // before anything else is sent.
        server = ContentServer.start(0, new File("stubs/data"));
        new AppConfiguration(app, AppPaths.getPath(app)).setServerUrl(server.getBaseUrl());
        // w1 is put back after the offline delete, so it can disappear from the listing only if
        // the queued delete is replayed first.
        put("weekly", "w1");
        put("sport", "s1");
        AtomicReference<List<Issue>> listed = new AtomicReference<>();
        archive.loadIssues(listed::set, null);
        await(() -> listed.get() != null);

        // Only s1 remains, so the queued delete ran before the list was fetched.
        assertEquals(Arrays.asList(issue("sport", "s1")), listed.get());
        assertEquals(1, requests("GET /archive/del?publicationId=weekly&issueId=w1"));
        listed.set(null);
        archive.loadIssues(listed::set, null);
        await(() -> listed.get() != null);
        // The second load sends no further delete, so the queue is emptied once it has been
        // replayed, while each load still fetches the list.
        assertEquals(1, requests("GET /archive/del"));
        assertEquals(2, requests("GET /archive/get"));
    }

    @Test
    public void anIssueIsRefreshedWhileNothingIsArchivedLocally() throws Exception {
        AtomicReference<PPIssue> refreshed = new AtomicReference<>();
        // Refreshes weekly/w1 while the local archive holds nothing.
        new RemoteIssuesArchive(app).refreshIssue("weekly", "w1", false, refreshed::set, false);
        await(() -> refreshed.get() != null);

        assertEquals("w1", refreshed.get().getIssueId());
        // Even with nothing archived locally, the refresh sends the server a delete for that
        // issue.
        assertEquals(1, requests("GET /archive/del?publicationId=weekly&issueId=w1"));
    }
}
