package com.ralsavia.reader.model.catalog.store;

/**
 * The catalog store the application module provides.
 */
public class CatalogStore {
}
