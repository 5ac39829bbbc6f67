package com.ralsavia.paperlitsp.issuebar.remove;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Remove-bar theme keys. Title, icon and button use the secondary tint, and the accent keys are
 * reused for highlight background and tint.
 */
public class SecondaryThemeKeys implements ThemeColorKeys {

    @Override
    public int titleTintKey() {
        return R.string.key_secondary_tint_color_1;
    }

    @Override
    public int titleBackgroundKey() {
        // 0 is never a valid Android resource id, so these slots name no key.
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
