package com.ralsavia.reader.fragment.dialog;

/**
 * What the app's dialogs tell the screen that opened them.
 */
public interface DialogContract {

    interface Callback {
        void onPositive();

        void onNegative();
    }
}
