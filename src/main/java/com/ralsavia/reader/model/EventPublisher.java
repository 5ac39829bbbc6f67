package com.ralsavia.reader.model;

/**
 * Publishes the reader's events; the application module binds CoreComponent to it.
 */
public interface EventPublisher {
}
