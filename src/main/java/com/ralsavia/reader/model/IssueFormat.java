package com.ralsavia.reader.model;

/**
 * The format of the issue a reader host has open.
 */
public interface IssueFormat {
}
