package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * One entry of an ItemList, shown in the order of its "order" field.
 */
public class Item extends ConfigurationBase<Item> {

    public Item parse(String jsonString) {
        return parseJson(jsonString);
    }

    @Override
    public boolean isValid() {
        return super.isValid() && has("order");
    }

    public int getOrder() {
        return getInt("order", 0);
    }
}
