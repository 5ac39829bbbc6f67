/*
 * Applies theme colors to the views of an issue item. bind walks the views in a fixed order and
 * asks ThemeColorKeys for one or two color keys per view. Each positive key paired with a non-null
 * view goes to ColorManager. The title, the price and the action button take both a text tint and
 * a background, so each gets two separate bindColor calls.
 */
package com.ralsavia.paperlitsp.issueview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.view.component.IssuePreviewTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

public class IssueViewBinder {

    /**
     * Any view argument may be null and any key may be 0 or negative; either case leaves that view
     * unchanged, so a layout or theme can leave parts out.
     */
    public void bind(ThemeColorKeys keys,
                     ColorManager colorManager,
                     TextView title,
                     TextView publicationName,
                     TextView description,
                     View detailBackground,
                     View background,
                     ProductPriceTextView price,
                     ProductActionButton action,
                     IssuePreviewTextView preview,
                     ImageView tocButton) {
        bindTitle(colorManager, keys, title);
        bindPublicationName(colorManager, keys, publicationName);
        bindDescription(colorManager, keys, description);
        bindDetailBackground(colorManager, keys, detailBackground);
        bindBackground(colorManager, keys, background);
        bindPrice(colorManager, keys, price);
        bindAction(colorManager, keys, action);
        bindPreview(colorManager, keys, preview);
        bindTocButton(colorManager, keys, tocButton);
    }

    private void bindTitle(ColorManager colorManager, ThemeColorKeys keys, TextView title) {
        applyTextId(colorManager, keys.titleTintKey(), title);
        // The same TextView is colored twice: once through the text helper with the tint key and
        // once through the view helper with the background key.
        applyViewId(colorManager, keys.titleBackgroundKey(), title);
    }

    private void bindPublicationName(ColorManager colorManager, ThemeColorKeys keys, TextView publicationName) {
        applyTextId(colorManager, keys.publicationNameTintKey(), publicationName);
    }

    private void bindDescription(ColorManager colorManager, ThemeColorKeys keys, TextView description) {
        applyTextId(colorManager, keys.descriptionTintKey(), description);
    }

    private void bindDetailBackground(ColorManager colorManager, ThemeColorKeys keys, View detailBackground) {
        applyViewId(colorManager, keys.detailBackgroundKey(), detailBackground);
    }

    private void bindBackground(ColorManager colorManager, ThemeColorKeys keys, View background) {
        applyViewId(colorManager, keys.backgroundKey(), background);
    }

    private void bindPrice(ColorManager colorManager, ThemeColorKeys keys, ProductPriceTextView price) {
        applyTextId(colorManager, keys.priceTintKey(), price);
        applyViewId(colorManager, keys.priceBackgroundKey(), price);
    }

    private void bindAction(ColorManager colorManager, ThemeColorKeys keys, ProductActionButton button) {
        // Unlike the title and the price, the button gets its background before its text tint.
        applyViewId(colorManager, keys.actionButtonBackgroundKey(), button);
        applyTextId(colorManager, keys.actionButtonTintKey(), button);
    }

    private void bindPreview(ColorManager colorManager, ThemeColorKeys keys, IssuePreviewTextView preview) {
        applyTextId(colorManager, keys.previewTintKey(), preview);
    }

    private void bindTocButton(ColorManager colorManager, ThemeColorKeys keys, ImageView tocButton) {
        applyImageId(colorManager, keys.tocButtonTintKey(), tocButton);
    }

    /**
     * The declared parameter type here, not the runtime class of the view, decides at compile time
     * which bindColor overload is called.
     */
    private void applyTextId(ColorManager colorManager, int id, TextView text) {
        // A key of 0, for example when a theme returns 0 from titleTintKey, skips the call and
        // leaves the text's current color.
        if (id > 0 && text != null) {
            colorManager.bindColor(id, text);
        }
    }

    private void applyViewId(ColorManager colorManager, int id, View view) {
        if (id > 0 && view != null) {
            colorManager.bindColor(id, view);
        }
    }

    /**
     * Used only by bindTocButton.
     */
    private void applyImageId(ColorManager colorManager, int id, ImageView image) {
        if (id > 0 && image != null) {
            colorManager.bindColor(id, image);
        }
    }
}
