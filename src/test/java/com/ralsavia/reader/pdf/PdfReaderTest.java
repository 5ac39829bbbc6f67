/*
 * Exercises the pdf reader activity end to end on the downloaded daily issue d1. It covers opening
 * at a page, flipping, thumbnails, zooming and swiping by touch, link taps, previews, bookmarks,
 * contents, recreation, reopening the last issue and the missing-file error. Before each test the
 * dependency graph is wrapped in a dynamic proxy that swaps in a link handler, which records every
 * URL before passing it on, and d1 is downloaded. Touches are built as raw MotionEvents with
 * explicit times and dispatched to the reader view. The main looper is then advanced a second so
 * gesture timeouts and animations run out. tracked collects the values of one parameter from the
 * analytics events of one name.
 */
package com.ralsavia.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.AppModule;
import com.ralsavia.paperlitsp.di.PdfReaderComponent;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.ApplicationState;
import com.ralsavia.reader.DownloadedIssueTest;
import com.ralsavia.reader.model.bookmark.io.BookmarkWriter;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.pdf.annotations.article.ArticleAnnotationsActivity;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.readers.bookmark.BookmarksFragment;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.event.AnalyticsEvent;

public class PdfReaderTest extends DownloadedIssueTest {

    /**
     * Every URL the reader hands to its link handler, in the order given; checked after links are
     * tapped.
     */
    private final List<String> links = new ArrayList<>();

    /**
     * The reader gets a link handler that keeps the links it is given and hands them on.
     */
    @Before
    public void injectReader() throws Exception {
        // The real graph, which the proxy forwards every other method to.
        AppModule graph = SPApplication.getGraph();
        // ArrayList.add always returns true, so the && always goes on to the real handler, and the
        // recorder returns the real handler's result.
        LinkHandler recorder = (activity, url) -> links.add(url) && graph.linkHandler().handleLink(activity, url);
        // Only a method named linkHandler is intercepted; any other method is invoked on the real
        // graph with the same arguments.
        PdfInjectors.setInjector(PdfReaderComponent.builder().appModule((AppModule) Proxy.newProxyInstance(
                AppModule.class.getClassLoader(), new Class<?>[] {AppModule.class},
                (proxy, method, args) -> method.getName().equals("linkHandler") ? recorder : method.invoke(graph, args))).build());
        // Each test then starts with d1 downloaded.
        download("daily", "d1");
    }

    private static Intent intent(Context context, String issueId, int pageNumber) {
        // Every reader intent is for the daily publication, with the archive as purchase reason
        // and the preview flag off; the preview test overrides that flag.
        return new Intent(context, PPPdfReaderActivity.class).putExtra("READER_INTENT_PUBLICATION_ID", "daily")
                .putExtra("READER_INTENT_ISSUE_ID", issueId).putExtra("READER_INTENT_PAGE_NUMBER", pageNumber)
                .putExtra("READER_INTENT_PURCHASE_REASON", "archive").putExtra("READER_INTENT_ISSUE_PREVIEW", false);
    }

    private PPPdfReaderActivity open(int pageNumber) throws Exception {
        PPPdfReaderActivity reader = start(PPPdfReaderActivity.class, intent(app, "d1", pageNumber));
        // Waits for the requested page, then settles before any assertion.
        await(() -> reader.getCurrentPageNumber() == pageNumber);
        settle();
        return reader;
    }

    private static PPReaderView view(FragmentActivity reader) {
        return (PPReaderView) reader.findViewById(R.id.reader_view);
    }

    private static List<String> tracked(String event, String param) {
        List<String> values = new ArrayList<>();
        for (AnalyticsEvent tracked : AnalyticsSession.getEvents()) {
            // Every event with the requested name adds one value, in the order getEvents returns
            // them, including events from earlier steps of the test.
            if (tracked.getName().equals(event)) {
                values.add(tracked.getParameters().get(param));
            }
        }
        return values;
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart.
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(view, now, now + 50, MotionEvent.ACTION_UP, x, y);
        // A second of idling outlasts the double-tap timeout, so the tap is handled as a single
        // one before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theReaderOpensAtThePageAskedAndShowsThePageCount() throws Exception {
        PPPdfReaderActivity reader = open(2);

        assertEquals("2 / 4", ((TextView) reader.findViewById(R.id.reader_page_label)).getText().toString());
        // With page 2 open, the rendered page is expected at child index 1.
        assertTrue(((PdfPageView) view(reader).getChildAt(1)).isRendered());
        assertEquals("The Daily, 7 December", ((TextView) reader.findViewById(R.id.reader_title)).getText().toString());
    }

