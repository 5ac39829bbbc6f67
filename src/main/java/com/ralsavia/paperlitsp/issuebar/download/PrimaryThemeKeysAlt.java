package com.ralsavia.paperlitsp.issuebar.download;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Download-bar theme keys. They match the archive set except for the added button tint and
 * background keys and the second primary background key.
 */
public class PrimaryThemeKeysAlt implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // A 0 return names no resource, since Android never issues 0 as a resource id.
        return 0;
    }

    @Override
    public int iconTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int buttonTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int buttonBackgroundKey() {
        return R.string.key_primary_background_color_1;
    }

    @Override
    public int backgroundKey() {
        return R.string.key_primary_background_color_2;
    }

    @Override
    public int accentTintKey() {
        return R.string.key_accent_tint_color_1;
    }

    @Override
    public int accentBackgroundKey() {
        return R.string.key_accent_background_color_1;
    }

    @Override
    public int highlightBackgroundKey() {
        return 0;
    }

    @Override
    public int highlightTintKey() {
        return 0;
    }

    @Override
    public int progressTintKey() {
        return R.string.key_accent_tint_color_1;
    }

    @Override
    public int badgeTintKey() {
        return 0;
    }

}
