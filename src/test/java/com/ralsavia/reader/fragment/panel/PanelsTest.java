/*
 * Drives the intro panel and the loading dialog inside a Robolectric FragmentActivity and checks
 * what they put on screen. introContent writes an opening.xml with one slide under
 * files/panels/daily and copies an app asset beside it as that slide's picture. Each intro test
 * binds a fragment to a publication parsed from JSON through PanelFragment.initialize. It then
 * either hands the fragment to the inherited show helper or adds it through an ActivityController,
 * so the lifecycle can be paused and resumed. Assertions come after await, since the views fill in
 * after the fragment is shown. The weekly test writes no content, so its intro takes the error
 * path.
 */
package com.ralsavia.reader.fragment.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.paperlitcore.domain.Publication;
import com.ralsavia.reader.DownloadedIssueTest;
import com.ralsavia.reader.fragment.dialog.LoadingFragment;
import com.ralsavia.reader.fragment.panel.intro.IntroPanelFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class PanelsTest extends DownloadedIssueTest {

    /**
     * The daily publication's intro content: one slide, of a 24 x 24 picture.
     */
    private File introContent() throws Exception {
        // The directory name matches the publicationId "daily" the intro tests bind to; the weekly
        // test depends on no such directory existing for its publication.
        File content = new File(app.getFilesDir(), "panels/daily");
        // The mkdirs result is not checked; if the directory is missing, the FileOutputStream
        // below throws instead.
        content.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(content, "opening.xml"))) {
            out.write("<opening><slide image=\"one.png\" title=\"Welcome\" caption=\"Today's papers\"/></opening>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Copies the asset byte for byte to one.png, the name given in the slide's image
        // attribute.
        try (InputStream in = app.getAssets().open("trash-icon.png"); OutputStream out = new FileOutputStream(new File(content, "one.png"))) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // does not return 0, so the > 0 test stops only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return content;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theIntroShowsItsSlidesUntilItIsTapped() throws Exception {
        introContent();
        // An AtomicBoolean, so the anonymous receiver can set a value held in an effectively final
        // local.
        AtomicBoolean loaded = new AtomicBoolean();
        // Registered before the fragment exists, so the intro-loaded broadcast cannot be sent
        // before anything listens for it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded.set(true);
            }
        }, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.introLoaded"));
        IntroPanelFragment intro = new IntroPanelFragment();
        // Binds the fragment to the publication whose id names the directory written by
        // introContent.
        PanelFragment.initialize(new Publication().parseJson("{\"publicationId\":\"daily\"}"), 0, true, intro);

        FragmentActivity activity = show(intro);

        // Both the view's existence and its text are checked, because the title view can exist
        // before the slide's title has been set on it.
        await(() -> activity.findViewById(R.id.panel_intro_layout_title) != null
                && "Welcome".equals(((TextView) activity.findViewById(R.id.panel_intro_layout_title)).getText().toString()));
        assertEquals("Today's papers", ((TextView) activity.findViewById(R.id.panel_intro_layout_caption)).getText().toString());
        assertTrue(loaded.get());
        // A tap anywhere on the intro layout is expected to end the hosting activity.
        activity.findViewById(R.id.panel_intro_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Content that comes again while the intro is paused starts the slides anew, their pictures
     * read at full size on this dense screen, as the first time.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xhdpi")
    public void contentThatComesAgainWhileTheIntroIsPausedShowsItsSlidesAtFullSize() throws Exception {
        File content = introContent();
        IntroPanelFragment intro = new IntroPanelFragment();
        PanelFragment.initialize(new Publication().parseJson("{\"publicationId\":\"daily\"}"), 0, true, intro);
        // Built with a controller rather than the show helper, so the test can pause and resume
        // the activity around the content callback.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow runs the transaction at once rather than queueing it, so the fragment is
        // attached before the await.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, intro).commitNow();
        await(() -> controller.get().findViewById(R.id.panel_intro_layout_title) != null);

        // The content is delivered between pause and resume, the case this test is about.
        controller.pause();
        ((ContentPanelFragment) intro).onContentDirectory(content);
        controller.resume();
        ViewGroup switchers = (ViewGroup) controller.get().findViewById(R.id.panel_intro_layout_image_switcher_container);
        // The last child of the container is taken as the switcher for the current slide.
        ImageSwitcher switcher = (ImageSwitcher) switchers.getChildAt(switchers.getChildCount() - 1);
        await(() -> ((ImageView) switcher.getCurrentView()).getDrawable() != null);
        // 24 is the asset's own width; a decode scaled from the default density to xhdpi would
        // double it to 48, so this shows the picture was read at full size.
        assertEquals(24, ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap().getWidth());
        // Runs the rest of the lifecycle so the activity is destroyed before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anIntroWhoseContentCannotBeLoadedSaysSoAndCloses() throws Exception {
        IntroPanelFragment intro = new IntroPanelFragment();
        // No content is written for weekly, so loading fails.
        PanelFragment.initialize(new Publication().parseJson("{\"publicationId\":\"weekly\"}"), 0, true, intro);

        FragmentActivity activity = show(intro);

        // The activity finishing is the sign that the error path has run.
        await(activity::isFinishing);
        // The error text is expected as the first child of the panel's content layout.
        TextView message = (TextView) ((ViewGroup) activity.findViewById(R.id.panel_fragment_content_layout)).getChildAt(0);
        assertEquals(app.getString(R.string.reader_loadingErrorWhileOffline), message.getText().toString());
    }

    @Test
    public void theLoadingDialogShowsItsMessage() throws Exception {
        LoadingFragment loading = new LoadingFragment();
        // DialogFragment.show only commits the transaction, so settle comes before getDialog is
        // read.
        loading.show(start(FragmentActivity.class, null).getSupportFragmentManager(), "loading");
        settle();

        assertEquals(app.getString(R.string.sp_loading), shadowOf((ProgressDialog) loading.getDialog()).getMessage().toString());
        // The dialog must not be dismissable by the user.
        assertFalse(loading.isCancelable());
    }
}
