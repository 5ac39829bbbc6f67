package com.ralsavia.reader.engine.session;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.state.PageSettings;

/**
 * The readers' shared state: whether an issue is open, its page and how pages are laid out. The
 * readers are handed it as their session.
 */
public class ReaderContext implements ReaderSession {

    private final PageSettings pageSettings = new PageSettings();
    private boolean active;
    private int pageNumber;

    /**
     * An issue open at the page, or none.
     */
    public void update(boolean active, int pageNumber) {
        this.active = active;
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public PageSettings getPageSettings() {
        return pageSettings;
    }
}
