package com.ralsavia.folioreader.ui;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

/**
 * The folio reader's controls.
 */
public class FolioUi {

    AppConfiguration configuration;
}
