/*
 * Builds an HpubComponent over the application graph, injects the activity and a new
 * HpubComponentView, and loads the issue through the injected IssueHandle, whose callback hands
 * the issue folder to open. open reads book.json's contents list, and showPage loads one page file
 * into the web view by file URI, remembering its number for goBack and reporting it to the reader
 * context; onDestroy resets that context.
 */
package com.ralsavia.hpubreader.app.ui.reader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.hpubreader.hpub.view.component.HpubComponentView;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.HpubApi;
import com.ralsavia.paperlitsp.di.HpubComponent;
import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.io.File;
import java.io.FileInputStream;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hpub reader: loads the issue given by the intent's extras, as a preview when asked, and
 * shows its HTML pages, from the page asked (the first one for none), one at a time.
 */
public abstract class HpubReaderBase extends FragmentActivity {

    /**
     * Filled by injection in onCreate and null before it; of these, only issueHandle is used in
     * this class.
     */
    ReaderModel readerModel;
    IssueHandle issueHandle;
    PageFactory pageFactory;
    IssueRepository issueRepository;
    Provider<ReaderNavigator> readerNavigator;
    AppConfiguration configuration;
    AnalyticsTracker analytics;
    Provider<LinkHandler> linkHandler;
    ReaderSession session;

    private HpubComponentView pageView;
    /**
     * folder and pages come from open; page is the 1-based number on screen and stays 0 until a
     * page shows.
     */
    private File folder;
    private JSONArray pages;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because issueHandle is used right below; a null handle would fail
        // the load.
        HpubApi component = HpubComponent.newBuilder().setModule(SPApplication.getGraph()).build();
        component.injectHpubReader(this);
        pageView = new HpubComponentView(this);
        component.injectHpubComponent(pageView);
        setContentView(pageView);

        Intent intent = getIntent();
        // Page numbers are 1-based; a missing extra gives 1, and values under 1 are raised to 1,
        // so 0 becomes 1.
        final int startPage = Math.max(1, intent.getIntExtra("READER_INTENT_PAGE_NUMBER", 1));
        issueHandle.withSource(intent.getStringExtra("READER_INTENT_PUBLICATION_ID"), intent.getStringExtra("READER_INTENT_ISSUE_ID"))
                .withCached(intent.getBooleanExtra("READER_INTENT_ISSUE_PREVIEW", false))
                .setCallbackOption(new ContentCacheCallback() {
                    @Override
                    public void onFileReady(String url, File file) {
                        open(file, startPage);
                    }

                    @Override
                    public void onError(Exception exception) {
                        Logger.e("Cannot open the issue: " + exception.getMessage());
                        finish();
                    }
                }, true);
        // Errors thrown by load itself are handled here, while errors reported later arrive
        // through onError; both log and close the reader.
        try {
            issueHandle.load(null);
        } catch (Exception e) {
            Logger.e("Cannot load the issue: " + e.getMessage());
            finish();
        }
    }

    /**
     * The folder holds the pages and book.json, which lists them in order.
     */
    private void open(File folder, int startPage) {
        try (FileInputStream in = new FileInputStream(new File(folder, "book.json"))) {
            this.folder = folder;
            pages = new JSONObject(AppPaths.readText(in)).getJSONArray("contents");
            // Clamped to the page count, so start page 7 of a 5-page book shows page 5.
            showPage(Math.min(startPage, pages.length()));
        } catch (Exception e) {
            Logger.e("Cannot read the book of " + folder + ": " + e.getMessage());
            finish();
        }
    }

    private void showPage(int number) {
        page = number;
        pageView.loadUrl(Uri.fromFile(new File(folder, pages.optString(number - 1))).toString());
        // Reports the open page to the shared reader context; onDestroy reports closed with page
        // 0.
        SPApplication.getGraph().readerContext().update(true, number);
    }

    /**
     * Back from a page to the one before it; back from the first page closes the reader.
     */
    public void goBack() {
        // From page 3, goBack shows page 2; from page 1, or before any page has shown while page
        // is 0, it finishes the activity.
        if (page > 1) {
            showPage(page - 1);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        SPApplication.getGraph().readerContext().update(false, 0);
        super.onDestroy();
    }
}
