package com.ralsavia.reader.model.document;

/**
 * The document of the issue a reader host has open.
 */
public interface IssueDocument {
}
