package com.ralsavia.billing;

/**
 * Stand-in for the app store the billing service sells through.
 */
public class BillingStore {
}
