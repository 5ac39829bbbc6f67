/*
 * Read-only view of a session: whether it is active, its page number and its page settings.
 */
package com.ralsavia.reader;

import com.ralsavia.reader.state.PageSettings;

public interface ReaderSession {
    boolean isActive();

    int getPageNumber();

    PageSettings getPageSettings();
}
