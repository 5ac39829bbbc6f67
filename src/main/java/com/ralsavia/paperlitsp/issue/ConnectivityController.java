/*
 * Contract for something that can be started and later stopped.
 */
package com.ralsavia.paperlitsp.issue;

public interface ConnectivityController {
    void start();
    void stop();
}
