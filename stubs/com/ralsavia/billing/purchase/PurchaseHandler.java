package com.ralsavia.billing.purchase;

/**
 * Stand-in for the billing library's purchase handler, which can't be had here.
 */
public class PurchaseHandler {
}
