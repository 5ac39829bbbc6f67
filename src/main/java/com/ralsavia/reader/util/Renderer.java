package com.ralsavia.reader.util;

/**
 * A renderer the application module binds to Source.
 */
public interface Renderer {
}
