package com.ralsavia.reader.services.data;

/**
 * The annotations of the pages a reader shows.
 */
public class AnnotationStore {
}
