/*
 * Drives the PDF reader's search panel on issue d1 once per search mode, each mode stored in the
 * app's preferences before the reader starts. openSearch builds the reader's state, downloads the
 * issue, opens the reader on page 1 and shows the panel. search types a query and runs it until
 * the list settles; rows and marks then read the result list and the page annotations. In "local"
 * mode the hits also become "search" annotations on the pages, while "wifi" mode leaves every page
 * with none.
 */
package com.ralsavia.readers.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.PdfReaderComponent;
import com.ralsavia.reader.ApplicationState;
import com.ralsavia.reader.DownloadedIssueTest;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.pdf.PPPdfReaderActivity;
import com.ralsavia.reader.pdf.PdfInjectors;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.readers.R;
import com.ralsavia.search.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.event.AnalyticsEvent;

/**
 * The search panel of the PDF reader, on issue d1 (election on pages 1 and 4, harbour on page 2),
 * in both of its ways: on the server ("wifi") and in the downloaded parts.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SearchTest extends DownloadedIssueTest {

    /**
     * The "{0}" name puts each run's mode string into the test names.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> modes() {
        // Each array is the argument list for one constructor call, so every test runs twice, once
        // with "wifi" and once with "local".
        return Arrays.asList(new Object[] {"wifi"}, new Object[] {"local"});
    }

    private final String mode;
    private PPPdfReaderActivity reader;
    private View panel;

    public SearchTest(String mode) {
        this.mode = mode;
    }

    /**
     * The reader shows d1 with all of its parts downloaded and the search panel open; on the
     * device the rows take the thumbnails the reader has.
     */
    @Before
    public void openSearch() throws Exception {
        PdfInjectors.setInjector(PdfReaderComponent.builder().appModule(SPApplication.getGraph()).build());
        // The last argument is a supplier of a supplier that always yields "user".
        ApplicationState.create(app, new DisplayMetrics(), ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay(), new AppConfiguration(app, AppPaths.getPath(app)), () -> () -> "user");
        // commit() writes synchronously, so the mode is stored before the reader below is started.
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString("search-mode", mode).commit();
        download("daily", "d1");
        reader = start(PPPdfReaderActivity.class, new Intent(app, PPPdfReaderActivity.class)
                .putExtra("READER_INTENT_PUBLICATION_ID", "daily").putExtra("READER_INTENT_ISSUE_ID", "d1")
                .putExtra("READER_INTENT_PAGE_NUMBER", 1).putExtra("READER_INTENT_PURCHASE_REASON", "archive")
                .putExtra("READER_INTENT_ISSUE_PREVIEW", false));
        await(() -> reader.getCurrentPageNumber() == 1 && reader.getIssue().isDownloaded(1) && reader.getIssue().isDownloaded(3));
        // The mode check sits in the loop condition, so "wifi" runs the body zero times; "local"
        // waits for the thumbnails of pages at indices 0 to 3. index is a copy because the lambda
        // can only capture an effectively final variable.
        for (int i = 0; i < 4 && !mode.equals("wifi"); i++) {
            final int index = i;
            await(() -> reader.getThumbnailUri(index) != null);
        }
        reader.getUiController().showSearch();
        panel = reader.getSupportFragmentManager().findFragmentById(R.id.reader_panel).getView();
    }

    /**
     * Submits the query through the editor's search action, as the keyboard would. The progress
     * bar going away ends the wait; settle() then gives the list time to lay out its rows before
     * the caller reads them.
     */
    private ListView search(String word) throws Exception {
        EditText query = (EditText) panel.findViewById(R.id.search_edit_text);
        query.setText(word);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> panel.findViewById(R.id.search_progress_bar).getVisibility() == View.GONE);
        settle();
        return (ListView) panel.findViewById(R.id.search_list);
    }

    /**
     * The page numbers of the rows shown, each checked to have its thumbnail and the word marked.
     */
    private List<String> rows(ListView list, String word) throws Exception {
        List<String> pages = new ArrayList<>();
        // Stops one short of the adapter's count, so the last item is never read as a row: a count
        // of 3 for "election" reads rows 0 and 1, giving "1" and "4". getChildAt only reaches rows
        // that are laid out.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getChildAt(i);
            ImageView thumbnail = (ImageView) row.findViewById(R.id.search_list_element_page);
            // The cast assumes a BitmapDrawable; the wait lasts until the row's thumbnail bitmap
            // has been set.
            await(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null);
            Spanned text = (Spanned) ((TextView) row.findViewById(R.id.search_list_element_result)).getText();
            // Only the first background span is checked; a row with no span throws here and fails
            // the test.
            BackgroundColorSpan mark = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
            // Lower-casing lets a marked "Election" match the query "election".
            assertEquals(word, text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString().toLowerCase());
            pages.add(((TextView) row.findViewById(R.id.search_list_element_page_number)).getText().toString());
        }
        return pages;
    }

    /**
     * Counts only annotations of type "search", so highlights and other types on the page add
     * nothing.
     */
    private int marks(int pageNumber) {
        int marks = 0;
        for (PPAnnotation annotation : reader.getIssue().getPage(pageNumber).getAnnotations()) {
            marks += annotation.getType().equals("search") ? 1 : 0;
        }
        return marks;
    }

    @Test
    public void aWordFoundOnSomePagesListsThosePagesWithThumbnailsAndMarksTheHits() throws Exception {
        assertEquals(Arrays.asList("1", "4"), rows(search("election"), "election"));

        // The server tells no places on the page, so only the device's search marks the pages.
        assertEquals(mode.equals("wifi") ? "[0, 0, 0, 0]" : "[1, 0, 0, 1]",
                Arrays.asList(marks(1), marks(2), marks(3), marks(4)).toString());
        // Reads the last recorded event, so the search must be the most recent tracked event.
        AnalyticsEvent tracked = AnalyticsSession.getEvents().get(AnalyticsSession.getEvents().size() - 1);
        assertEquals("search", tracked.getName());
        assertEquals("election", tracked.getParameters().get("query"));
    }

    @Test
    public void tappingAResultGoesToItsPage() throws Exception {
        ListView list = search("harbour");
        // Clicks the first row at position 0 with id 0, the only row a "harbour" search shows.
        list.performItemClick(list.getChildAt(0), 0, 0);

        await(() -> reader.getCurrentPageNumber() == 2);
    }

    /**
     * The reader's own highlights stay; only the marks of the search go.
     */
    @Test
    public void aNewSearchReplacesTheRowsAndMarksOfThePreviousOne() throws Exception {
        // A highlight is added before any search, so it must survive both searches below.
        reader.getIssue().getPage(1).addHighlight(new Rect(0, 0, 10, 10));
        search("election");

        assertEquals(Arrays.asList("2"), rows(search("harbour"), "harbour"));
        // After the "harbour" search, page 1 must have lost its "election" mark; page 2 holds one
        // new mark in "local" mode and none in "wifi".
        assertEquals(Arrays.asList(0, mode.equals("wifi") ? 0 : 1), Arrays.asList(marks(1), marks(2)));
        List<PPAnnotation> kept = reader.getIssue().getPage(1).getAnnotations();
        assertEquals("highlight", kept.get(kept.size() - 1).getType());
    }

    @Test
    public void anEmptyQueryOrAWordFoundNowhereShowsTheEmptyState() throws Exception {
        // Both queries run in turn on the same panel, so the empty state must also hold after a
        // search that follows another.
        for (String word : new String[] {"", "zebra"}) {
            ListView list = search(word);
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, panel.findViewById(R.id.search_no_results).getVisibility());
        }
    }

    /**
     * A row shows the text of its result whatever it holds: a marked dollar sign or backslash, or
     * no mark and not the query itself (as a server that finds a word's other forms sends it).
     */
    @Test
    public void aRowShowsItsResultsTextWhateverItHolds() throws Exception {
        // The adapter is called directly without running a search; the list only serves as the
        // parent view for getView.
        ListView list = (ListView) panel.findViewById(R.id.search_list);
        // Each case holds the raw result text, the query and the text the row must show. In the
        // first, the <mark> tags are dropped and "$5" and "C:\" stay literal; in the second, the
        // query "elections" does not appear, and the text is shown unchanged.
        String[][] cases = {{"tickets <mark>$5</mark> at <mark>C:\\</mark>", "$5", "tickets $5 at C:\\"},
                {"Election results come in late", "elections", "Election results come in late"}};
        for (String[] row : cases) {
            SearchResult result = new SearchResult(row[0], row[1], new ArrayList<>());
            // A null convertView makes the adapter build a fresh row view.
            View view = new SearchResultsAdapter(reader, Arrays.asList(result)).getView(0, null, list);
            assertEquals(row[2], ((TextView) view.findViewById(R.id.search_list_element_result)).getText().toString());
        }
    }
}
