/*
 * Supplies string-resource keys for the share-bar issue view, returning the same key for every
 * slot as SecondaryThemeKeys: secondary tint for title, publication name and description, accent
 * keys for price, preview and action button, 0 elsewhere.
 */
package com.ralsavia.paperlitsp.issuebar.share;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

public class SecondaryThemeKeysAlt implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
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
        // The view background returns 0, so unlike the primary key sets no background key is
        // supplied here.
        return 0;
    }

    @Override
    public int priceTintKey() {
        return R.string.key_accent_tint_color_1;
    }

    @Override
    public int priceBackgroundKey() {
        return R.string.key_accent_background_color_1;
    }

    @Override
    public int actionButtonBackgroundKey() {
        // The action button reuses the accent background and tint keys of the price label.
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
