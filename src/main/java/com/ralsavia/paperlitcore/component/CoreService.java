package com.ralsavia.paperlitcore.component;

/**
 * The core services the application module provides; nothing in the app calls them yet.
 */
public interface CoreService {
}
