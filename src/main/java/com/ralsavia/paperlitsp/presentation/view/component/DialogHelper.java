package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * The app's one DialogHelper, as the application module provides it.
 */
public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }
}
