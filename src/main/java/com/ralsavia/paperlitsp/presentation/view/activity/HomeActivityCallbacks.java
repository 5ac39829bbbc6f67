package com.ralsavia.paperlitsp.presentation.view.activity;

/**
 * The publication the home screen shows.
 */
public interface HomeActivityCallbacks {

    void setPublicationId(String pubId);

    String getPublicationId();
}
