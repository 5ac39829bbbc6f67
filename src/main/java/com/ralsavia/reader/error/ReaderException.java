package com.ralsavia.reader.error;

/**
 * A failure of the reader's own state or setup.
 */
public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
