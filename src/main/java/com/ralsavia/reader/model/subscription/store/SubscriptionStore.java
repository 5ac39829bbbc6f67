package com.ralsavia.reader.model.subscription.store;

/**
 * The subscription store the application module provides.
 */
public class SubscriptionStore {
}
