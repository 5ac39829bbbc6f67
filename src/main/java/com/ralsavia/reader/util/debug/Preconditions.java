package com.ralsavia.reader.util.debug;

/**
 * Checks of the app's own state.
 */
public class Preconditions {

    public static void check(boolean condition) {
        com.google.common.base.Preconditions.checkState(condition);
    }
}
