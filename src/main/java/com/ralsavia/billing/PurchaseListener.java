package com.ralsavia.billing;

import java.util.List;

/**
 * Hears of the products the user owns when purchases are restored.
 */
public interface PurchaseListener {
    void onRestored(List<String> skus);
}
