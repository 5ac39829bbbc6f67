package com.ralsavia.paperlitcore.pricing;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * A product's price in the user's store, as the update data gives it.
 */
public class ProductPrice extends ConfigurationBase<ProductPrice> {

    public String getFormattedPrice() {
        return getString("price");
    }

    public String getCurrency() {
        return getString("currency");
    }
}
