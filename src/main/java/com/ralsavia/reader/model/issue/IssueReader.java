/*
 * Parses a descriptor stream into the server's issue list, sized by the app context's display
 * metrics and display type, then copies the issue at one index into a new PPIssue. For folio
 * issues that copy is replaced by a PPIssueFolio whose root url is the metadata url. The result
 * stays in the field until the next successful read and is returned by getIssue; before any
 * successful read it is null. The publication title comes from the newsstand's loaded publication
 * list, looked up by publication id.
 */
package com.ralsavia.reader.model.issue;

import android.content.Context;

import com.ralsavia.paperlitcore.domain.Issue;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.folio.PPIssueFolio;
import com.ralsavia.reader.util.AppPaths;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an issue descriptor, the content server's list of issues, into the issue to read.
 */
public class IssueReader {

    private PPIssue issue;

    /**
     * Reads the issue at the index of the list; a list without it is an IOException.
     */
    public void read(InputStream in, int index) throws IOException {
        Context context = ActivityTracker.getInstance().getApplicationContext();
        IssueList list = new IssueList(context.getResources().getDisplayMetrics(), AppPaths.getDisplayType(context))
                .parse(AppPaths.readText(in));
        // Only an index past the end is checked here: a list of 3 issues accepts 0 to 2 and throws
        // for 3.
        if (index >= list.size()) {
            throw new IOException("No issue " + index + " in the descriptor");
        }
        Issue remote = list.getIssue(index);
        PPIssue read = new PPIssue(remote.getPublicationId(), remote.getIssueId());
        read.productId = String.valueOf(remote.getProductId());
        read.publicationTitle = publicationName(remote.getPublicationId());
        read.issueName = remote.getIssueName();
        read.caption = remote.getCaption();
        read.publishedOn = remote.getPublishedOn();
        read.galleryUrl = remote.getGalleryUrl();
        read.storeProductId = remote.getStoreProductId();
        read.thumbnailPath = remote.getThumbnailsUrl();
        read.providerType = remote.getVariantType();
        read.purchasable = !remote.isNotForSale();
        read.metadataUrl = remote.getMetadataUrl();
        read.archiveUrl = remote.getMetadataUrl();
        read.versionDate = remote.getMetadataModifiedOn();
        read.remoteId = Integer.valueOf(remote.getUniqueId());
        read.savePages = remote.getPreviewPages();
        // Parts are added in the order the remote issue lists them, which is the order PPIssue
        // searches when mapping a page to its part.
        for (com.ralsavia.reader.model.IssuePart part : remote.getParts()) {
            read.addPart(part);
        }
        // isHtml and isFolio read providerType, so these tests only work because the variant type
        // was copied into it above.
        if (read.isHtml()) {
            read.hpubUrl = remote.getMetadataUrl();
        }
        if (read.isFolio()) {
            // The folio issue is built from the issue read so far, after every field above has
            // been set.
            read = new PPIssueFolio(read);
            ((PPIssueFolio) read).setFolioRootUrl(remote.getMetadataUrl());
        }
        // The field is set only after every step succeeded, so a throw above leaves the previously
        // read issue in place.
        issue = read;
    }

    /**
     * The name the newsstand's publications give it; null while they are not loaded.
     */
    private static String publicationName(String publicationId) {
        PublicationList publications = SPApplication.getGraph().publicationManager().getPublications();
        // A publication list that is not loaded and an unknown id both give -1, and so a null
        // name.
        int index = publications == null ? -1 : publications.indexOfPublicationId(publicationId);
        return index == -1 ? null : publications.getPublication(index).getPublicationName();
    }

    public PPIssue getIssue() {
        return issue;
    }
}
