/*
 * Maps each themed part of a download-bar issue view to a string-resource key: primary tint for
 * title, publication name and description, primary backgrounds for details and the whole view,
 * accent keys for price and preview.
 */
package com.ralsavia.paperlitsp.issuebar.download;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Download-bar theme keys. They match the archive set except for the added description tint and
 * detail background keys and the second primary background key.
 */
public class PrimaryThemeKeysAlt implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // Title background, both action button slots and TOC button tint return 0 rather than a
        // resource id.
        return 0;
    }

    @Override
    public int publicationNameTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int descriptionTintKey() {
        // Description shares the primary tint key with title and publication name.
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int detailBackgroundKey() {
        return R.string.key_primary_background_color_1;
    }

    @Override
    public int backgroundKey() {
        return R.string.key_primary_background_color_2;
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
        return 0;
    }

    @Override
    public int actionButtonTintKey() {
        return 0;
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
