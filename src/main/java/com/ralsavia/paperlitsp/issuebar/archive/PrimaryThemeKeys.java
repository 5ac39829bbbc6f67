package com.ralsavia.paperlitsp.issuebar.archive;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Theme colour keys for the archive bar. Each method returns a string resource id that names a
 * theme key.
 */
public class PrimaryThemeKeys implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // 0 is never a valid Android resource id, so any slot returning 0 names no key.
        return 0;
    }

    @Override
    public int iconTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int buttonTintKey() {
        return 0;
    }

    @Override
    public int buttonBackgroundKey() {
        return 0;
    }

    @Override
    public int backgroundKey() {
        return R.string.key_primary_background_color_1;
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
