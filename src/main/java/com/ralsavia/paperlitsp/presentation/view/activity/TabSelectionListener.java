package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.paperlitsp.presentation.view.activity.tab.TabType;

/**
 * Hears which tab of the newsstand's tabbed container is shown.
 */
public interface TabSelectionListener {

    void onTabSelected(TabType tabType);
}
