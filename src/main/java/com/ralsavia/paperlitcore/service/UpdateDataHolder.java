package com.ralsavia.paperlitcore.service;

import com.ralsavia.paperlitcore.update.UpdateData;

/**
 * Reads the update data pushed for a user; missing data reads as no update.
 */
public class UpdateDataHolder {

    public UpdateData create(String userId, String data) {
        return new UpdateData().parseJson(data == null ? "{}" : data);
    }
}
