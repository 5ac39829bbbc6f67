package com.ralsavia.paperlitcore.service;

/**
 * The remote database that pushes the user's update data.
 */
public interface DatabaseService {

    String getUserId();

    /**
     * The update data last pushed; null before any.
     */
    String getToken();

    void update(String data);
}
