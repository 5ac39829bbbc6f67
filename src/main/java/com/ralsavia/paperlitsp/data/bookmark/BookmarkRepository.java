/*
 * Registers itself with the repository at construction and swaps in the loaded list when the
 * callback arrives. The field is volatile and replaced whole, so a reader on any thread sees
 * either the initial empty list or the loaded one. A failure is ignored and the empty list stays.
 */
package com.ralsavia.paperlitsp.data.bookmark;

import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;

/**
 * The newsstand's publications that the bookmarks name theirs from; loaded once, empty until then.
 */
public class BookmarkRepository implements PublicationRepository.PublicationListCallback {

    private volatile PublicationList publications = new PublicationList();

    public BookmarkRepository(PublicationRepository publicationRepository) {
        publicationRepository.load(this);
    }

    public PublicationList getPublications() {
        return publications;
    }

    @Override
    public void onPublicationListLoaded(PublicationList publications) {
        this.publications = publications;
    }

    @Override
    public void onPublicationListFailed(ErrorResult errorResult) {
    }
}
