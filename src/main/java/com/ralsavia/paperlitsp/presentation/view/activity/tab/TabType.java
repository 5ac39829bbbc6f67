package com.ralsavia.paperlitsp.presentation.view.activity.tab;

/**
 * The tabs of the newsstand's tabbed container.
 */
public enum TabType {
    MAIN_PUBLICATION, ARCHIVE, BOOKMARK
}
