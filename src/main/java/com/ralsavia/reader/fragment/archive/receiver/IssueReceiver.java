/*
 * Builds an Issue from each broadcast's extras and either hands it straight to an
 * ArchiveIssueListener or buffers it until setReceiving(true). Missing string extras become null,
 * aspectRatio defaults to 1.4, issuePreview to false, and productId and uniqueId to -1. Turning
 * receiving on drains the buffer from its end, so buffered issues arrive at the listener in
 * reverse order of receipt; turning it off only resumes buffering.
 */
package com.ralsavia.reader.fragment.archive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.fragment.archive.ArchiveIssueListener;
import com.ralsavia.reader.model.Issue;

import java.util.ArrayList;

public class IssueReceiver extends BroadcastReceiver {

    private ArrayList<Issue> pendingIssues;

    private ArchiveIssueListener listener;

    /**
     * False at construction, so broadcasts arriving before the first setReceiving(true) are
     * buffered rather than lost.
     */
    private boolean receiving = false;

    public IssueReceiver(ArchiveIssueListener listener) {
        this.listener = listener;
        pendingIssues = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String issueName = intent.getStringExtra("issueName");
        String issueId = intent.getStringExtra("issueId");
        // Extra keys are case-sensitive and must match the sender's keys exactly as written here,
        // or the value falls back to null or its default.
        String publicationId = intent.getStringExtra("pubblicationId");
        String publicationName = intent.getStringExtra("publicationName");
        // Boxed from the primitive getter, so it is never null.
        Float aspectRatio = intent.getFloatExtra("aspectRatio", 1.4F);
        String archivedDate = intent.getStringExtra("archivedDate");
        String archivedType = intent.getStringExtra("archivedType");
        String archivedMetadataUrl = intent.getStringExtra("archivedMetadataUrl");
        String publishedOn = intent.getStringExtra("publishedOn");
        Boolean issuePreview = intent.getBooleanExtra("issuePreview", false);
        String metadataModifiedOn = intent.getStringExtra("metadataModifiedOn");
        String thumbnailsUrl = intent.getStringExtra("thumbnailsUrl");
        String tocUrl = intent.getStringExtra("tocUrl");
        String previewPages = intent.getStringExtra("previewPages");
        int productId = intent.getIntExtra("productId", -1);
        String storeProductId = intent.getStringExtra("storeproductId");
        int uniqueId = intent.getIntExtra("uniqueId", -1);
        String assetsJson = intent.getStringExtra("assetsJson");

        Issue newIssue = new Issue(
                publicationId,
                issueId,
                issueName,
                publicationName,
                aspectRatio,
                archivedDate,
                archivedType,
                archivedMetadataUrl,
                publishedOn,
                issuePreview,
                metadataModifiedOn,
                thumbnailsUrl,
                tocUrl,
                previewPages,
                productId,
                storeProductId,
                uniqueId,
                assetsJson);

        if (receiving) {
            listener.addIssue(newIssue);
        }
        else {
            pendingIssues.add(newIssue);
        }
    }

    public void setReceiving(boolean receiving) {
        this.receiving = receiving;
        if (receiving) {
            // Removing from the end avoids shifting the list; buffered A, B, C reach the listener
            // as C, B, A, and the buffer ends empty.
            while (pendingIssues.size() > 0) {
                Issue issue = pendingIssues.remove(pendingIssues.size() - 1);
                listener.addIssue(issue);
            }
        }
    }
}
