package com.ralsavia.paperlitcore.api;

/**
 * The content server answered, but not with what was asked for.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
