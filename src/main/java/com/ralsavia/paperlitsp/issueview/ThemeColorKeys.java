package com.ralsavia.paperlitsp.issueview;

/**
 * The theme colour keys of one issue-item style: each method returns the string resource id of a
 * ColorManager key, or 0 for none.
 */
public interface ThemeColorKeys {

    int titleTintKey();

    int titleBackgroundKey();

    int iconTintKey();

    int buttonTintKey();

    int buttonBackgroundKey();

    int backgroundKey();

    int accentTintKey();

    int accentBackgroundKey();

    int highlightBackgroundKey();

    int highlightTintKey();

    int progressTintKey();

    int badgeTintKey();
}
