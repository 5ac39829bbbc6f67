package com.ralsavia.reader;

/**
 * An activity that passes the results it gets on to the listeners registered with it.
 */
public interface ActivityResultDispatcher {

    void addActivityResultListener(ActivityResultListener listener);

    void removeActivityResultListener(ActivityResultListener listener);
}
