/*
 * Lists the newsstand's publications in a dialog and returns the user's pick to the fragment that
 * opened it. onCreateView builds the adapter with the preselected id and asks the presenter to
 * load, with this fragment as the listener. The presenter answers through onItemSelected, which
 * fills the list, or through onItemIdSelected, which closes the dialog. A tap forwards the id and
 * name to the target fragment, then dismisses.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationListAdapter;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * The newsstand's publications to choose from; the chosen one goes to the fragment that opened
 * the list.
 */
public class PublicationSelectionFragment extends BaseDialogFragment implements ItemSelectionListener,
        PublicationListAdapter.PublicationSelectListener {

    /**
     * Both keys match the strings NewstandTabbedContainerFragment uses for the template and the
     * publication id.
     */
    private static final String TEMPLATE = "TemplatedFragment.selectedTemplate";
    private static final String SELECTED = "PPNativeHomeActivity.publicationId";

    ReaderNavigator readerNavigator;
    AnalyticsTracker analyticsTracker;
    PublicationSelectionPresenter presenter;
    IssueLayoutProvider issueLayoutProvider;
    ColorManager colorManager;

    private PublicationListAdapter adapter;

    public static PublicationSelectionFragment newInstance(int template, String selectedPublicationId) {
        PublicationSelectionFragment fragment = new PublicationSelectionFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TEMPLATE, template);
        arguments.putString(SELECTED, selectedPublicationId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist only when newInstance created the fragment.
        int template = getArguments().getInt(TEMPLATE);
        View view = inflater.inflate(issueLayoutProvider.getPublicationsListLayout(template), container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.publication_selection_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PublicationListAdapter(getActivity(), colorManager, issueLayoutProvider, template);
        // The id may be null when the opener had no current publication, and then no row is
        // marked.
        adapter.setSelectedId(getArguments().getString(SELECTED));
        adapter.setListener(this);
        list.setAdapter(adapter);
        // Results come back through onItemSelected and onItemIdSelected on this fragment.
        presenter.load(this);
        return view;
    }

    @Override
    public void onItemSelected(PublicationModelList publications) {
        adapter.setPublications(publications);
    }

    @Override
    public void onItemIdSelected(String message) {
        // The presenter's message is not shown; the dialog just closes.
        dismiss();
    }

    @Override
    public void onPublicationSelected(String publicationId, String publicationName) {
        ((PublicationListAdapter.PublicationSelectListener) getTargetFragment()).onPublicationSelected(publicationId, publicationName);
        dismiss();
    }
}
