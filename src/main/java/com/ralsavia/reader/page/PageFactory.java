package com.ralsavia.reader.page;

/**
 * Makes the pages of the readers.
 */
public class PageFactory {
}
