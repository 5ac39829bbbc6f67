package com.ralsavia.reader.state;

/**
 * How a reader lays its pages out.
 */
public class PageSettings {
}