    @Test
    public void flippingForwardAndBackChangesThePageAndIsTracked() throws Exception {
        PPPdfReaderActivity reader = open(1);

        reader.findViewById(R.id.ui_page_flip_button_next).performClick();
        assertEquals(2, reader.getCurrentPageNumber());
        reader.findViewById(R.id.ui_page_flip_button_prev).performClick();

        assertEquals(1, reader.getCurrentPageNumber());
        List<String> pages = tracked("page", "page");
        // The last three page events are 1 on opening, 2 after next, and 1 after previous.
        assertEquals("[1, 2, 1]", pages.subList(pages.size() - 3, pages.size()).toString());
    }

    @Test
    public void thumbnailsShowAndJumpToAPage() throws Exception {
        PPPdfReaderActivity reader = open(1);
        GridView thumbnails = (GridView) reader.findViewById(R.id.reader_thumbnails);

        reader.getUiController().showThumbnails();
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        // One thumbnail per page of the four-page issue.
        assertEquals(4, thumbnails.getAdapter().getCount());
        // getView is called by hand so the thumbnail for position 2 is requested, which the await
        // then waits to see.
        thumbnails.getAdapter().getView(2, null, thumbnails);
        await(() -> reader.getThumbnailUri(2) != null);
        // Position 2 is the third page.
        thumbnails.performItemClick(null, 2, 2);

        assertEquals(3, reader.getCurrentPageNumber());
        assertEquals(View.GONE, thumbnails.getVisibility());
    }

    @Test
    public void aDoubleTapZoomsInAndASecondOneOut() throws Exception {
        PPReaderView view = view(open(1));
        // The first pass expects the maximum zoom, the second a return to 1.
        for (float zoom : new float[] {view.getMaxZoom(), 1f}) {
            long now = SystemClock.uptimeMillis();
            // Two taps at the same point, 100 ms apart with down and up 40 ms apart, fall inside
            // the double-tap window.
            touch(view, now, now, MotionEvent.ACTION_DOWN, 100, 100);
            touch(view, now, now + 40, MotionEvent.ACTION_UP, 100, 100);
            touch(view, now + 100, now + 100, MotionEvent.ACTION_DOWN, 100, 100);
            touch(view, now + 100, now + 140, MotionEvent.ACTION_UP, 100, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(zoom, view.getZoom(), 0.01f);
        }
    }

    /**
     * Two fingers, one above the other, put down and moved through the midpoints (x, y) at the
     * vertical spacings given, then lifted; each gesture here starts with the upper finger at
     * (100, 100).
     */
    private static void twoFingers(View view, float[] xs, float[] ys, float[] spans) {
        long now = SystemClock.uptimeMillis();
        int last = xs.length - 1;
        touch(view, now, now, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = -1; i <= xs.length; i++) {
            // at clamps i into 0 to last, so the pointer-down at i = -1 uses the first sample and
            // the pointer-up at i = last + 1 uses the last.
            int at = Math.max(0, Math.min(i, last));
            MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] places = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int f = 0; f < 2; f++) {
                fingers[f].id = f;
                places[f].x = xs[at];
                // Finger 0 sits half the spacing above the midpoint and finger 1 half below; y 200
                // with spacing 200 puts them at 100 and 300.
                places[f].y = ys[at] + (f - 0.5f) * spans[at];
            }
            // i = -1 puts the second finger down, i past last lifts it, and the indexes between
            // move both fingers.
            int action = i < 0 ? MotionEvent.ACTION_POINTER_DOWN : i > last ? MotionEvent.ACTION_POINTER_UP : MotionEvent.ACTION_MOVE;
            // Events fall 20 ms apart, the first at now + 20; pointer index 1 in the action names
            // finger 1 as the one going down or up.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * (i + 2), action == MotionEvent.ACTION_MOVE ? action
                    : action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Lifts the remaining upper finger where it ended, 40 ms after the second finger went up.
        touch(view, now, now + 20 * (xs.length + 3), MotionEvent.ACTION_UP, xs[last], ys[last] - spans[last] / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Fingers moving apart around a still point zoom in; fingers moving down together as their
     * spacing changes a little, or sideways with a slight wobble, neither zoom nor undo.
     */
    @Test
    public void twoFingersMovingApartZoomButASwipeNeitherZoomsNorUndoes() throws Exception {
        PPReaderView view = view(open(1));
        float[] still = {100, 100, 100, 100, 100, 100}, growing = {200, 215, 230, 245, 260, 275};
        // The midpoint moves down from 200 to 350 while the spacing grows from 200 to 275; this
        // must not zoom.
        twoFingers(view, still, new float[] {200, 230, 260, 290, 320, 350}, growing);
        assertEquals(1f, view.getZoom(), 0.001f);

        // A sideways swipe from x 100 to 340 at constant spacing, with one 4-pixel wobble in y.
        twoFingers(view, new float[] {100, 130, 160, 190, 220, 250, 280, 310, 340}, new float[] {200, 200, 200, 200, 200, 200, 200, 204, 200},
                new float[] {200, 200, 200, 200, 200, 200, 200, 200, 200});
        // The swipe is checked by the absence of the undo toast rather than by the zoom.
        assertNotEquals("Undo / Redo", ShadowToast.getTextOfLatestToast());

        twoFingers(view, still, new float[] {200, 200, 200, 200, 200, 200}, growing);
        // With the midpoint still, the spacing grows from 200 to 275, yet the expected zoom is 275
        // / 245, so only the growth from the fourth sample onwards is expected to count.
        assertEquals(275f / 245f, view.getZoom(), 0.001f);
    }

    private static void tapEach(PPReaderView view, PdfPageView page) {
        for (PPAnnotation link : page.getAnnotations()) {
            // Bounds are relative to the page, so the page's offset in the reader view is added to
            // tap each link's centre.
            Rect bounds = page.getPageBounds(link);
            tap(view, page.getLeft() + bounds.exactCenterX(), page.getTop() + bounds.exactCenterY());
        }
    }

    @Test
    public void aTapOffTheLinksBringsTheControlsAndRecordsThePage() throws Exception {
        PPPdfReaderActivity reader = open(1);
        // The controls are hidden first so that the tap's effect on them can be seen.
        reader.hideControls();

        tap(view(reader), 100, 100);

        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_toolbar).getVisibility());
        // The tap also stores the current page under androidCurrentActivePage.
        assertEquals(1, ApplicationState.getInstance().getInt("androidCurrentActivePage"));
    }

