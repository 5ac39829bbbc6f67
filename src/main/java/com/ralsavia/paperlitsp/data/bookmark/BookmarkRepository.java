package com.ralsavia.paperlitsp.data.bookmark;

import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.domain.interactor.IssueRepository;

/**
 * The newsstand's publications that the bookmarks name theirs from; loaded once, empty until then.
 */
public class BookmarkRepository implements IssueRepository.PublicationListCallback {

    private volatile PublicationList publications = new PublicationList();

    public BookmarkRepository(IssueRepository publicationRepository) {
        publicationRepository.load(this);
    }

    public PublicationList getBookmarks() {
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
