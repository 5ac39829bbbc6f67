/*
 * Loads the publication list and opens the archive with its ids. The constructor injects the
 * navigator and the repository through ActionInjector; execute hands the navigator the activity
 * and starts load with this command as callback, which then either shows the archive or a toast.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Opens the archive of the newsstand's publications.
 */
public class ShowPublicationsCommand extends Command implements PublicationRepository.PublicationListCallback {

    ReaderNavigator navigator;
    PublicationRepository publicationListUseCase;

    public ShowPublicationsCommand(FragmentActivity activity) {
        super(activity, "");
        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        navigator.setActivity(activity);
        publicationListUseCase.load(this);
    }

    @Override
    public void onPublicationListLoaded(PublicationList publications) {
        navigator.showArchive(activity, publications.getPublicationIds(), 1);
    }

    @Override
    public void onPublicationListFailed(ErrorResult errorResult) {
        // On failure only a long toast with the error's message appears; no navigation happens.
        Toast.makeText(activity, errorResult.getMessage(), Toast.LENGTH_LONG).show();
    }
}
