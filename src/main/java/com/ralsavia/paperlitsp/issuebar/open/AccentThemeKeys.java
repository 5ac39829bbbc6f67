package com.ralsavia.paperlitsp.issuebar.open;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;

/**
 * Open-bar theme keys. This is the only set here with a badge tint key, and it shares the primary
 * tint key with title, icon and button.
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
    public int iconTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int buttonTintKey() {
        return R.string.key_primary_tint_color_1;
    }

    @Override
    public int buttonBackgroundKey() {
        // Slots returning 0 name no resource, as 0 is never a valid Android resource id.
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
        return R.string.key_primary_tint_color_1;
    }
}
