/*
 * An archive list holder for bookmarks that fills in the hooks of SPViewHolder. The header shows a
 * cover decoded from a local file, the price is hidden, and the selected-state hook looks up the
 * publication name from the bookmark URI and shows the issue name and page number. The action
 * button is labelled with sp_read and colored by the IssueLayoutProvider for this viewIndex, and
 * the details, actions and footer stay empty.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.fragment.archive.selection.SelectionController;
import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.view.PPTextView;

import java.io.File;

/**
 * View holder for Bookmark issues.
 */
public class SPBookmarkViewHolder extends SPViewHolder<Bookmark> {

    @BindView(R.id.issue_list_element_page_number)
    PPTextView elementPageNumberTextView;

    /**
     * Used only to turn the publication id in the bookmark URI into a display name.
     */
    private final PublicationList publications;

    public SPBookmarkViewHolder(PublicationList publications,
                                ColorManager colorManager,
                                int viewIndex,
                                View cellView,
                                IssueMapper issueMapper,
                                IssueLayoutProvider issueLayoutProvider) {
        super(colorManager, viewIndex, cellView, issueMapper, issueLayoutProvider);

        this.publications = publications;
    }

    @Override
    protected void applyViewStyle() {
        super.applyViewStyle();

        // The page number gets the same text style as the base views for this viewIndex.
        issueLayoutProvider.applyTextViewStyle(viewIndex, context, configuration, elementPageNumberTextView);
    }

    @Override
    protected void styleActionButton() {
        productActionButton.setText(R.string.sp_read);
    }

    @Override
    public void bind(
            BaseItem<Bookmark> bookmark,
            int position,
            boolean isChecked,
            SelectionController selectionController,
            ArchiveItemActions archiveItemActions) {

        // Adds nothing to the base bind and passes every argument straight through.
        super.bind(bookmark, position, isChecked, selectionController, archiveItemActions);
    }

    @Override
    protected void bindHeader() {
        // show thumb when available
        coverImageView.setImageBitmap(null);

        // The image is cleared first, so a recycled holder does not keep the previous bookmark's
        // cover when the path is null or the file is missing.
        String thumbPath = item.getCoverPath();
        if (thumbPath != null) {
            File thumbFile = new File(thumbPath);
            if (thumbFile.exists()) {
                try {
                    // Decodes the whole file at full size. On OutOfMemoryError the cover stays
                    // empty and System.gc only asks for a collection.
                    Bitmap bitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                    coverImageView.setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            }
        }
    }

    @Override
    protected void bindMainContent() {
        // hide price
        if (elementPriceTextView != null) {
            // INVISIBLE keeps the price's space in the layout, unlike GONE, so nearby views do not
            // shift.
            elementPriceTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void bindSelectedState(boolean isSelectionModeEnabled) {

        // get publication id from bookmark uri and show publication name
        String path = Uri.parse(item.getUri()).getPath();
        // The publication id is the second element after splitting on "/". For example,
        // "/pub1/issue2" splits into "", "pub1" and "issue2", giving "pub1", so the path must
        // start with a slash and have at least one segment.
        String publicationId = path.split("/")[1];
        int index = publications.indexOfPublicationId(publicationId);
        // indexOfPublicationId returns -1 for an unknown id, and the name view is then left as it
        // is.
        if (index != -1) {
            String publicationName = publications.getPublication(index).getPublicationName();
            publicationNameTextView.setText(publicationName);
        }

        // show selected issue name
        issueNameTextView.setText(item.getIssueName());

        // show page number
        elementPageNumberTextView.setText(item.getPageNumber());
        // Made visible here because it is the only hook that fills the page number.
        elementPageNumberTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindDetails() {
        // no details for bookmarks
    }

    @Override
    protected void bindActions() {
        // no actions for bookmarks
    }

    @Override
    protected void bindAdditionalInfo() {

        // update styles
        GradientDrawable theShape = (GradientDrawable) productActionButton.getBackground();
        // The cast expects the button background to be a GradientDrawable. Colors are applied only
        // when a background exists, and both come from the provider's resource for this viewIndex.
        if (theShape != null) {
            int backgroundColor = ColorUtils.getColor(productActionButton.getContext(), issueLayoutProvider.getActionButtonColor(viewIndex));
            int textColor = ColorUtils.getColor(productActionButton.getContext(), issueLayoutProvider.getActionButtonTextColor(viewIndex));
            theShape.setColor(backgroundColor);
            productActionButton.setTextColor(textColor);
        }
    }

    @Override
    protected void bindFooter() {
        // no other information to display
    }

}
