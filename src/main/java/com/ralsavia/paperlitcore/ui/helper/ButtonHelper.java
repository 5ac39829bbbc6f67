package com.ralsavia.paperlitcore.ui.helper;

/**
 * Keeps a view that acts as a button looking like one as its state changes.
 */
public interface ButtonHelper {
    void update();
}
