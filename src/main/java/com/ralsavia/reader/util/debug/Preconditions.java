/*
 * Forwards to Guava's Preconditions: check throws IllegalStateException when false, and
 * checkNotNull throws NullPointerException on null, otherwise returning the reference for inline
 * use.
 */
package com.ralsavia.reader.util.debug;

/**
 * Checks of the app's own state.
 */
public class Preconditions {

    public static void check(boolean condition) {
        com.google.common.base.Preconditions.checkState(condition);
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, String message) {
        return com.google.common.base.Preconditions.checkNotNull(reference, message);
    }
}
