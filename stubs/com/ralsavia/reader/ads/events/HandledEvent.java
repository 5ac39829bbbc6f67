package com.ralsavia.reader.ads.events;

/**
 * Stand-in for the ad network's events (see ReaderEvent): an event that tells whether it was
 * handled.
 */
public interface HandledEvent extends ReaderEvent {
    boolean isHandled();
}
