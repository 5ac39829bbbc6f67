/*
 * Operations of the reader's control layer: moving to a page by number or one step at a time, and
 * showing or hiding controls. It also covers loading state, progress and enabling, binding an
 * annotation to a PageViewHost, and exposing the reader view, model, source and issue title.
 */
package com.ralsavia.reader;

import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.issue.PPAnnotation;

public interface ReaderControls {
    void setCurrentPage(int page);

    ReaderView getReaderView();

    ReaderModel getModel();

    void hideControls();

    void refresh();

    void bindPage(PPAnnotation overlay, PageViewHost host);

    void reset();

    String getSource();

    void setLoading(boolean loading);

    void onPreviousPage();

    void setLoadingProgress(int progress);

    void setEnabled(boolean enabled);

    void onNextPage();

    void showControls();

    String getIssueTitle();
}
