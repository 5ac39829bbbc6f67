/*
 * Tab fragment that lists the user's bookmarked issues for a set of publications and lets the user
 * select and delete them. Bookmarks are read from the ActivityTracker singleton into a
 * CopyOnWriteArrayList of BookmarkItem. refreshIssueList hands that list to a BookmarkListAdapter,
 * laid out by an ArchiveHost that BookmarkArchiveDelegate creates. Edit mode shows select-all and
 * delete controls; a delete goes through a yes/no dialog, removes each match from the shared
 * BookmarkCollection, writes the collection with BookmarkWriter and reloads the list. The list is
 * reloaded on resume, on tab selection and when a local broadcast activates the panel;
 * onCreateView registers that receiver and onDestroyView unregisters it.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.data.bookmark.BookmarkRepository;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.ArchivePresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionController;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.tab.TabType;
import com.ralsavia.paperlitsp.presentation.view.adapter.BookmarkListAdapter;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.fragment.dialog.DialogContract;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;
import com.ralsavia.reader.fragment.archive.ArchiveHost;
import com.ralsavia.reader.fragment.archive.DefaultArchiveViewHelper;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveSelection;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.model.bookmark.BookmarkCollection;
import com.ralsavia.reader.model.bookmark.io.BookmarkWriter;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tab fragment listing the bookmarked issues
 */


public class BookmarksIssueSelectionFragment extends TabbedFragment implements ArchiveSelection.SelectionListener {

    /**
     * The ralsavia configuration
     */
    ColorManager configuration;

    /**
     * Package-visible like the other collaborators above and below it, and passed unchanged to
     * BookmarkArchiveDelegate. Nothing in this class assigns it, so it holds whatever
     * ActionInjector.inject sets in onCreate.
     */
    ReaderNavigator readerNavigator;

    /**
     * Model store
     */
    BookmarkRepository bookmarkRepository;

    IssueMapper issueMapper;

    IssueLayoutProvider issueLayoutProvider;

    /**
     * Bound to the selection view model at the end of onCreate, so it must already be non-null by
     * then or onCreate throws.
     */
    IssueSelectionController controller;

    /**
     * Container view of the bookmarks panel
     */
    FrameLayout bookmarksContainer;

    /**
     * Bookmarks list
     */
    private CopyOnWriteArrayList<BookmarkItem> bookmarkItems;
    /**
     * Stays null until refreshIssueList first runs with items while the fragment is added. After
     * that the same adapter is reused and only given new lists.
     */
    private BookmarkListAdapter adapter;

    /**
     * Ralsavia issue list delegate
     */
    private BookmarkArchiveDelegate archiveController;


    private ProgressBar progressBar;

    /**
     * Issue selection
     */
    private Button editButton;

    private Button selectAllButton;
    /**
     * Issue delete icon
     */
    private ImageButton deleteButton;
    private Drawable trashIcon;
    private Drawable trashIconOff;
    /**
     * Asset loader
     */
    private AssetDrawableLoader resourceLoader;

    /**
     * The layout holding the bookmarks and bookmark edit/download buttons
     */
    private LinearLayout contentLayout;
    /**
     * The "no bookmark" message view
     */
    private PPTextView emptyMessageView;
    /**
     * The list with all the bookmarks
     */
    private RecyclerView issuesList;

    /**
     * Whether the tab is currently selected
     */
    private boolean visible;
    /**
     * Whether the list is in edit (multi-selection) mode
     */
    private boolean editMode = false;
    /**
     * The bookmark writer
     */
    private final BookmarkWriter bookmarkWriter = new BookmarkWriter();
    /**
     * The current issue that is being read. Can be null
     */
    private IssueModel currentIssue;
    /**
     * Template index read from the arguments. It chooses the background and tint through
     * issueLayoutProvider and is passed to BookmarkArchiveDelegate.
     */
    private int selectedTemplate;
    /**
     * Publication ids from the arguments. They are the filter passed to
     * ActivityTracker.getBookmarks and are also written to the saved instance state.
     */
    private ArrayList<String> publicationList;
    /**
     * True only when more than one publication is listed; the flag is passed to the adapter.
     */
    private boolean multiplePublications;
    /**
     * Scoped to this fragment through ViewModelProviders and shared by the controller and each
     * view's ArchivePresenter.
     */
    private PublicationIssueSelectionModel selectionModel;

