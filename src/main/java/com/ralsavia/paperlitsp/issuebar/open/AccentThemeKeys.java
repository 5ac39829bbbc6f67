package com.ralsavia.paperlitsp.issuebar.open;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Open-bar theme keys. This is the only set here with a TOC button tint key, and it shares the
 * primary tint key with title, publication name and description.
 */
public class AccentThemeKeys implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        return 0;
    }

    @Override
    public int publicationNameTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int descriptionTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int detailBackgroundKey() {
        // Slots returning 0 name no resource, as 0 is never a valid Android resource id.
        return 0;
    }

    @Override
    public int backgroundKey() {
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
        return R.string.key_primary_tint_color_1;
    }
}
