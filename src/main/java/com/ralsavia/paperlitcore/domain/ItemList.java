/*
 * Holds a paged JSON response whose "items" are read on demand, not at parse time. parse only
 * stores the JSON through the base class. Each getItems call builds fresh Item objects, drops
 * invalid ones and returns them sorted by their order value.
 */
package com.ralsavia.paperlitcore.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.ralsavia.reader.util.ConfigurationBase;

public class ItemList extends PagedResponse {

    public ItemList parse(String jsonString) {
        return (ItemList) super.parseJson(jsonString);
    }

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    /**
     * A new list is built on every call. It is empty when this response is not valid. After a
     * JSONException, the items parsed before it are kept and still sorted.
     */
    public List<Item> getItems() {
        
        List<Item> result = new ArrayList<Item>();
        
        if (isValid()) {
            try {
                JSONArray items = (JSONArray) getObject("items");
                for (int i = 0, n = items.length(); i < n; i += 1) {
                    Item item = new Item().parse(items.get(i).toString());
                    if (item.isValid()) {
                        result.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        sortByOrder(result);
        
        return result;
    }

    /**
     * Sorts ascending by getOrder. Collections.sort is stable, so items with equal order keep
     * their JSON order.
     */
    private void sortByOrder(List<Item> items) {
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareOrder((Item) lhs, (Item) rhs);
            }
            public int compareOrder(Item a, Item b) {
                // The sign of the difference gives the order. Orders 3 and 1 give 2, which is
                // positive, so the item with order 1 comes first.
                return a.getOrder() - b.getOrder();
            }
        });
    }

}
