package com.ralsavia.paperlitsp.di.model;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.model.CatalogModel;

/**
 * The CatalogModel the application module provides.
 */
public class CatalogModelImpl implements CatalogModel {

    public CatalogModelImpl(SPApplication application) {
    }
}
