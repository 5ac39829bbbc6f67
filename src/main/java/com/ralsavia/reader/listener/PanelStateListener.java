package com.ralsavia.reader.listener;

/**
 * Implemented by the activity that hosts panels, to hear what they go through.
 */
public interface PanelStateListener {
    void onPanelEvent(String event, Object data);
}
