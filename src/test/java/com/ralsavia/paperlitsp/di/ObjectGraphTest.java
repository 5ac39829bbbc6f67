/*
 * Checks that the application object builds the dependency graph and wires it up. The first test
 * sends three local broadcasts: a newly downloaded issue, a web link for the header browser, and a
 * data update. It then reads each effect back from the graph's receivers or from the next activity
 * the application started. The second test builds two commands on a real activity and checks that
 * their injected fields are the very objects the graph holds.
 */
package com.ralsavia.paperlitsp.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.action.ApiCommand;
import com.ralsavia.paperlitsp.action.UpdatePmTokenCommand;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ObjectGraphTest extends ServerTest {

    @Test
    public void theApplicationBuildsTheGraphAndRegistersItsReceivers() throws Exception {
        assertTrue(app instanceof SPApplication);
        AppGraph graph = SPApplication.getGraph();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);

        broadcasts.sendBroadcast(new Intent("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED")
                .putExtra("pubblicationId", "daily").putExtra("issueId", "d2"));
        broadcasts.sendBroadcast(new Intent("com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver")
                .putExtra("url", server.getBaseUrl() + "/content/about").putExtra("ppbt", "header"));
        broadcasts.sendBroadcast(new Intent("FirebaseDatabaseService.updateDataIntent")
                .putExtra("FirebaseDatabaseService.updateDataIntent", "{\"fullUpdate\":true}"));
        // The results are read only after settle, so that each receiver has had its turn with the
        // queued broadcasts.
        settle();

        assertEquals("d2", graph.archiveReceiver().getIssues().get(0).getIssueId());
        assertEquals(PPHeaderActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(graph.updateDataReceiver().getUpdateData().isFullUpdate());
    }

    @Test
    public void injectedObjectsShareTheGraphsInstances() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiCommand command = new ApiCommand(activity, "/logout");
        UpdatePmTokenCommand other = new UpdatePmTokenCommand(activity, "token=1");

        assertNotNull(command.api);
        // assertSame rather than assertEquals: the command's api must be the graph's own user
        // session object, and both commands must share every injected object.
        assertSame(SPApplication.getGraph().userSession(), command.api);
        assertSame(command.api, other.api);
        assertSame(command.threadExecutor, other.threadExecutor);
        assertSame(command.configuration, other.configuration);
    }
}
