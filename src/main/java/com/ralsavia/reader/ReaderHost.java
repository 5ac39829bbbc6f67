/*
 * Operations of the object behind a reader session. It opens and holds the current issue,
 * document, format and metadata, tracks the current page and the page count, and keeps settings,
 * modes, visibility, fullscreen and loading state. It registers, sets and clears the activities it
 * works with and keeps state listeners. It hands out platform services such as resources,
 * preferences, the package manager, display metrics, bitmaps and typefaces. It also logs events
 * and messages, builds text selections from text and rectangle strings, shares content and shows
 * messages by resource id.
 */
package com.ralsavia.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.ralsavia.reader.activity.folioreader.FolioReaderDelegate;
import com.ralsavia.reader.callback.IssueOpenCallback;
import com.ralsavia.reader.callback.StateListener;
import com.ralsavia.reader.event.listener.ReaderEventListener;
import com.ralsavia.reader.model.IssueFormat;
import com.ralsavia.reader.model.ReaderState;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.document.IssueDocument;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.model.metadata.IssueMetadata;
import com.ralsavia.reader.model.selection.TextSelection;
import com.ralsavia.reader.util.ReaderMode;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.util.session.SessionInfo;

import java.io.File;
import java.util.List;

public interface ReaderHost {
    void release();

    void unregisterActivity(final Activity activity);

    /**
     * addStateListener and removeStateListener pair with getStateListener, which returns a single
     * listener rather than a list.
     */
    void addStateListener(StateListener stateListener);

    PPIssue getIssue();

    ReaderState getState();

    SessionInfo getSessionInfo();

    DisplayMetrics getDisplayMetrics();

    void setIssue(PPIssue issue);

    void setFolioDelegate(FolioReaderDelegate delegate);

    Resources getResources();

    int getCurrentPage();

    PackageManager getPackageManager();

    void reset();

    boolean isVisible();

    void setVisible(boolean visible);

    String getBundleId();

    IssueMetadata getIssueModel();

    /**
     * openIssue has two forms: this one takes the issue, a source and a private token and source
     * pair, while the other takes a context and reports through an IssueOpenCallback.
     */
    void openIssue(final PPIssue issue, final String source, final String privateToken, final String privateSource);

    boolean isReady();

    void showMessage(Context context, int messageId);

    /**
     * Typefaces can be looked up four ways: by family and style, by font file, by drawable
     * resource id, or by face name.
     */
    Typeface getTypeface(String fontFamily, String fontStyle);

    void setActivity(Activity activity);

    ReaderEventListener getListener();

    SharedPreferences getSharedPreferences(String prefName, int mode);

    void registerActivity(Activity activity);

    void setMode(ReaderMode mode);

    int getPageCount();

    IssueRepository getIssueRepository();

    void logEvent(String event);

    void logMessage(String message);

    void clearActivity(Activity activity);

    Bitmap getBitmap(String path);

    IssueFormat getFormat();

    void openIssue(Context context, String privateToken, final String privateSource, IssueOpenCallback delegate);

    void shareContent(Context context, String issueName, String headline, String caption, String imageLink,
                      String imageTitle, String imageCaption);

    Context getApplicationContext();

    void onActivityStopped(Activity activity);

    IssueDocument getDocument();

    Typeface getTypeface(File fontFile);

    TextSelection getSelection();

    Typeface getTypeface(int fontDrawableId);

    void setCurrentPage(int pageNumber);

    Typeface getTypefaceByName(String fontFace);

    void removeStateListener(StateListener listener);

    StateListener getStateListener();

    void removeMode(ReaderMode mode);

    void refresh();

    TextSelection buildSelection(List<String> texts, List<String> rects);

    ReaderSettings getSettings();

    boolean isFullscreen();

    boolean isLoading();

    void pause();
}
