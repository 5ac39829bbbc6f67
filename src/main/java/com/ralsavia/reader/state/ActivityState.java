package com.ralsavia.reader.state;

/**
 * The state of a reader's activity, as its host hands it out.
 */
public class ActivityState {
}
