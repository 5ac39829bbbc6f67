package com.ralsavia.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.stub.contentserver.ContentServer;

import java.io.File;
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
        server = ContentServer.start(0, new File("stubs/data"));
        app = RuntimeEnvironment.getApplication();
        ActivityTracker.init(app);
        new AppConfiguration(app, AppPaths.getPath(app)).setServerUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
