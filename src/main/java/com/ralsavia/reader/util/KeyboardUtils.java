/*
 * Hides the soft keyboard through the InputMethodManager.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class KeyboardUtils {

    /**
     * The view only supplies its window token; any view in the keyboard's window will do.
     */
    public static void hideKeyboard(Context context, ViewGroup view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
