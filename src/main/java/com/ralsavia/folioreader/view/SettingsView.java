package com.ralsavia.folioreader.view;

import com.ralsavia.reader.ReaderSession;

/**
 * The folio reader's settings.
 */
public class SettingsView {

    ReaderSession session;
}
