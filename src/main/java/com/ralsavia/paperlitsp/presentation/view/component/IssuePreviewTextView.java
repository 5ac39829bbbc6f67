/*
 * A label that setIssue makes visible and turns into a link that opens the given issue through the
 * reader navigator.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.model.IssueModel;

/**
 * The preview label of an issue item: a tap opens the issue's preview pages in the reader.
 */
public class IssuePreviewTextView extends AppCompatTextView {

    public IssuePreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIssue(final IssueModel issue) {
        setVisibility(VISIBLE);
        // The issue is captured on each call, so rebinding the view to another issue replaces the
        // earlier listener. The fixed empty strings, -1 and true are passed along unchanged with
        // the issue's own fields.
        setOnClickListener(view -> SPApplication.getGraph().readerNavigator().openIssue(getContext(),
                issue.getPublicationId(), issue.getIssueId(), issue.getState(), issue.getPublicationTitle(),
                issue.getTitle(), issue.getVariantType(), "", "", -1, true, issue.getStoreProductId()));
    }
}
