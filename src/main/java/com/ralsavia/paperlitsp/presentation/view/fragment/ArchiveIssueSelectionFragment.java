/*
 * Shows an issue archive as a tab by hosting a child ArchiveFragment inside the sp_panel_archive
 * layout. onCreate injects dependencies, reads the arguments written by newInstance, builds the
 * ArchiveAdapterDelegate used as the child's view factory and hands a
 * PublicationIssueSelectionModel to the ArchivePresenter. Once the view exists, the child is found
 * or added, then given its text colour, listener, factory and item layout params. The child
 * reports list changes through ArchiveListListener, which selects the first issue on the presenter
 * while the tab is visible. Issue changes coming back through onIssueChanged filter the child's
 * list.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.presenter.ArchivePresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.tab.TabType;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.reader.fragment.archive.ArchiveFragment;
import com.ralsavia.reader.fragment.archive.ArchiveItem;
import com.ralsavia.reader.fragment.archive.ArchiveViewFactory;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ArchiveIssueSelectionFragment extends TabbedFragment implements
        ArchiveFragment.ArchiveListListener
{
    /**
     * Tag under which the child ArchiveFragment is added to the child fragment manager.
     * attachArchiveFragment looks it up by this tag, so a child that already exists is reused
     * instead of being added a second time.
     */
    private static final String ARCHIVE_FRAGMENT_TAG = "ArchiveIssueSelectionFragmentTablet.ArchiveFragment";
    /**
     * Argument keys written by newInstance and read back in initPresenters; the strings must match
     * on both sides or the values come back empty.
     */
    private static final String PUBLICATION_LIST = "ArchiveIssueSelectionFragmentTablet.publicationList";
    private static final String SELECTED_TEMPLATE = "ArchiveIssueSelectionFragmentTablet.selectedTemplate";

    /**
     * None of these package-private fields is assigned in this class. onCreate calls
     * ActionInjector.inject before initPresenters reads any of them.
     */
    IssueLayoutProvider issueLayoutProvider;

    IssueMapper issueMapper;

    ColorManager configuration;

    ArchivePresenter archivePresenter;

    ReaderNavigator readerNavigator;

    private ArrayList<String> publicationList;
    private PublicationIssueSelectionModel selectionModel;
    private int selectedTemplate;
    private ArchiveFragment archiveFragment;
    private ArchiveViewFactory archiveController;
    /**
     * Stays false until onTabSelected. It gates onListChanged, so only the selected tab pushes a
     * selection to the presenter.
     */
    private boolean visible;

    public static ArchiveIssueSelectionFragment newInstance(String title, int res, List<String> publications, int template)
    {
        ArchiveIssueSelectionFragment fragment = new ArchiveIssueSelectionFragment();

        Bundle arguments = new Bundle();
        // Copied into an ArrayList because Bundle only stores ArrayList<String>. The tab resource
        // id goes under the literal key that getTabResourceId reads back.
        arguments.putStringArrayList(PUBLICATION_LIST, new ArrayList<>(publications));
        arguments.putInt(SELECTED_TEMPLATE, template);
        arguments.putString(tabTitleKey, title);
        arguments.putInt("TabbedFragment.tabResourceId", res);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection has to come before initPresenters, which passes the injected mapper, layout
        // provider, navigator, colour manager and presenter into the new ArchiveAdapterDelegate.
        ActionInjector.inject(this);
        initPresenters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.sp_panel_archive, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the ArchiveFragment's lifecycle to this fragment. The
        // child must be attached after the view exists, because it is added into
        // R.id.sp_native_panel_archive.
        attachArchiveFragment(fm);

        final View view = getView();
        // The background colour is applied at once. The view tint is posted to run 100 ms later on
        // the same view, and only when the view is non-null.
        issueLayoutProvider.resolveBackgroundColor(selectedTemplate, configuration, view, getActivity());
        if (view != null)
        {
            view.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    issueLayoutProvider.applyViewTint(selectedTemplate, view, configuration);
                }
            }, 100);
        }
    }

    private void attachArchiveFragment(FragmentManager fm)
    {
        archiveFragment = (ArchiveFragment) fm.findFragmentByTag(ARCHIVE_FRAGMENT_TAG);
        // A null result means no child is registered under the tag, so a new one is created from
        // publicationList and added.
        if(archiveFragment == null)
        {
            archiveFragment = ArchiveFragment.newInstance(publicationList);
            fm.beginTransaction().add(R.id.sp_native_panel_archive, archiveFragment, ARCHIVE_FRAGMENT_TAG).commit();
        }
        // These setters run on both a found and a newly created child, so a restored child also
        // gets this fragment's listener, factory, colour and layout params.
        archiveFragment.setTextColor(resolveTintColor(selectedTemplate));
        archiveFragment.setListener(this);
        archiveFragment.setViewFactory(archiveController);
        archiveFragment.setItemLayoutParams(issueLayoutProvider.createLayoutParams(getActivity(), selectedTemplate,
                                                                           getResources().getBoolean(R.bool.is_phone)));
    }

    private int resolveTintColor(int selectedTemplate)
    {
        // Picks the text colour from the template. For example, template 7 or 8 gives
        // secondary_tint_color_1, while template 3 (or any other value) keeps
        // primary_tint_color_1. The resource is then resolved to a colour int through ColorUtils.
        int textColorResource = R.color.primary_tint_color_1;

        // Templates 7 and 8 use the secondary tint color
        switch (selectedTemplate)
        {
            case 7:
            case 8:
                textColorResource = R.color.secondary_tint_color_1;
                break;

        }

        return ColorUtils.getColor(getContext(), textColorResource);
    }

    @Override
    public void onDestroyView()
    {
        // Unregisters the root view from the ColorManager before super.onDestroyView, while
        // getView still returns it.
        configuration.unregisterView(getView());
        if (archiveFragment != null)
        {
            // commitAllowingStateLoss lets the removal go through even when the fragment state has
            // already been saved, where commit would throw.
            getChildFragmentManager().beginTransaction().remove(archiveFragment).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        archivePresenter.resume(getContext());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        archivePresenter.pause();
    }

    @Override
    public String getTabTitle()
    {
        // Both tab getters read the arguments bundle directly, so they depend on newInstance
        // having set these keys.
        return getArguments().getString(tabTitleKey);
    }

    @Override
    public long getTabResourceId()
    {
        return getArguments().getInt("TabbedFragment.tabResourceId");
    }

    @Override
    public TabType getTabType()
    {
        return TabType.ARCHIVE;
    }

    @Override
    public String getTabTitleAt(IssueLayoutProvider issueLayoutProvider, int selectedTemplate)
    {
        // Uses the template passed in, not this fragment's own selectedTemplate.
        return issueLayoutProvider.getSubtitleText(selectedTemplate);
    }

    @Override
    public void onTabSelected()
    {
        visible = true;
    }

    @Override
    public void onTabDeselected()
    {
        visible = false;
    }

    @Override
    public void onListChanged(List<ArchiveItem> archiveItems)
    {
        // A null or empty list does nothing. Otherwise only the first item is mapped, and the
        // mapped model is sent to the presenter only while the tab is visible.
        if(archiveItems != null && archiveItems.size() > 0)
        {
            IssueModel model = issueMapper.map(archiveItems.get(0).getItem());

            if(visible)
            {
                archivePresenter.selectIssue(model);
            }
        }
    }

    @Override
    public void onIssueChanged(IssueModel issue)
    {
        // Before attachArchiveFragment has run, the filter request is dropped.
        if(archiveFragment != null)
        {
            archiveFragment.applyFilter(issue.getPublicationId(), issue.getIssueId());
        }
    }

    private void initPresenters()
    {
        Bundle arguments = getArguments();
        // Reads the template and publication list before building the delegate, since both feed
        // into it.
        selectedTemplate = arguments.getInt(SELECTED_TEMPLATE);
        publicationList = arguments.getStringArrayList(PUBLICATION_LIST);
        archiveController = new ArchiveAdapterDelegate(this,
                issueMapper, issueLayoutProvider, readerNavigator,
                selectedTemplate, configuration, archivePresenter);

        // The view model is scoped to this fragment, so the presenter gets the same selection
        // model for as long as this fragment lives.
        selectionModel = ViewModelProviders.of(this).get(PublicationIssueSelectionModel.class);
        archivePresenter.setSelectionModel(selectionModel);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The presenter is destroyed after super.onDestroy, and both references are cleared. Any
        // lifecycle call after this point would find them null.
        archivePresenter.destroy();
        archivePresenter = null;
        archiveController = null;
    }
}