    /**
     * The receiver used to echo when this panel is activated
     */
    private BroadcastReceiver activationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, which counts as a deactivation.
            boolean activate = intent.getBooleanExtra("ArchiveFragment.activate", false);
            onActivationChanged(activate);
        }
    };

    /**
     * Returns a new instance of the archive.
     *
     * @return The archive fragment
     */
    public static BookmarksIssueSelectionFragment newInstance(String title, final List<String> publicationList, int tabResourceId, int selectedTemplate) {
        // The publication list is copied into an ArrayList because Bundle.putStringArrayList needs
        // one. A null publicationList throws at this copy.
        BookmarksIssueSelectionFragment fragment = new BookmarksIssueSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ArchiveIssueSelectionFragment.publicationList", new ArrayList<>(publicationList));
        bundle.putInt("ArchiveIssueSelectionFragment.selectedTemplate", selectedTemplate);
        bundle.putString(tabTitleKey, title);
        bundle.putInt("TabbedFragment.tabResourceId", tabResourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // controller, used at the end of this method, is never assigned in this class, so
        // injection has to come before it.
        ActionInjector.inject(this);
        // readArguments has to run before loadBookmarks, because loadBookmarks filters by
        // publicationList.
        readArguments();
        loadBookmarks();
        Resources resources = getResources();
        AssetManager assets = getActivity().getAssets();
        resourceLoader = new AssetDrawableLoader(resources, assets);
        // Normally adapter is still null here, because it is created later in refreshIssueList
        // from onCreateView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectionModel = ViewModelProviders.of(this).get(PublicationIssueSelectionModel.class);
        controller.bind(selectionModel);
    }

    /**
     * Called when this panel is activated or deactivated
     *
     * @param activate
     */
    private void onActivationChanged(boolean activate) {
        // Activation only rebuilds bookmarkItems and does not pass the new list to an existing
        // adapter. Deactivation leaves edit mode so the controls are reset for the next visit.
        if (activate) {
            loadBookmarks();
        } else if (editMode) {
            toggleEditMode();
        }
    }

    /**
     * Toggles the edit mode label and re-sets the selection of the list adapter
     */
    public void toggleEditMode() {
        // Touches the buttons, so this needs a created view. Entering edit mode always starts with
        // the off trash icon and the select-all label, because resetSelection below clears any
        // earlier selection.
        editMode = !editMode;
        if (editMode) {
            editButton.setText(R.string.sp_cancel);
            selectAllButton.setText(getResources().getText(R.string.sp_select_all));
            selectAllButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setImageDrawable(trashIconOff);
        } else {
            editButton.setText(R.string.sp_edit);
            selectAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.resetSelection();
        }
    }

    /**
     * Loads the bookmarks of the publication list
     */
    public void loadBookmarks() {
        // A null result keeps the previous bookmarkItems, which may still be null. Any non-null
        // result, even an empty one, builds a fresh list. An adapter that holds the old list does
        // not see the change until setBookmarks is called.
        List<Bookmark> list = ActivityTracker.getInstance().getBookmarks(publicationList, null);
        if (list != null) {
            //Copy the list as a thread safe one
            bookmarkItems = new CopyOnWriteArrayList<>();
            for (Bookmark bookmark : list) {
                bookmarkItems.add(new BookmarkItem(bookmark));
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sp_panel_bookmarks, container, false);
        // Registered with each view, as onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(activationReceiver, new IntentFilter("ArchiveFragment.activateAction"));
        // Created for each view from the injected fields. refreshIssueList takes its archive host
        // from here instead of the default helper. A tap opens the bookmark's issue at its page.
        ArchivePresenter bookmarkActions = SPApplication.getGraph().archivePresenter();
        bookmarkActions.setSelectionModel(selectionModel);
        archiveController = new BookmarkArchiveDelegate(
                configuration, bookmarkRepository, selectedTemplate, issueMapper, issueLayoutProvider,
                getActivity(), readerNavigator, bookmarkActions);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_archivepanel_progressbar);
        deleteButton = (ImageButton) view.findViewById(R.id.ib_archivepanel_delete);
        // Must follow the deleteButton lookup, because loadTrashIcons sets that button's minimum
        // width.
        loadTrashIcons();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        selectAllButton = (Button) view.findViewById(R.id.btn_archivepanel_select_all);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.toggleSelectAll();
                }
                // Runs after the toggle, so the label reflects the new selection count.
                updateSelectAllLabel();
            }
        });
        editButton = (Button) view.findViewById(R.id.btn_archivepanel_modify);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_archivepanel_content);
        emptyMessageView = (PPTextView) view.findViewById(R.id.tv_archivepanel_no_issue);
        issuesList = (RecyclerView) view.findViewById(R.id.rv_archivepanel_issues);
        issuesList.setHasFixedSize(true);
        // bookmarkItems is non-null only if ActivityTracker returned a list in onCreate. Otherwise
        // the inflated views stay as they are until onResume calls refreshIssueList.
        if (bookmarkItems != null) {
            refreshIssueList();
        }
        bookmarksContainer = (FrameLayout) view.findViewById(R.id.sp_native_panel_bookmarks);
        // The container and the whole view are given to the ColorManager-based styling here;
        // onDestroyView unregisters both from configuration.
        issueLayoutProvider.resolveBackgroundColor(selectedTemplate, configuration, bookmarksContainer, getActivity());
        //Apply the configuration to the view
        issueLayoutProvider.applyViewTint(selectedTemplate, view, configuration);
        return view;
    }

    /**
     * Displays the list of bookmarks, or the empty message when there is none
     */
    public void refreshIssueList() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Null and empty are handled alike: the downloaded-issues block hides and the empty
        // message shows. The content layout is shown and the progress bar hidden on both paths.
        if (bookmarkItems == null || bookmarkItems.size() <= 0) {
            contentLayout.findViewById(R.id.ll_archivepanel_downloadedissues).setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.GONE);
            contentLayout.findViewById(R.id.ll_archivepanel_downloadedissues).setVisibility(View.VISIBLE);
            ArchiveHost host;
            // Falls back to the default helper only while archiveController has not yet been
            // created in onCreateView.
            if (archiveController == null) {
                host = new DefaultArchiveViewHelper(getActivity());
            } else {
                host = archiveController.createViewHelper();
            }

            // prepare runs before the layout manager is read. A null layout manager keeps whatever
            // manager the list already has.
            host.prepare();

            RecyclerView.LayoutManager lm = host.getLayoutManager();
            if (lm != null) {
                issuesList.setLayoutManager(lm);
            }
            // While the fragment is detached or not added, the host is prepared but the adapter is
            // left untouched.
            if (!isDetached() && isAdded()) {
                if (adapter == null) {
                    adapter = new BookmarkListAdapter(this, host, bookmarkItems, archiveController, multiplePublications);
                    issuesList.setAdapter(adapter);
                } else {
                    adapter.setBookmarks(bookmarkItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Confirm that the selection may be deleted
     */
    private void confirmDelete() {
        // With nothing selected no dialog appears, so the delete button does nothing until an item
        // is chosen.
        final int selCount = adapter.countSelected();
        if (selCount != 0) {
            YesNoDialogFragment dialog = new YesNoDialogFragment();
            dialog.setCallback(new DialogContract.Callback() {

                @Override
                public void onPositive() {
                    deleteSelectedIssues();
                }

                @Override
                public void onNegative() {
                }
            });
            String title = null;
            String msg = null;

            // Selecting every item switches to the delete-all wording. For example, 3 of 3
            // selected gives the delete-all texts, while 2 of 3 gives the plural title for 2 and a
            // message with 2 filled in as its format argument.
            if (selCount == bookmarkItems.size()) {
                title = getResources().getString(R.string.sp_bookmarks_deleteall_title);
                msg = getResources().getString(R.string.sp_ra_dialog_bookmarks_deleteall_msg);
            } else {
                title = getResources().getQuantityString(R.plurals.ra_dialog_bookmarks_delete_n_issues_title, selCount);
                msg = getResources().getQuantityString(R.plurals.sp_ra_dialog_bookmarks_delete_n_issues_msg, selCount, selCount);
            }

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("msg", msg);
            dialog.setArguments(args);
            // The dialog reads title and msg from its arguments and is shown on the activity's
            // support fragment manager under the tag dialog_yes_no.
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_yes_no");
        }
    }

    /**
     * Deletes the selected issues
     */
    private void deleteSelectedIssues() {
        // Each selected item is matched by issue id, ignoring case, against a snapshot copy of the
        // collection, so removals from the live collection do not disturb the inner loop. Every
        // match removes the bookmark, rewrites the whole collection, then reloads and redraws; two
        // selected items therefore cause two writes and two refreshes. An id matching several
        // bookmarks removes each of them.
        CopyOnWriteArrayList<BookmarkItem> selection = adapter.getSelectedBookmarks();
        List<Bookmark> bookmarks = new ArrayList<>(ActivityTracker.getInstance().getBookmarkCollection());
        for (int i = 0; i < selection.size(); i++) {
            BookmarkItem selected = selection.get(i);
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getIssueId().equalsIgnoreCase(selected.getItem().getIssueId())) {
                    bookmarkWriter.remove(bookmark);
                    BookmarkCollection collection = ActivityTracker.getInstance().getBookmarkCollection();
                    collection.remove(bookmark);
                    bookmarkWriter.write(collection);
                    // If getBookmarks then returns null, loadBookmarks keeps this list, so this
                    // removal is what drops the item from the display.
                    bookmarkItems.remove(selected);
                    loadBookmarks();
                    refreshIssueList();
                }
            }
        }
    }

    /**
     * Updates the select all/deselect all select label
     */
    private void updateSelectAllLabel() {
        // Equal counts switch the label to deselect-all. For example, 4 of 4 selected shows
        // deselect-all, and 3 of 4 shows select-all.
        int count = adapter.countSelected();
        if (count == bookmarkItems.size()) {
            selectAllButton.setText(getResources().getText(R.string.sp_deselect_all));
        } else {
            selectAllButton.setText(getResources().getText(R.string.sp_select_all));
        }
    }

    /**
     * Loads the icons used for the delete button
     */
    private void loadTrashIcons() {
        // Each icon is loaded once per fragment instance, and later views reuse the cached
        // drawables.
        if (trashIcon == null) {
            trashIcon = loadIcon("trash-icon");
        }
        if (trashIconOff == null) {
            trashIconOff = loadIcon("trash-icon-off");
        }
        //Set the button size so icons keep the correct size
        if (trashIcon != null) {
            // The icon's intrinsic height becomes the minimum width, so the button is at least as
            // wide as the icon is tall.
            int width = trashIcon.getIntrinsicHeight();
            deleteButton.setMinimumWidth(width);
        }
    }

    /**
     * Loads an icon from the assets that matches the specified name, at size 24.
     *
     * @param name The name of the asset image
     * @return The loaded drawable
     */
    private Drawable loadIcon(String name) {
        // A null drawable from the loader is tolerated: loadTrashIcons checks trashIcon, and a
        // null trashIconOff just clears the button image.
        return resourceLoader.loadDrawable(name, 24);
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView set up: the root view and container leave the ColorManager, and
        // the activation receiver registered there is dropped before the view is destroyed.
        configuration.unregisterView(getView());
        configuration.unregisterView(bookmarksContainer);
        LocalBroadcastManager messenger = LocalBroadcastManager.getInstance(getActivity());
        messenger.unregisterReceiver(activationReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and redraws on every resume, so bookmarks changed on other screens show when the
        // user returns.
        loadBookmarks();
        refreshIssueList();
    }

    @Override
    public String getTabTitle() {
        return getArguments().getString(tabTitleKey);
    }

    @Override
    public void onTabSelected() {
        visible = true;
        // Only on phones and only with a current issue, the issue is rebroadcast to the details
        // panel before the list reloads.
        if (currentIssue != null && getResources().getBoolean(R.bool.is_phone)) {
            broadcastIssueUpdate(currentIssue);
        }

        loadBookmarks();
        // Unlike onResume, this only refills an existing adapter and never creates one.
        if (adapter != null) {
            adapter.setBookmarks(bookmarkItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public long getTabResourceId() {
        // The value is stored with putInt, so the long returned here is the widened int.
        return getArguments().getInt("TabbedFragment.tabResourceId");
    }

    @Override
    public TabType getTabType() {
        return TabType.BOOKMARK;
    }

    @Override
    public String getTabTitleAt(IssueLayoutProvider issueLayoutProvider, int selectedTemplate) {
        // Uses the template passed in, not this fragment's own selectedTemplate.
        return issueLayoutProvider.getLabelText(selectedTemplate);
    }

    @Override
    public void onTabDeselected() {
        visible = false;
    }

    @Override
    public void onIssueChanged(final IssueModel model) {
        updateIssueInfo(model.getPublicationId(), model.getIssueId());
    }

    /**
     * Updates the current selected issue in the panel
     *
     * @param issueId The id of the issue to select
     */
    public void updateIssueInfo(String publicationId, String issueId) {
        if (adapter != null) {
            // Highlights by publication id and issue id. A call made before the adapter exists is
            // dropped.
            adapter.setSelectedByTag(publicationId, issueId);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        selectedTemplate = bundle.getInt("ArchiveIssueSelectionFragment.selectedTemplate");
        publicationList = bundle.getStringArrayList("ArchiveIssueSelectionFragment.publicationList");
        // Two or more publication ids make this true; one, zero or a missing list make it false.
        multiplePublications = publicationList != null && publicationList.size() > 1;
    }

    public void broadcastIssueUpdate(final IssueModel issue) {
        Intent intent = new Intent("IssueDetailsFragment.updateDetailInfo");
        // Receivers of IssueDetailsFragment.updateDetailInfo read the model under the
        // paperlitsp.issuemodel extra.
        intent.putExtra("paperlitsp.issuemodel", issue);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onSelectionChanged() {
        updateSelectAllLabel();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the ArchiveFragment.publicationList key, which is not the argument key that
        // readArguments reads in onCreate.
        savedInstanceState.putStringArrayList("ArchiveFragment.publicationList", publicationList);
    }

}
