package com.ralsavia.reader.model;

/**
 * The database model the application module provides.
 */
public interface DatabaseModel {
}
