package com.ralsavia.reader.model;

/**
 * The model of the reader that the reader's controls and fragments are injected with.
 */
public class ReaderModel {
}
