/*
 * Asks the repository to load in the constructor, passing itself as the callback, and keeps
 * whatever list arrives in a plain field that getPublications returns. On failure only a log line
 * is written, so the field keeps its previous value, which is null if no list has arrived.
 */
package com.ralsavia.paperlitsp.data.publication;

import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.util.debug.Logger;

/**
 * The newsstand's publications, loaded once when the manager is made.
 */
public class PublicationManager implements PublicationRepository.PublicationListCallback {

    private PublicationList publications;

    public PublicationManager(PublicationRepository repository) {
        repository.load(this);
    }

    /**
     * Null until they are loaded.
     */
    public PublicationList getPublications() {
        return publications;
    }

    @Override
    public void onPublicationListLoaded(PublicationList publications) {
        this.publications = publications;
    }

    @Override
    public void onPublicationListFailed(ErrorResult errorResult) {
        Logger.e("Publications not loaded: " + errorResult.getMessage());
    }
}
