package com.ralsavia.readers.ui;

import com.ralsavia.readers.data.SearchStore;

/**
 * Controls the readers' user interface.
 */
public class UiController {

    SearchStore searchStore;
}