    @Test
    public void theLinksOfAPageOpenTheWebTheNextPageAndTheArticle() throws Exception {
        PPPdfReaderActivity reader = open(1);

        tapEach(view(reader), (PdfPageView) view(reader).getChildAt(0));

        // Links are recorded in tap order: a web page, a reader link to page 2, then an article.
        assertEquals("[http://example.com/daily/d1/1, ralsavia://read/daily/d1/2, article1.html]", links.toString());
        // The intents are taken in reverse of the tap order, so the article, tapped last, comes
        // first.
        Intent article = shadowOf(app).getNextStartedActivity(), page = shadowOf(app).getNextStartedActivity();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://example.com/daily/d1/1", web.getDataString());
        assertEquals(PPPdfReaderActivity.class.getName(), page.getComponent().getClassName());
        // The reader link opens a new reader at page 2.
        assertEquals(2, page.getIntExtra("READER_INTENT_PAGE_NUMBER", 0));
        assertEquals("file:///android_asset/daily/d1/article1.html", article.getDataString());
        assertEquals(ArticleAnnotationsActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries all the page's article URLs; index 1 is the second article.
        assertEquals("file:///android_asset/daily/d1/article2.html", article.getStringArrayExtra("article_urls")[1]);
    }

    @Test
    public void aPreviewShowsItsPreviewPagesOnlyAndItsLinksTellItIsLocked() throws Exception {
        // The preview flag is switched on, overriding the intent helper's default.
        PPPdfReaderActivity reader = start(PPPdfReaderActivity.class, intent(app, "d1", 1).putExtra("READER_INTENT_ISSUE_PREVIEW", true));
        await(() -> reader.getCurrentPageNumber() == 1);
        // goToPage takes an index from 0, as the other tests show, where index 2 leaves page
        // number 3. Index 3 is past the preview's two pages, so the reader stops on page 2.
        reader.goToPage(3, false);
        settle();

        assertEquals(2, reader.getCurrentPageNumber());
        assertEquals("2 / 2", ((TextView) reader.findViewById(R.id.reader_page_label)).getText().toString());
        // Child 1 holds page 2, the current page; its links are tapped.
        tapEach(view(reader), (PdfPageView) view(reader).getChildAt(1));
        assertEquals(app.getString(R.string.reader_locked_issue), ShadowToast.getTextOfLatestToast());
        // Locked links never reach the link handler.
        assertEquals("[]", links.toString());
    }

    @Test
    public void theLastIssueReopensAtThePageLastRead() throws Exception {
        // A second issue, so the last-opened one can be told apart from d1.
        download("daily", "d2");
        ActivityController<PPPdfReaderActivity> controller = Robolectric.buildActivity(PPPdfReaderActivity.class, intent(app, "d2", 1)).setup();
        await(() -> controller.get().getCurrentPageNumber() == 1);
        // Index 2 is page 3, where the reader is left before it is destroyed.
        controller.get().goToPage(2, false);
        controller.pause().stop().destroy();
        // Marks d2 as the last opened issue before the home activity handles the openlastissue
        // link.
        new AppConfiguration(app, AppPaths.getPath(app)).setLastOpenedIssue("daily", "d2");

        start(PPNativeHomeActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ralsavia://openlastissue")));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("d2", reader.getStringExtra("READER_INTENT_ISSUE_ID"));
        // The reopened reader is asked to start at page 3, where d2 was left.
        assertEquals(3, reader.getIntExtra("READER_INTENT_PAGE_NUMBER", 0));
    }

    @Test
    public void theArticleAnnotationsScreenPagesThroughTheArticles() throws Exception {
        String[] urls = {"file:///android_asset/a1.html", "file:///android_asset/a2.html", "file:///android_asset/a3.html"};
        // Opened on the second of three URLs, so the pager starts at position 1.
        ArticleAnnotationsActivity articles = start(ArticleAnnotationsActivity.class, new Intent(app, ArticleAnnotationsActivity.class)
                .setData(android.net.Uri.parse(urls[1])).putExtra("article_urls", urls));
        ViewPager pager = (ViewPager) articles.findViewById(R.id.annotations_pager);
        View previous = articles.findViewById(R.id.btn_prev_article), next = articles.findViewById(R.id.btn_next_article);

        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        // Next is disabled on the last article.
        assertFalse(next.isEnabled());
        previous.performClick();
        // Two steps back reach the first article.
        previous.performClick();

        assertEquals(0, pager.getCurrentItem());
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());
        // Visiting the first article is tracked as a screen named web/ followed by its URL.
        assertTrue(tracked("screen", "value").contains("web/" + urls[0]));
    }

    @Test
    public void theMenuOpensThePagesAndTheBookmarksWhichKeepThePageAndGoBackToIt() throws Exception {
        PPPdfReaderActivity reader = open(2);
        RoboMenu menu = new RoboMenu(reader);
        reader.onCreateOptionsMenu(menu);
        // Items are found by id: 1 is Pages, 2 opens the bookmarks.
        assertEquals("Pages", menu.findItem(1).getTitle().toString());

        reader.onOptionsItemSelected(menu.findItem(1));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_thumbnails).getVisibility());
        assertTrue(tracked("thumbnails", "value").contains("open/daily/d1"));
        // After this, a single bookmark for page 2 is expected both in the list and in the
        // bookmark file.
        reader.onOptionsItemSelected(menu.findItem(2));

