package com.ralsavia.readers.toc;

/**
 * An issue's table of contents screen, as the application module provides it.
 */
public interface TableOfContents {
}
