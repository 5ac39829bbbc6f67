package com.ralsavia.paperlitcore.core;

/**
 * The core library's entry point, as the feed details screen holds it; it asks nothing of it yet.
 */
public class RalsaviaCore {
}
