package com.ralsavia.reader.model.metadata;

/**
 * The metadata of the issue a reader host has open.
 */
public interface IssueMetadata {
}
