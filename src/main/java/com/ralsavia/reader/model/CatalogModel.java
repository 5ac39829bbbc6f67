package com.ralsavia.reader.model;

/**
 * The catalog the application module provides.
 */
public interface CatalogModel {
}
