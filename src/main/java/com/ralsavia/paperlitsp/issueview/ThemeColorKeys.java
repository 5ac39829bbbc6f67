package com.ralsavia.paperlitsp.issueview;

/**
 * The theme colour keys of one issue-item style: each method returns the string resource id of a
 * ColorManager key, or 0 for none.
 */
public interface ThemeColorKeys {

    int titleTintKey();

    int titleBackgroundKey();

    int publicationNameTintKey();

    int descriptionTintKey();

    int detailBackgroundKey();

    int backgroundKey();

    int priceTintKey();

    int priceBackgroundKey();

    int actionButtonBackgroundKey();

    int actionButtonTintKey();

    int previewTintKey();

    int tocButtonTintKey();
}
