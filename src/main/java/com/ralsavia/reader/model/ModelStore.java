package com.ralsavia.reader.model;

/**
 * The store of the models a reader keeps while an issue is open.
 */
public class ModelStore {
}
