package com.ralsavia.paperlitsp.issuebar.share;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Share-bar theme keys. Every method returns the same key as SecondaryThemeKeys, but a change to
 * one set does not reach the other.
 */
public class SecondaryThemeKeysAlt implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // Returning 0 names no resource, since Android never assigns 0 as a resource id.
        return 0;
    }

    @Override
    public int iconTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int buttonTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int buttonBackgroundKey() {
        return 0;
    }

    @Override
    public int backgroundKey() {
        return 0;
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
        return R.string.key_accent_background_color_1;
    }

    @Override
    public int highlightTintKey() {
        return R.string.key_accent_tint_color_1;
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
