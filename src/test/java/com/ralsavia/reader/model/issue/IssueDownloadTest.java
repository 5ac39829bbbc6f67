/*
 * Downloads issues from the test's content server through ArticleDownloader with an
 * IssueDownloadHandler. It then checks the file left in storage, the archive entry and the
 * NEW_ISSUE_DOWNLOADED broadcast. A receiver registered before each test appends every such
 * broadcast to a list. The download helper puts the callback's outcome, a File or an Exception,
 * into one shared reference and waits on it. These two fields carry over between downloads within
 * a test, so a second download needs them reset by hand.
 */
package com.ralsavia.reader.model.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;
import com.ralsavia.test.ServerTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;

public class IssueDownloadTest extends ServerTest {

    /**
     * Filled by the receiver registered in listen; JUnit makes a new instance for each test, so
     * each test starts with an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Holds a File on success or an Exception on failure, and is also reused to catch a loadIssues
     * result.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
    }

    private void download(String publicationId, String issueId) throws InterruptedException {
        // The same resolved URL is later passed to fileFor to find where a download would have
        // been stored.
        String url = AppConfig.getInstance().resolveIssuePath(publicationId, issueId, true);
        ArticleDownloader.getInstance().download(url, new IssueDownloadHandler(new ContentCacheCallback() {
            @Override
            public void onFileReady(String url, File file) {
                result.set(file);
            }

            @Override
            public void onError(Exception exception) {
                result.set(exception);
            }
        }, new IssueReader()));
        // Any non-null value ends the wait, so a value left from an earlier download would end it
        // at once; hence the reset before a second call.
        await(() -> result.get() != null);
    }

    @Test
    public void anIssueIsDownloadedIntoStorageAndTheArchive() throws Exception {
        download("daily", "d2");

        File file = (File) result.get();
        assertTrue(file.isFile());
        // The file is expected under the app's files directory.
        assertTrue(file.getPath().startsWith(app.getFilesDir().getPath()));
        assertTrue(file.length() > 0);
        Issue archived = new ContextIssueRepository(app).getIssue("daily", "d2");
        assertEquals("pdf", archived.getVariantType());
        assertTrue(archived.isDownloadComplete());
        assertEquals(1, broadcasts.size());
        assertEquals("d2", broadcasts.get(0).getStringExtra("issueId"));
        assertEquals("daily", broadcasts.get(0).getStringExtra("pubblicationId"));
        assertEquals(1002, broadcasts.get(0).getIntExtra("uniqueId", -1));
    }

    @Test
    public void anHpubIssueIsUnpackedBeforeItIsArchived() throws Exception {
        // w1 is stored as hpub, so the result is a folder holding the unpacked content rather than
        // a single file.
        download("weekly", "w1");

        File folder = (File) result.get();
        assertTrue(folder.isDirectory());
        assertTrue(folder.list().length > 0);
        assertEquals("hpub", new ContextIssueRepository(app).getIssue("weekly", "w1").getVariantType());
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void anIssueTheServerLacksFailsAndLeavesTheArchiveAlone() throws Exception {
        // A successful first download puts one issue in the archive, the count checked at the end.
        download("daily", "d1");
        // Both fields are reset so the second download's outcome is not confused with the first.
        result.set(null);
        broadcasts.clear();

        download("daily", "nothere");

        assertTrue(result.get() instanceof Exception);
        assertNull(new ContextIssueRepository(app).getIssue("daily", "nothere"));
        // No file may be left at the path the failed download would have used.
        assertFalse(ArticleDownloader.getInstance().fileFor(AppConfig.getInstance().resolveIssuePath("daily", "nothere", true), false).exists());
        assertTrue(broadcasts.isEmpty());
        // result is read on the next line, so loadIssues is expected to call back before it
        // returns.
        new ContextIssueRepository(app).loadIssues(issues -> result.set(issues), null);
        // Only d1, from the first download, is in the archive.
        assertEquals(1, ((List<?>) result.get()).size());
    }
}
