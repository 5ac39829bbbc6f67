/*
 * Base for paged list responses, exposing the "nextPage" and "timestamp" strings of the stored
 * JSON.
 */
package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

public class PagedResponse<T extends ConfigurationBase> extends ConfigurationBase<T> {

    public String getNextPage() {
        return getString("nextPage");
    }
    
    public String getTimestamp() {
        return getString("timestamp");
    }

}
