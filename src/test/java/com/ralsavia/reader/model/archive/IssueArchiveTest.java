/*
 * Stores three issues in the context-backed archive and lists them, both whole and filtered by
 * publication. It then deletes two of them and checks the remaining list and the single local
 * broadcast naming what was deleted. issue builds an Issue from its two ids with every other field
 * fixed, so expected and stored issues are compared on the same values. list hands loadIssues a
 * setter and reads the reference straight after, so it depends on loadIssues calling back before
 * it returns. deleteIssues, by contrast, is awaited through its completion callback.
 */
package com.ralsavia.reader.model.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class IssueArchiveTest extends ServerTest {

    private static Issue issue(String publicationId, String issueId) {
        return new Issue(publicationId, issueId, "Issue " + issueId, publicationId, 1.4f, "2026-12-01T10:00:00+0000",
                "pdf", null, null, false, null, -1, null, -1, null);
    }

    /**
     * A null publications list means no filter, as the first assertion shows.
     */
    private ArrayList<Issue> list(ContextIssueRepository archive, ArrayList<String> publications) {
        AtomicReference<ArrayList<Issue>> loaded = new AtomicReference<>();
        archive.loadIssues(loaded::set, publications);
        // Null if loadIssues has not called back by the time it returns.
        return loaded.get();
    }

    @Test
    public void archivedIssuesAreListedAndSomeDeleted() throws Exception {
        ContextIssueRepository archive = new ContextIssueRepository(app);
        // The unfiltered list is expected back in this same order.
        archive.storeIssues(new ArrayList<>(Arrays.asList(issue("daily", "d1"), issue("daily", "d2"), issue("weekly", "w1"))));
        List<Intent> broadcasts = new ArrayList<>();
        // Registered after storing, so only the broadcast from the delete is collected.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED"));

        assertEquals(Arrays.asList(issue("daily", "d1"), issue("daily", "d2"), issue("weekly", "w1")), list(archive, null));
        assertEquals(Arrays.asList(issue("weekly", "w1")), list(archive, new ArrayList<>(Arrays.asList("weekly"))));

        AtomicBoolean done = new AtomicBoolean();
        // Deletes issues of two publications in one call; the callback sets done once it has
        // finished.
        archive.deleteIssues(new ArrayList<>(Arrays.asList(issue("daily", "d1"), issue("weekly", "w1"))), () -> done.set(true));
        await(done::get);

        assertEquals(Arrays.asList(issue("daily", "d2")), list(archive, null));
        // One broadcast for the whole batch, not one per issue.
        assertEquals(1, broadcasts.size());
        // The extra carries the deleted issues as PPIssue parcelables, in the order they were
        // passed to deleteIssues.
        ArrayList<PPIssue> deleted = broadcasts.get(0).getParcelableArrayListExtra("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED_LIST");
        assertEquals(2, deleted.size());
        assertEquals("d1", deleted.get(0).getIssueId());
        assertEquals("weekly", deleted.get(1).getPublicationId());
        assertTrue(archive.hasIssue("daily", "d2"));
    }
}
