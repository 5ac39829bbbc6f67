/*
 * Builds a FolioReaderComponent over the application graph, injects the activity and a new
 * PageView, then starts an IssueLoader whose callback keeps the loaded issue and hands the
 * downloaded zip to open. open reads book.json's contents list and shows one page; showPage
 * reopens the zip for each page and reports the page number to the reader context, which onDestroy
 * resets.
 */
package com.ralsavia.folioreader;

import android.content.Intent;
import android.os.Bundle;

import com.ralsavia.folioreader.view.page.PageView;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.FolioReaderApi;
import com.ralsavia.paperlitsp.di.FolioReaderComponent;
import com.ralsavia.reader.model.ModelStore;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.state.PageSettings;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ContentCacheCallback;
import com.ralsavia.readers.ReaderActivity;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The folio reader: loads the issue given by the intent's extras, as a preview when asked, and
 * shows the HTML pages of its book, from the page asked (the first one for none), one at a time.
 */
public class PPFolioReaderActivity extends ReaderActivity {

    /**
     * Filled by injection in onCreate; null before it.
     */
    ModelStore modelStore;
    PageSettings pageSettings;
    FolioConfig folioConfig;

    private PageView pageView;
    /**
     * book and pages are set in open and read by showPage; both stay null until the book arrives.
     */
    private File book;
    private JSONArray pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FolioReaderApi component = FolioReaderComponent.newBuilder().setModule(SPApplication.getGraph()).build();
        component.injectReaderActivity(this);
        pageView = new PageView(this);
        component.injectPageView(pageView);
        setContentView(pageView);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("READER_INTENT_ISSUE_NAME"));
        // Page numbers are 1-based; a missing extra gives 1, and 0 or -3 is raised to 1.
        final int startPage = Math.max(1, intent.getIntExtra("READER_INTENT_PAGE_NUMBER", 1));
        IssueLoader loader = new IssueLoader();
        component.injectIssueLoader(loader);
        loader.load(intent.getStringExtra("READER_INTENT_PUBLICATION_ID"), intent.getStringExtra("READER_INTENT_ISSUE_ID"),
                intent.getBooleanExtra("READER_INTENT_ISSUE_PREVIEW", false), new ContentCacheCallback() {
                    @Override
                    public void onIssueLoaded(PPIssue issue) {
                        currentIssue = issue;
                    }

                    @Override
                    public void onFileReady(String url, File file) {
                        open(file, startPage);
                    }

                    @Override
                    public void onError(Exception exception) {
                        Logger.e("Cannot open the issue: " + exception.getMessage());
                        // Load and download errors both end here: logged, then the activity
                        // closes.
                        finish();
                    }
                });
    }

    /**
     * The book is a zip of the pages and book.json, which lists them in order.
     */
    private void open(File book, int startPage) {
        // The zip closes when open returns, so showPage reopens it from the kept file.
        try (ZipFile zip = new ZipFile(book)) {
            this.book = book;
            pages = new JSONObject(read(zip, "book.json")).getJSONArray("contents");
            // Clamped to the page count: start page 12 of a 9-page book shows page 9.
            showPage(Math.min(startPage, pages.length()));
        } catch (Exception e) {
            Logger.e("Cannot read the book " + book + ": " + e.getMessage());
            finish();
        }
    }

    private void showPage(int number) throws IOException {
        try (ZipFile zip = new ZipFile(book)) {
            // number is 1-based and the JSON array 0-based, so page 1 reads contents[0].
            pageView.loadDataWithBaseURL(null, read(zip, pages.optString(number - 1)), "text/html", "utf-8", null);
        }
        SPApplication.getGraph().readerContext().update(true, number);
    }

    private static String read(ZipFile zip, String name) throws IOException {
        // A missing entry gives null from getEntry, so getInputStream throws and open's catch
        // closes the activity.
        return AppPaths.readText(zip.getInputStream(zip.getEntry(name)));
    }

    @Override
    protected void onDestroy() {
        SPApplication.getGraph().readerContext().update(false, 0);
        super.onDestroy();
    }
}
