/*
 * Opens downloaded issues in the two reader activities and checks what each page WebView is given
 * first. The hpub reader loads a page URL, while the folio reader loads HTML data with a base URL.
 * A reader started for an issue the server doesn't have must finish itself.
 */
package com.ralsavia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralsavia.folioreader.PPFolioReaderActivity;
import com.ralsavia.hpubreader.hpub.view.activity.HpubReaderActivity;

import org.junit.Test;

public class ReadersTest extends DownloadedIssueTest {

    /**
     * The extras the navigator puts on every reader's intent.
     */
    private static Intent withReaderExtras(Intent intent, String publicationId, String issueId) {
        // Page number 1 and preview off, so each reader is asked for the full issue at its first
        // page.
        return intent.putExtra("READER_INTENT_PUBLICATION_ID", publicationId)
                .putExtra("READER_INTENT_ISSUE_ID", issueId)
                .putExtra("READER_INTENT_PAGE_NUMBER", 1)
                .putExtra("READER_INTENT_PURCHASE_REASON", "archive")
                .putExtra("READER_INTENT_ISSUE_PREVIEW", false);
    }

    private static WebView page(android.app.Activity reader) {
        // Takes the first child of the content frame as the page WebView; any other first child
        // makes the cast throw a ClassCastException.
        return (WebView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void anHpubIssueOpensAtItsFirstPage() throws Exception {
        download("weekly", "w1");
        // createIntent is given the same values, and withReaderExtras then sets the full set of
        // extras on that intent.
        Intent intent = withReaderExtras(HpubReaderActivity.createIntent(app, "weekly", "w1", 1, "archive"), "weekly", "w1");

        HpubReaderActivity reader = start(HpubReaderActivity.class, intent);

        // Loading is asynchronous, so the test waits for the WebView shadow to record a URL and
        // then checks that it ends with the first page's HTML file.
        await(() -> shadowOf(page(reader)).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page(reader)).getLastLoadedUrl(), shadowOf(page(reader)).getLastLoadedUrl().endsWith("/html/page1.html"));
    }

    @Test
    public void aFolioIssueOpensAtItsFirstPage() throws Exception {
        download("sport", "s1");
        Intent intent = withReaderExtras(new Intent(app, PPFolioReaderActivity.class), "sport", "s1")
                .putExtra("READER_INTENT_PUBLICATION_NAME", "Sport Monthly")
                .putExtra("READER_INTENT_ISSUE_NAME", "Sport Monthly November");

        PPFolioReaderActivity reader = start(PPFolioReaderActivity.class, intent);

        // The folio reader hands the page over as data rather than as a URL, so the shadow's last
        // loadDataWithBaseURL holds the page markup.
        await(() -> shadowOf(page(reader)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page(reader)).getLastLoadDataWithBaseURL().data.contains("<h1>Page 1</h1>"));
        assertEquals("s1", reader.getCurrentIssue().getIssueId());
    }

    @Test
    public void aReaderOfAnIssueTheServerLacksCloses() throws Exception {
        // Nothing is downloaded first, and the server has no issue nothere, so the reader can only
        // close.
        HpubReaderActivity reader = start(HpubReaderActivity.class,
                HpubReaderActivity.createIntent(app, "weekly", "nothere", 1, "archive"));

        await(reader::isFinishing);
    }
}
