/*
 * Base for tests that run the app against a ContentServer serving the files in stubs/data. Before
 * each test it starts the server and writes its base URL into the app configuration. After the
 * test it stops the server, logs out of the SSO service, and then clears the app's static
 * singletons, so the next test builds them anew. await and settle drive Robolectric's main looper
 * while background work proceeds.
 */
package com.ralsavia.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.stub.contentserver.ContentServer;

import com.ralsavia.paperlitcore.device.DeviceInfo;
import com.ralsavia.paperlitcore.service.AppService;
import com.ralsavia.paperlitsp.issue.ArchiveReceiver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.UpdateDataReceiver;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the app against the content-server replacement on a free loopback
 * port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ContentServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; getBaseUrl then reports the one actually
        // bound.
        server = ContentServer.start(0, new File("stubs/data"));
        app = RuntimeEnvironment.getApplication();
        new AppConfiguration(app, AppPaths.getPath(app)).setServerUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        com.ralsavia.sso.SsoService.getInstance().logout();
        resetSingletons();
    }

    /**
     * The app's process-wide single instances outlive a test's application under Robolectric;
     * each test starts without them.
     */
    private static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[] {LocalBroadcastManager.class, IssueStatusUpdater.class, ArchiveReceiver.class, UpdateDataReceiver.class,
                IssueListPresenterImpl.class, com.ralsavia.reader.ApplicationState.class, AppService.class, DeviceInfo.class, com.ralsavia.reader.util.parts.PartFileStore.class,
                com.ralsavia.paperlitsp.sync.bootstrap.BootstrapManager.class }) {
            // A field is cleared when it is static, not final, and its declared type can hold an
            // instance of the class itself. The Object check matters because Object is assignable
            // from every class, so any static Object field would otherwise be cleared too.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() != Object.class && field.getType().isAssignableFrom(type)) {
                    // Needed because such fields are usually private.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs the tasks queued on the main looper; the sleep gives background threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a condition that becomes true at
        // the deadline passes, and a timeout fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Lets background work and the main looper run for a moment.
     */
    protected static void settle() throws InterruptedException {
        // Runs 30 rounds of idling plus a 10 ms sleep, about 300 ms in all, with no condition to
        // end it early.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
