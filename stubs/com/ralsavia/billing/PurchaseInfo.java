package com.ralsavia.billing;

/**
 * Stand-in for the app store's receipt of a purchase: its order id and token.
 */
public class PurchaseInfo {

    private final String orderId;
    private final String token;

    public PurchaseInfo(String orderId, String token) {
        this.orderId = orderId;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
