/*
 * Builds the full device state from Robolectric's display metrics, a fresh AppConfiguration and a
 * nested user lambda, then checks each field against the value it came from. Screen width, height
 * and dpi come back as strings, and the device is reported as a phone.
 */
package com.ralsavia.reader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.test.ServerTest;

import org.json.JSONObject;
import org.junit.Test;

public class ApplicationStateTest extends ServerTest {

    @Test
    public void theDeviceStateHoldsTheScreenAndTheSignedInUser() throws Exception {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // The nested lambdas give the id only once both are called; ralsaviaId holding user-7
        // shows the state went through both.
        JSONObject state = ApplicationState.create(app, metrics, display, new AppConfiguration(app, AppPaths.getPath(app)),
                () -> () -> "user-7").getFullState();

        assertEquals(String.valueOf(display.getWidth()), state.getString("screenWidth"));
        assertEquals(String.valueOf(display.getHeight()), state.getString("screenHeight"));
        assertEquals(String.valueOf(metrics.densityDpi), state.getString("screenDpi"));
        assertEquals("phone", state.getString("deviceType"));
        assertEquals("user-7", state.getString("ralsaviaId"));
        assertEquals("newsstand", state.getString("projectId"));
    }
}
