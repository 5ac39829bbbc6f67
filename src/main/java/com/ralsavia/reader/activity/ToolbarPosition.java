package com.ralsavia.reader.activity;

/**
 * Where a reader's toolbar is: fixed above the pages, or over them.
 */
public enum ToolbarPosition {
    TOPFIXED, OVERLAY
}
