package com.ralsavia.paperlitsp.di.model;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.model.DatabaseModel;

/**
 * The DatabaseModel the application module provides.
 */
public class DatabaseModelImpl implements DatabaseModel {

    public DatabaseModelImpl(SPApplication application) {
    }
}
