package com.ralsavia.readers.ui;

/**
 * Something the user did on a reader's controls.
 */
public class UiEvent {
}
