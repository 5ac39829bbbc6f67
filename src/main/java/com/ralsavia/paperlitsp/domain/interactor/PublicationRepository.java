/*
 * Fetches the full publication list by following next-page tokens through the session. load runs
 * loadAll on the executor and posts either the list or an error to the main thread. loadAll itself
 * blocks, and a caller can also run it on its own worker thread.
 */
package com.ralsavia.paperlitsp.domain.interactor;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.io.IOException;

/**
 * Loads the publications of the newsstand, every page of them, off the main thread.
 */
public class PublicationRepository {

    public interface PublicationListCallback {
        void onPublicationListLoaded(PublicationList publications);

        void onPublicationListFailed(ErrorResult errorResult);
    }

    private final UserSession session;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PublicationRepository(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    /**
     * The callback hears on the main thread.
     */
    public void load(final PublicationListCallback callback) {
        executor.execute(() -> {
            try {
                PublicationList publications = loadAll();
                mainHandler.post(() -> callback.onPublicationListLoaded(publications));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onPublicationListFailed(e::getMessage));
            }
        });
    }

    /**
     * Every page of the publications, loaded on the calling thread.
     */
    public PublicationList loadAll() throws IOException {
        // The null token asks for the first page. Each later page's items are appended to this
        // first list object, which is the one returned.
        PublicationList publications = session.loadPublications(null);
        // Example: tokens p2 and then null mean one more call after the first, two in all. Any
        // IOException ends the whole load, so no partial list is returned.
        for (String page = publications.getNextPage(); page != null; ) {
            PublicationList next = session.loadPublications(page);
            publications.appendAll(next);
            page = next.getNextPage();
        }
        return publications;
    }
}
