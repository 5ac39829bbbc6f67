/*
 * Fades each visible child of a horizontal issue carousel on every scroll step, and shrinks it too
 * when the layout provider allows scaling for this view type. The amount depends on how far the
 * child's left edge sits from the centred slot. The issue tagged on the child that reaches the
 * centre is remembered. The scrolling flag is kept on the fragment: onScrolled raises it, and when
 * the list comes to rest onScrollStateChanged lowers it and passes the remembered issue to the
 * fragment's selectIssue, so one selection is reported per scroll.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;

class IssueCarouselScrollListener extends RecyclerView.OnScrollListener {
    private final MainPublicationIssueSelectionFragment fragment;
    private final IssueLayoutProvider issueLayoutProvider;
    private final int viewType;
    /**
     * Last issue found at the centre; it is kept across scrolls and stays null until a centred
     * child's tag has been read.
     */
    private IssueModel selectedIssue;

    IssueCarouselScrollListener(MainPublicationIssueSelectionFragment fragment, IssueLayoutProvider issueLayoutProvider, int viewType) {
        this.fragment = fragment;
        this.issueLayoutProvider = issueLayoutProvider;
        this.viewType = viewType;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        // Lowering the flag first makes later idle callbacks do nothing until onScrolled raises it
        // again.
        if (fragment.isScrolling() && newState == RecyclerView.SCROLL_STATE_IDLE && selectedIssue != null) {
            fragment.setScrolling(false);
            fragment.selectIssue(selectedIssue);
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        final int visibleElements = rv.getChildCount();
        // A list laid out empty has no child to measure or select.
        if (visibleElements == 0) {
            return;
        }
        final int elementWidth = rv.getChildAt(0).getWidth();
        // Left edge a child has when centred, taking the first child's width as every item's
        // width: a 1000 px list with 400 px items gives 300.
        final int ref = (rv.getWidth() - elementWidth) / 2;
        fragment.setScrolling(true);

        // Scale and fade each child by its distance from the centred slot;
        // the child that reaches the centre becomes the selected issue.
        for (int i = 0; i < visibleElements; i++) {
            final View view = rv.getChildAt(i);
            final float newScale;
            final float newAlpha;
            if (view.getLeft() <= ref) {
                if (view.getLeft() >= ref - view.getWidth()) {
                    // On this side the value grows from 0 at the centre to 1 a full item width to
                    // the left: with ref 300 and width 400, left 100 gives 0.5, so scale 0.95 and
                    // alpha 0.75, while left 300 gives 0, full size and opacity, and selects the
                    // child.
                    newScale = (ref - view.getLeft()) * 1f / view.getWidth();
                } else {
                    newScale = 1f;
                }
                if (newScale < 0.1) {
                    selectedIssue = (IssueModel) view.getTag();
                }
                if (issueLayoutProvider.isScalingEnabled(viewType)) {
                    view.setScaleY(1f - 0.1f * newScale);
                    view.setScaleX(1f - 0.1f * newScale);
                }
                newAlpha = 1f - 0.5f * newScale;
                view.setAlpha(newAlpha);
            } else {
                if (view.getLeft() <= rv.getWidth() - ref) {
                    // On this side the value falls from 1 at the centre to 0 at the list width
                    // minus ref, 700 in the example. It is exactly 1 only when left equals the
                    // list width minus ref minus the width, which lands here when list and item
                    // widths differ by an odd amount: 1001 and 400 give ref 300 and that left 301.
                    newScale = (rv.getWidth() - ref - view.getLeft()) * 1f / view.getWidth();
                } else {
                    newScale = 0f;
                }
                if (newScale == 1f) {
                    selectedIssue = (IssueModel) view.getTag();
                }
                if (issueLayoutProvider.isScalingEnabled(viewType)) {
                    view.setScaleY(0.9f + 0.1f * newScale);
                    view.setScaleX(0.9f + 0.1f * newScale);
                }
                view.setAlpha(0.5f + 0.5f * newScale);
            }
        }
    }
}
