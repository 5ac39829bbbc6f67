/*
 * Shows an issue's table of contents as a dialog. configure must run before showing, because
 * onCreateView reads the issue from the arguments it writes. The presenter loads entries from the
 * issue's gallery URL and calls showElements, which refills the list the adapter shares. A tap
 * dismisses the dialog and then either jumps to the entry's page in the reader or opens the issue.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.readers.toc.TableOfContents;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.presenter.TocPresenter;
import com.ralsavia.paperlitsp.presentation.view.adapter.TableOfContentsAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocElementBinder;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.IssuePathResolver;
import com.ralsavia.readers.ReaderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of contents of an issue, shown as a dialog.
 */
public class SPTableOfContentsDialogFragment extends DialogFragment implements TocPresenter.TocView, TableOfContents {

    ReaderNavigator readerNavigator;
    TocElementBinder elementBinder;
    TocPresenter presenter;
    ColorManager configuration;
    IssuePathResolver issuePathResolver;

    /**
     * The adapter holds this same list, so showElements refills it in place instead of replacing
     * it.
     */
    private final List<TocElement> elements = new ArrayList<>();
    private TableOfContentsAdapter listAdapter;
    private View empty;

    /**
     * Replaces any existing arguments with the issue alone.
     */
    public void configure(boolean cancelable, IssueModel issue) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("issue", issue);
        setArguments(arguments);
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toc, container, false);
        // Without a prior configure call, getArguments() is null and this line throws.
        final IssueModel issue = getArguments().getParcelable("issue");
        empty = view.findViewById(R.id.toc_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.toc_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new TableOfContentsAdapter(getActivity(), elementBinder, elements, configuration);
        // Entry pages count from 1 and the navigator counts from 0, so page 5 becomes index 4.
        listAdapter.setClickListener(element -> {
            dismiss();
            // In a reader the entry's page shows; elsewhere the issue opens
            if (getActivity() instanceof ReaderActivity) {
                ((ReaderActivity) getActivity()).getPageNavigator().goToPage(element.getPage() - 1, false);
            } else {
                SPApplication.getGraph().issueNavigator().openIssue(getActivity(), issue);
            }
        });
        list.setAdapter(listAdapter);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        // Attached before load, so the results have a view to go to; onDestroyView detaches.
        presenter.attach(this);
        presenter.load(issue.getGalleryUrl());
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void showElements(List<TocElement> loaded) {
        elements.clear();
        elements.addAll(loaded);
        listAdapter.notifyDataSetChanged();
        // Driven by the loaded list, so a table of contents with no entries shows the placeholder.
        empty.setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
