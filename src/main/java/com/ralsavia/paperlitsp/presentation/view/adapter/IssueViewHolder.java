/*
 * Binds one IssueModel into an issue cell of the archive list. The base SPViewHolder calls its
 * style and bind steps, and each step reads the inherited item plus the row's viewIndex, which the
 * IssueLayoutProvider uses to decide rounding, title, download label and orientation. The cover
 * image is grayed while the issue is unpurchased, and clicking it can open the table of contents
 * dialog. A PriceListener attached to the price view reacts to purchase, subscription, download
 * and free states by clearing the price in vertical layouts. Configuration and session fields are
 * injected in the constructor and read later by the name and preview steps.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.common.util.ViewUtils;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.PriceStateListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;
import com.ralsavia.reader.util.ColorUtils;

public class IssueViewHolder extends SPViewHolder<IssueModel> {

    AppConfiguration configuration;

    UserSession userSession;

    IssueViewHolder(ColorManager styler, int viewStyle, View itemView,
                    IssueLayoutProvider issueLayoutProvider) {
        super(styler, viewStyle, itemView, null, issueLayoutProvider);
        // Fills configuration and userSession. bindFooter and bindSelectedState read them, so
        // injection has to happen here, before any bind step.
        com.ralsavia.paperlitsp.common.util.ActionInjector.inject(this);
    }

    @Override
    protected void stylePriceText() {
        super.stylePriceText();
        // After the base styling, the price text is blanked in every layout whose entry at
        // viewIndex is not rounded.
        boolean rounded = issueLayoutProvider.isRounded(viewIndex);
        if (!rounded) {
            elementPriceTextView.setText("");
        }
    }

    /**
     * Only the cover gets a listener here, and only when the layout shows titles; otherwise the
     * cover has no click handler from this step.
     */
    @Override
    protected void styleActionButton() {
        if (issueLayoutProvider.isTitleVisible(viewIndex)) {
            coverImageView.setOnClickListener(new TocClickListener());
        }
    }

    @Override
    protected void bindHeader() {
        boolean notPurchased = !item.getState().isPurchased();

        // The flag is set before setImageURI because CachedUrlImageView reads it only when a
        // bitmap arrives, so the next loaded cover comes out gray for unpurchased issues.
        coverImageView.setGrayScale(notPurchased);

        ColorUtils.setBackground(coverImageView, (Drawable) null);
        coverImageView.setImageURI(item.getThumbnailUri());
    }

    @Override
    protected void bindMainContent() {
        if (elementPriceTextView != null) {
            // The label is shown while the issue has no price.
            int buyLabel = issueLayoutProvider.getBuyLabel(viewIndex);
            PriceListener priceListener = new PriceListener();
            // A new listener is created per bind, so its callbacks always act on this holder's
            // current views and viewIndex.
            elementPriceTextView.setProduct(item, priceListener, buyLabel);
        }
    }

    @Override
    protected void bindSelectedState(boolean checked) {
        String productName = getIssueName();
        String publicationName = getPublicationName();

        // With both text views present, names go to separate views; when checked, the publication
        // view keeps whatever text it already had.
        if ((issueNameTextView != null) && (publicationNameTextView != null)) {
            issueNameTextView.setText(productName);

            if (!checked) {
                publicationNameTextView.setText(publicationName);
            }
        } else {
            // With a single view, both names share it on two lines, for example "Issue 5" and
            // "Weekly" become "Issue 5\nWeekly"; if the publication name is hidden, the result is
            // "Issue 5\n".
            if (issueLayoutProvider.isDownloadVisible(viewIndex)) {
                productName += "\n" + publicationName;
            }

            if (issueNameTextView != null) {
                issueNameTextView.setText(productName);
            } else if (publicationNameTextView != null) {
                publicationNameTextView.setText(productName);
            }
        }
    }

    private String getIssueName() {
        return item.getIssueName();
    }

    /**
     * Yields an empty string when the session says publication names are hidden, so callers never
     * need a null check for that case.
     */
    private String getPublicationName() {
        return ViewUtils.isPublicationNameShown(userSession) ? item.getPublicationTitle() : "";
    }

    @Override
    protected void bindDetails() {
        if (elementDescriptionTextView != null) {
            elementDescriptionTextView.setText(item.getDescription());
        }
    }

    @Override
    protected void bindFooter() {
        if (previewButton != null) {

            // The preview shows only if the app configuration enables previews and the issue
            // itself has one.
            boolean previewEnabled = configuration.isPreviewEnabled() && item.isPreviewAvailable().booleanValue();

            if (previewEnabled) {
                previewButton.setIssue(item);
            } else {
                previewButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindAdditionalInfo() {
        if (productActionButton != null) {
            productActionButton.setTextLabel(item.getPrice());
        }
    }

    @Override
    protected void bindActions() {
        if (tocButton != null) {
            // TextUtils.isEmpty treats null and "" alike, so the table of contents button is shown
            // only for a non-empty gallery URL.
            if (!TextUtils.isEmpty(item.getGalleryUrl())) {
                tocButton.setVisibility(View.VISIBLE);
            } else {
                tocButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reacts to state changes reported by the price view; the loading and displayed states leave
     * the views as they are.
     */
    private class PriceListener implements PriceStateListener {

        @Override
        public void onPurchased(ProductPriceTextView priceInfoTextView) {
            clearPrice();
        }

        @Override
        public void onPriceLoading() {
        }

        @Override
        public void onPriceDisplayed(ProductPriceTextView priceInfoTextView) {
        }

        @Override
        public void onSubscribed(ProductPriceTextView priceInfoTextView) {
            clearPrice();
        }

        @Override
        public void onDownloaded(ProductPriceTextView priceInfoTextView) {
            clearPrice();
            // A downloaded issue also loses its preview button.
            ViewUtils.setVisibility(previewButton, View.GONE);
        }

        @Override
        public void onFree(ProductPriceTextView priceInfoTextView) {
            clearPrice();
        }

        @Override
        public void onPriceReady() {
            showPrice();
        }

        /**
         * Only vertical layouts hide the price; INVISIBLE keeps its space so the cell does not
         * shift.
         */
        private void clearPrice() {
            if (elementPriceTextView != null && issueLayoutProvider.isVertical(viewIndex)) {
                elementPriceTextView.setText("");
                elementPriceTextView.setVisibility(View.INVISIBLE);
            }
        }

        private void showPrice() {
            ViewUtils.setVisibility(elementPriceTextView, View.VISIBLE);
        }

    }

    private class TocClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Does nothing without a gallery URL, and the dialog is shown only when the holder's
            // context is a FragmentActivity, since it needs that activity's support fragment
            // manager; the string is the fragment tag.
            if (!TextUtils.isEmpty(item.getGalleryUrl())) {
                SPTableOfContentsDialogFragment tocFragment = new SPTableOfContentsDialogFragment();
                tocFragment.configure(true, item);
                if (context instanceof FragmentActivity) {
                    tocFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                            "PPNativeHomeActivity.tocFragment");
                }
            }
        }
    }

}
