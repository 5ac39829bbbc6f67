/*
 * Supplies the string-resource keys used to theme archive-bar issue views: primary tint for title
 * and publication name, primary background for the view, and accent keys for price and preview.
 */
package com.ralsavia.paperlitsp.issuebar.archive;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

public class PrimaryThemeKeys implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // Returns 0 instead of a resource id for this slot, as do description tint, detail
        // background, both action button slots and TOC button tint.
        return 0;
    }

    @Override
    public int publicationNameTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int descriptionTintKey() {
        return 0;
    }

    @Override
    public int detailBackgroundKey() {
        return 0;
    }

    @Override
    public int backgroundKey() {
        return R.string.key_primary_background_color_1;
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
