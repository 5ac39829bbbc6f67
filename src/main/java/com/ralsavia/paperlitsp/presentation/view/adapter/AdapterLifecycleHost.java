package com.ralsavia.paperlitsp.presentation.view.adapter;

/**
 * An adapter that follows its screen: while paused it asks for no more items.
 */
public interface AdapterLifecycleHost {

    void onResume();

    void onPause();
}
