package com.ralsavia.reader.callback;

/**
 * Hears how a reader host's opening of an issue goes.
 */
public interface IssueOpenCallback {
}
