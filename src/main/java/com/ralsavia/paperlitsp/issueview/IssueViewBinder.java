package com.ralsavia.paperlitsp.issueview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.view.component.IssuePreviewTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

/**
 * Applies theme colors from ColorManager to the parts of an issue view.
 */
public class IssueViewBinder {

    /**
     * Any view may be null and any key id may be zero or negative, and such pairs are skipped.
     * This lets a layout pass only the views it has.
     */
    public void bind(ThemeColorKeys keys,
                     ColorManager colorManager,
                     TextView title,
                     TextView description,
                     TextView queue,
                     View labelView,
                     View badgeView,
                     ProductPriceTextView price,
                     ProductActionButton action,
                     IssuePreviewTextView preview,
                     ImageView cover) {
        bindTitle(colorManager, keys, title);
        bindDescription(colorManager, keys, description);
        bindLabel(colorManager, keys, queue);
        bindOverlay(colorManager, keys, labelView);
        bindBadge(colorManager, keys, badgeView);
        bindPrice(colorManager, keys, price);
        bindAction(colorManager, keys, action);
        bindPreview(colorManager, keys, preview);
        bindCover(colorManager, keys, cover);
    }

    /**
     * Title and price get both text and view coloring, applied text first. The action button
     * applies view first, then text.
     */
    private void bindTitle(ColorManager colorManager, ThemeColorKeys keys, TextView title) {
        applyTextId(colorManager, keys.titleTintKey(), title);
        applyViewId(colorManager, keys.titleBackgroundKey(), title);
    }

    private void bindDescription(ColorManager colorManager, ThemeColorKeys keys, TextView description) {
        applyTextId(colorManager, keys.iconTintKey(), description);
    }

    private void bindLabel(ColorManager colorManager, ThemeColorKeys keys, TextView label) {
        applyTextId(colorManager, keys.buttonTintKey(), label);
    }

    private void bindOverlay(ColorManager colorManager, ThemeColorKeys keys, View overlay) {
        applyViewId(colorManager, keys.buttonBackgroundKey(), overlay);
    }

    private void bindBadge(ColorManager colorManager, ThemeColorKeys keys, View badge) {
        applyViewId(colorManager, keys.backgroundKey(), badge);
    }

    private void bindPrice(ColorManager colorManager, ThemeColorKeys keys, ProductPriceTextView price) {
        applyTextId(colorManager, keys.accentTintKey(), price);
        applyViewId(colorManager, keys.accentBackgroundKey(), price);
    }

    private void bindAction(ColorManager colorManager, ThemeColorKeys keys, ProductActionButton button) {
        applyViewId(colorManager, keys.highlightBackgroundKey(), button);
        applyTextId(colorManager, keys.highlightTintKey(), button);
    }

    private void bindPreview(ColorManager colorManager, ThemeColorKeys keys, IssuePreviewTextView preview) {
        applyTextId(colorManager, keys.progressTintKey(), preview);
    }

    private void bindCover(ColorManager colorManager, ThemeColorKeys keys, ImageView image) {
        applyImageId(colorManager, keys.badgeTintKey(), image);
    }

    /**
     * An id of zero or less means no color is set for this key, so nothing is applied.
     */
    private void applyTextId(ColorManager colorManager, int id, TextView text) {
        if (id > 0 && text != null) {
            colorManager.bindColor(id, text);
        }
    }

    private void applyViewId(ColorManager colorManager, int id, View view) {
        if (id > 0 && view != null) {
            colorManager.bindColor(id, view);
        }
    }

    private void applyImageId(ColorManager colorManager, int id, ImageView image) {
        if (id > 0 && image != null) {
            colorManager.bindColor(id, image);
        }
    }
}
