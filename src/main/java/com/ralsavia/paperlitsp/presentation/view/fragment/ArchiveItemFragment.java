package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.model.bookmark.BookmarkModel;

/**
 * Archive item that wraps a BookmarkModel built from its path parts.
 */
public class ArchiveItemFragment extends BaseItem<BookmarkModel> {

    public ArchiveItemFragment(String publicationPath, String issuePath, String deliverablePath,
                               String sectionTypePath, String createdDate) {
        // The arguments are passed on in the order received.
        item = new BookmarkModel(publicationPath, issuePath, deliverablePath, sectionTypePath, createdDate);
    }

}
