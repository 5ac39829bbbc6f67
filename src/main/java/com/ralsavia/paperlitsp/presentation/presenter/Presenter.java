package com.ralsavia.paperlitsp.presentation.presenter;

/**
 * A presenter lets go of its view and work when detached.
 */
public interface Presenter {
    void detach();
}
