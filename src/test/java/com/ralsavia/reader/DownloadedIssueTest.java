/*
 * Base for tests that need downloaded issues and running activities. download drives an
 * IssueHandle against the server of ServerTest and blocks until it gets a file or an error. start
 * builds activities through Robolectric and remembers each controller. After each test,
 * destroyActivities pauses, stops and destroys every remembered activity.
 */
package com.ralsavia.reader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.model.issue.IssueHandleImpl;
import com.ralsavia.reader.util.download.ContentCacheCallback;
import com.ralsavia.test.ServerTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the reader-side tests: issues downloaded from the content-server replacement with the
 * app's download chain, and fragments shown in an activity.
 */
public abstract class DownloadedIssueTest extends ServerTest {

    protected void download(String publicationId, String issueId) throws Exception {
        // Holds the outcome from whichever callback fires: a File on success or the Exception on
        // failure. The AtomicReference lets a callback on another thread publish it to the waiting
        // test.
        final AtomicReference<Object> result = new AtomicReference<>();
        IssueHandle handle = new IssueHandleImpl().withSource(publicationId, issueId);
        handle.setCallback(new ContentCacheCallback() {
            @Override
            public void onFileReady(String url, File file) {
                result.set(file);
            }

            @Override
            public void onError(Exception exception) {
                result.set(exception);
            }
        });
        // load(null) starts the download. The wait ends on success or failure, and an error's text
        // becomes the assertion message.
        handle.load(null);
        await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof File);
    }

    private final List<ActivityController<?>> activities = new ArrayList<>();

    /**
     * Started activities are destroyed after the test, so their receivers go too.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned; the controller is kept for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    protected FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = start(FragmentActivity.class, null);
        // commitNow adds the fragment synchronously, so its view is in place when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : activities) {
            // Each activity is taken back down through pause, stop and destroy, the reverse of
            // setup, so its destroy callbacks run before the next test.
            controller.pause().stop().destroy();
        }
    }
}
