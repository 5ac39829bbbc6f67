package com.ralsavia.paperlitsp.action;

/**
 * The crash a CRASH link asks for, to try the app's crash reporting.
 */
public class CrashException extends RuntimeException {

    public CrashException(String message) {
        super(message);
    }
}