        BookmarksFragment bookmarks = (BookmarksFragment) reader.getSupportFragmentManager().findFragmentById(R.id.reader_panel);
        // Opening the bookmarks hides the thumbnails.
        assertEquals(View.GONE, reader.findViewById(R.id.reader_thumbnails).getVisibility());
        ListView list = (ListView) bookmarks.getView();
        assertEquals(1, list.getCount());
        assertEquals("Page 2", list.getItemAtPosition(0));
        assertTrue(new String(Files.readAllBytes(BookmarkWriter.getFile().toPath())).contains("\"issueId\":\"d1\""));

        // Moves to page 4, so tapping the bookmark visibly returns the reader to page 2.
        reader.goToPage(3, false);
        list.performItemClick(null, 0, 0);
        assertEquals(2, reader.getCurrentPageNumber());
    }

    @Test
    public void theContentsListTheIssuesEntriesAndATapGoesToItsPage() throws Exception {
        PPPdfReaderActivity reader = open(1);
        RoboMenu menu = new RoboMenu(reader);
        reader.onCreateOptionsMenu(menu);
        // getItem takes a position, unlike findItem, which takes an id; position 2 opens the
        // contents.
        reader.onOptionsItemSelected(menu.getItem(2));

        RecyclerView entries = (RecyclerView) reader.findViewById(R.id.toc_list);
        // Four entries, and tapping the entry at index 2 goes to page 3.
        await(() -> entries.getChildCount() == 4);
        entries.getChildAt(2).performClick();
        assertEquals(3, reader.getCurrentPageNumber());
    }

    @Test
    public void aRecreatedReaderComesBackOnTheSamePage() throws Exception {
        ActivityController<PPPdfReaderActivity> controller = Robolectric.buildActivity(PPPdfReaderActivity.class, intent(app, "d1", 1)).setup();
        await(() -> controller.get().getCurrentPageNumber() == 1);
        controller.get().goToPage(2, false);

        // recreate makes a new activity instance, so controller.get() is read again inside the
        // await.
        controller.recreate();
        try {
            await(() -> controller.get().getCurrentPageNumber() > 0);
            assertEquals(3, controller.get().getCurrentPageNumber());
        } finally {
            // The finally block destroys the activity even if the assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anIssueWhoseFileIsMissingEndsInTheErrorDialog() throws Exception {
        // Nothing was downloaded for nothere, so loading the issue fails.
        PPPdfReaderActivity reader = start(PPPdfReaderActivity.class, intent(app, "nothere", 1));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals(app.getString(R.string.reader_loadingErrorWhileOffline), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's effects run before the test checks that the reader is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isFinishing());
    }
}
