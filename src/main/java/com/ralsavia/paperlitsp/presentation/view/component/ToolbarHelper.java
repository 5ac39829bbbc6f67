package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * The app's one ToolbarHelper, as the application module provides it.
 */
public class ToolbarHelper {

    private static final ToolbarHelper instance = new ToolbarHelper();

    public static ToolbarHelper getInstance() {
        return instance;
    }
}
