package com.ralsavia.readers.data;

/**
 * The searches made in the readers.
 */
public class SearchStore {
}
