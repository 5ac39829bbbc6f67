/*
 * Supplies string-resource keys for the remove-bar issue view; any slot it does not theme answers
 * 0 instead of a resource id.
 */
package com.ralsavia.paperlitsp.issuebar.remove;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Remove-bar theme keys. Title, publication name and description use the secondary tint, and the
 * accent keys are reused for the action button background and tint.
 */
public class SecondaryThemeKeys implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // Title background, detail background, view background and TOC button tint all return 0.
        return 0;
    }

    @Override
    public int publicationNameTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int descriptionTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int detailBackgroundKey() {
        return 0;
    }

    @Override
    public int backgroundKey() {
        return 0;
    }

    @Override
    public int priceTintKey() {
        // Price, preview and action-button tint all share the accent tint key, and price and
        // action-button background share the accent background key.
        return R.string.key_accent_tint_color_1;
    }

    @Override
    public int priceBackgroundKey() {
        return R.string.key_accent_background_color_1;
    }

    @Override
    public int actionButtonBackgroundKey() {
        return R.string.key_accent_background_color_1;
    }

    @Override
    public int actionButtonTintKey() {
        return R.string.key_accent_tint_color_1;
    }

    @Override
    public int previewTintKey() {
        return R.string.key_accent_tint_color_1;
    }

    @Override
    public int tocButtonTintKey() {
        return 0;
    }
}
