/*
 * Shows downloaded issues, filtered by a list of publication ids, in a RecyclerView that has an
 * edit mode for selecting and deleting them. A local broadcast on the activate action switches it
 * on: it asks the static repository for issues, which answers through onIssuesLoaded, and it
 * registers an IssueReceiver whose new issues arrive through addIssue. Items are kept sorted by
 * publication id in descending order, and refreshContent pushes them to the adapter or shows the
 * no-issue view. Deleting goes through a confirmation dialog, the repository and a wait dialog,
 * with the receiver's receiving flag off until the repository calls back. toggleEditMode and
 * onSelectionChanged keep the edit state, the selection and the button icons in step.
 */
package com.ralsavia.reader.fragment.archive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.fragment.dialog.DialogContract;
import com.ralsavia.reader.fragment.dialog.WaitDialogFragment;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveAdapter;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveSelection;
import com.ralsavia.reader.fragment.archive.receiver.IssueReceiver;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.archive.IssueLoadCallback;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.paperlitcore.domain.Callback;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the adapter's selection listener, the receiver's issue sink and the repository's
 * load callback, so all three route back into this one list.
 */
public class ArchiveFragment extends Fragment implements
        ArchiveSelection.SelectionListener, ArchiveIssueListener, IssueLoadCallback<ArrayList<Issue>> {

    /**
     * refreshContent calls this with the current items each time the list is redrawn, and the list
     * it passes can be null.
     */
    public interface ArchiveListListener{
        void onListChanged(List<ArchiveItem> issues);
    }

    /**
     * Prefix shared by the bundle key, the broadcast action and the extra below.
     */
    private static final String BUNDLE_KEY_FRAGMENT = "ArchiveFragment.";

    private static final String BUNDLE_KEY_PUBLICATIONS =
            BUNDLE_KEY_FRAGMENT + "publicationList";

    /**
     * Local broadcast action that turns issue loading and live updates on or off; see
     * updateReceiverState.
     */
    private static final String ACTION_ACTIVATE_KEY = BUNDLE_KEY_FRAGMENT + "activateAction";

    /**
     * Boolean extra of that broadcast; when it is missing it reads as false, which deactivates.
     */
    private static final String EXTRA_KEY_ACTIVATE = BUNDLE_KEY_FRAGMENT + "activate";

    /**
     * Static and replaced by every onCreate, so all instances use the repository made by the
     * latest one.
     */
    private static IssueRepository issueStore;

    /**
     * Set through setItemLayoutParams and applied to the RecyclerView only in onCreateView, so it
     * must be set before the view is created to take effect.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Drawable for the trash button, cached for performances
     */
    private Drawable trashIcon;

    /**
     * Drawable for the trash button greyed out, cached for performances
     */
    private Drawable trashIconOff;

    private ProgressBar progressBar;

    private LinearLayout contentLayout;

    private TextView noIssueView;

    private RecyclerView issuesList;

    /**
     * Adapter of the issues list
     */
    private ArchiveAdapter adapter;

    /**
     * Created in onCreate with this fragment as its listener, and registered for new-issue
     * broadcasts only while activated.
     */
    private IssueReceiver issueReceiver;

    private Button selectAllButton;

    private Button modifyButton;

    private ImageButton deleteButton;

    private AssetDrawableLoader drawableLoader;

    /**
     * Issues on screen, sorted by publication id descending; null until the first load or added
     * issue, and set back to null when a delete empties it.
     */
    private List<ArchiveItem> items;

    /**
     * Publication ids passed to the repository as the load filter; restored in onCreate and saved
     * again in onSaveInstanceState.
     */
    private ArrayList<String> publicationIds;

    /**
     * True when the filter holds zero or one id; the adapter receives it only when it is created.
     */
    private boolean singlePublication;

    private boolean editMode = false;

    /**
     * Registered per view in onCreateView and unregistered in onDestroyView, so activation
     * broadcasts are handled only while a view exists.
     */
    private BroadcastReceiver activationReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, android.content.Intent intent) {
            boolean activate = intent.getBooleanExtra(EXTRA_KEY_ACTIVATE, false);
            updateReceiverState(activate);
        }
    };

    /**
     * Optional; when it is null, refreshContent uses a DefaultArchiveViewHelper instead.
     */
    private ArchiveViewFactory viewFactory;

    /**
     * Color held until the views exist; onCreateView applies it through setTextColor.
     */
    private int textColor = Color.WHITE;

    private ArchiveListListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments set by newInstance, which are used only on first
        // creation.
        restoreState(savedInstanceState==null ? getArguments() : savedInstanceState);

        Resources resources = getResources();
        drawableLoader = new AssetDrawableLoader(resources, getActivity().getAssets());
        issueStore = new ContextIssueRepository(getContext());

        issueReceiver = new IssueReceiver(this);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!=null){
            publicationIds = savedInstanceState.getStringArrayList(BUNDLE_KEY_PUBLICATIONS);
            // A filter made of at most one publication id means a single-publication panel
            singlePublication = publicationIds!=null && publicationIds.size()>1 ? false : true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.native_archive, container, false);

        progressBar = (ProgressBar) root.findViewById(R.id.pb_archivepanel_progressbar);
        contentLayout = (LinearLayout) root.findViewById(R.id.ll_archivepanel_content);
        noIssueView = (TextView) root.findViewById(R.id.tv_archivepanel_no_issue);
        issuesList = (RecyclerView) root.findViewById(R.id.rv_archivepanel_issues);

        issuesList.setHasFixedSize(true);

        applyLayoutParams();

        bindViews(root);
        // Registered with each view, as onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(activationReceiver,
                        new android.content.IntentFilter(ACTION_ACTIVATE_KEY));
        // Items outlive the view, so a recreated view is filled at once instead of waiting for
        // another load.
        if (items!=null){
            refreshContent();
        }
        // Runs after bindViews so that both trash icons are loaded before setTextColor tints them.
        setTextColor(textColor);
        return root;
    }

    private void applyLayoutParams() {
        if (layoutParams!=null){
            issuesList.setLayoutParams(layoutParams);
        }
    }

    private void bindViews(View root) {
        deleteButton = (ImageButton) root.findViewById(R.id.ib_archivepanel_delete);

        setupDeleteButton();

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked();
            }
        });

        selectAllButton = (Button) root.findViewById(R.id.btn_archivepanel_select_all);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the selection as it stands before toggleSelectAll runs.
                updateSelectAllText();
                adapter.toggleSelectAll();
            }
        });

        modifyButton = (Button) root.findViewById(R.id.btn_archivepanel_modify);

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs refreshContent again, which asks a new host for its layout manager.
        refreshContent();
    }

    @Override
    public void onDestroyView() {
        // Both receivers are dropped with the view; the issue receiver is registered again only by
        // the next activation broadcast.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(issueReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(activationReceiver);
        if (adapter!=null){
            adapter.releaseHolders();
        }
        super.onDestroyView();
    }

    @Override
    public void onIssuesLoaded(ArrayList<Issue> result) {
        // Store the new collection, if there is any :)
        if (!sameIssues(items, result)) {
            items = buildItems(result);
            if (getView() != null) {
                // Refresh the content in the next available frame :)
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted refresh can run after the fragment is detached, so it is
                        // skipped when no activity is attached.
                        if (getActivity() != null) {
                            refreshContent();
                        }
                    }
                });
            }
        }
        // Start receiving new issues again
        issueReceiver.setReceiving(true);
    }

    /**
     * Compares by membership: sizes must match and each new issue must match some current item by
     * publication id, issue id and download-complete flag. For example, old [A not complete]
     * against new [A complete] differ, so a finished download redraws the list.
     */
    private boolean sameIssues(List<ArchiveItem> oldIssues, ArrayList<Issue> newIssues) {
        if (oldIssues == null && newIssues == null) return true;
        if (oldIssues == null || newIssues == null) return false;
        if (oldIssues.isEmpty() && newIssues.isEmpty()) return true;
        if (oldIssues.size() != newIssues.size()) return false;

        boolean isSame = true;

        for (Issue newIssue : newIssues) {
            isSame = containsIssue(newIssue);
            if (!isSame) {
                break;
            }
        }
        return isSame;
    }

    private boolean containsIssue(Issue newIssue) {
        boolean containsIssue = false;
        String newPublicationId = newIssue.getPublicationId();
        String newIssueId = newIssue.getIssueId();
        boolean downloadComplete = newIssue.isDownloadComplete();
        // Scans the items field, which is the list sameIssues is called with.
        for (ArchiveItem oldIssueItem : items) {
            Issue oldIssue = oldIssueItem.getItem();
            String oldPublicationId = oldIssue.getPublicationId();
            String oldIssueId = oldIssue.getIssueId();
            boolean oldDownloadComplete = oldIssue.isDownloadComplete();
            if (oldPublicationId
                    .equals(newPublicationId) && oldIssueId.equals(newIssueId)
                    && oldDownloadComplete == downloadComplete) {
                containsIssue = true;
                break;
            }
        }
        return containsIssue;
    }

    private List<ArchiveItem> buildItems(ArrayList<Issue> issues) {
        List<ArchiveItem> newItems = new ArrayList<>();
        // Empty input gives an empty list rather than null, so refreshContent then shows the
        // no-issue view.
        if (issues.size() > 0) {
            // Sorts the given list in place, descending by publication id; Collections.sort is
            // stable, so issues of one publication keep the repository's order. For example, ids
            // "a", "c", "b" become "c", "b", "a".
            Collections.sort(issues, new Comparator<Issue>() {
                @Override
                public int compare(Issue lhs, Issue rhs) {
                    return rhs.getPublicationId().compareTo(lhs.getPublicationId());
                }
            });

            for (Issue issue : issues) {
                newItems.add(new ArchiveItem(issue));
            }
        }
        return newItems;
    }

    private void setupDeleteButton() {
        // Icons load once per fragment and are reused when the view is recreated.
        if (trashIcon == null) {
            trashIcon = loadDrawable("trash-icon");
        }

        if (trashIconOff == null) {
            trashIconOff = loadDrawable("trash-icon-off");
        }

        if (trashIcon != null) {
            // The button's minimum height follows the icon's intrinsic height, so the button is
            // never shorter than the icon.
            int imageHeight = trashIcon.getIntrinsicHeight();
            deleteButton.setMinimumHeight(imageHeight);
        }
    }

    private Drawable loadDrawable(String fileName) {
        // Both trash icons are requested at 24 dp.
        int dpSize = 24;
        return drawableLoader.loadDrawable(fileName, dpSize);
    }

    /**
     * Called after loads, after deletes that empty the list and for the first added issue; it
     * hides the progress bar, reports items to the listener, and turns receiving back on at the
     * end.
     */
    public void refreshContent() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if (listener!=null){
            listener.onListChanged(items);
        }

        if (items != null && items.size() > 0) {
            noIssueView.setVisibility(View.GONE);

            View container =
                    contentLayout.findViewById(R.id.ll_archivepanel_downloadedissues);
            container.setVisibility(View.VISIBLE);

            ArchiveHost host;
            // A new host is made on each refresh, from the factory when one is set.
            if (viewFactory==null){
                host = new DefaultArchiveViewHelper(getActivity());
            }else{
                host = viewFactory.createViewHelper();
            }

            host.prepare();
            RecyclerView.LayoutManager layoutManager = host.getLayoutManager();
            // A null layout manager keeps the one already on the RecyclerView.
            if (layoutManager!=null){
                issuesList.setLayoutManager(layoutManager);
            }

            // The adapter is created once per list view, and only while attached; later refreshes
            // swap its items.
            if (!isDetached() && isAdded()) {
                if (issuesList.getAdapter() == null) {
                    adapter = new ArchiveAdapter(this, host, items, viewFactory, singlePublication);
                    issuesList.setAdapter(adapter);
                } else {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Reached for both null and empty items.
            contentLayout.findViewById(R.id.ll_archivepanel_downloadedissues)
                    .setVisibility(View.GONE);
            noIssueView.setVisibility(View.VISIBLE);
        }
        issueReceiver.setReceiving(true);
    }

    private void onDeleteClicked() {
        final int selectionSize = adapter.countSelected();
        // With nothing selected, no dialog is shown.
        if (selectionSize == 0) {
            return;
        }

        YesNoDialogFragment confirmDialog = new YesNoDialogFragment();
        confirmDialog.setCallback(new DialogContract.Callback() {
            // Only the positive answer deletes; the dialog's title and message come from the
            // "title" and "msg" arguments set below.
            @Override public void onPositive() {
                confirmDelete();
            }

            @Override public void onNegative() {
                // NOOP
            }
        });

        Bundle args = new Bundle();
        args.putString("title", getDeleteTitle(selectionSize));
        args.putString("msg", getDeleteMessage(selectionSize));

        confirmDialog.setArguments(args);
        confirmDialog.show(getActivity().getSupportFragmentManager(), "dialog_yes_no");
    }

    private String getDeleteTitle(int selectionSize) {
        String title;
        // Selecting every item uses the delete-all wording; otherwise a plural is keyed by the
        // count, so 2 of 5 selected picks the form for 2.
        if (selectionSize == items.size()) {
            title = getString(R.string.sp_deleteall_archive_title);
        } else {
            title = getResources().getQuantityString(R.plurals.sp_delete_selection, selectionSize);
        }
        return title;
    }

    private String getDeleteMessage(int selectionSize) {
        String dialogMessage;
        if (selectionSize == items.size()) {
            dialogMessage = getString(R.string.sp_ra_dialog_deleteall_msg);
        } else {
            // The count is both the quantity and the format argument, so 3 of 5 selected picks the
            // form for 3 and fills in 3.
            dialogMessage =
                    getResources()
                            .getQuantityString(R.plurals.sp_ra_dialog_delete_n_issues_msg,
                                    selectionSize, selectionSize);
        }
        return dialogMessage;
    }

    private void updateSelectAllText() {
        // With every item selected, the button offers to deselect all; otherwise it offers to
        // select all.
        if (adapter.countSelected() == items.size()) {
            selectAllButton
                    .setText(getResources().getText(R.string.sp_deselect_all));
        } else {
            selectAllButton
                    .setText(getResources().getText(R.string.sp_select_all));
        }
    }

    public void toggleEditMode() {
        editMode = !editMode;
        // Toggle the edit/cancel text
        if (editMode) {
            modifyButton.setText(R.string.sp_cancel);
            // Entering edit mode starts from an empty selection, so the button starts at select
            // all and the delete icon starts off.
            selectAllButton.setText(getResources().getText(R.string.sp_select_all));
            selectAllButton.setVisibility(View.VISIBLE);

            // Show the delete button
            deleteButton.setVisibility(View.VISIBLE);

            // Switch off the delete button
            deleteButton.setImageDrawable(trashIconOff);

        } else {
            modifyButton.setText(R.string.sp_edit);
            selectAllButton.setVisibility(View.GONE);

            deleteButton.setVisibility(View.GONE);
        }
        // Each change of mode clears the adapter's selection, so no selection carries over between
        // modes.
        if (adapter!=null){
            adapter.clearSelection();
        }
    }

    private void confirmDelete() {
        // Receiving stays off while the repository deletes, and the callback turns it back on.
        issueReceiver.setReceiving(false);
        final ArrayList<Issue> selected = adapter.getSelectedIssues();

        showWaitDialog();

        issueStore.deleteIssues(selected, new Callback(){
            @Override public void onComplete() {
                for (Issue currentIssue : selected) {
                    // Removes every item equal to a deleted issue, so duplicates of one issue all
                    // go.
                    Iterator<ArchiveItem> iter = items.iterator();
                    while (iter.hasNext()){
                        if (iter.next().getItem().equals(currentIssue)){
                            iter.remove();
                        }
                    }
                }

                // If the list is empty, avoid empty array and forcefully reset the state
                if (items.size() == 0) {
                    // An emptied list becomes null and the adapter is reset, so refreshContent
                    // shows the no-issue view.
                    items = null;
                    adapter.resetAll();
                    refreshContent();
                }

                // Disable the "Delete" button until new changes occur
                deleteButton.setEnabled(false);
                deleteButton.setImageDrawable(trashIconOff);

                dismissWaitDialog();
                // The deletion is done, so incoming issues are added again.
                issueReceiver.setReceiving(true);
                // Redraws the remaining rows after the removals.
                adapter.notifyDataSetChanged();
                // Leaves edit mode, the only mode in which the delete button is shown, and clears
                // the selection.
                toggleEditMode();
            }
        });
    }

    private void showWaitDialog() {
        WaitDialogFragment waitDialog = new WaitDialogFragment();
        // The tag is how dismissWaitDialog finds this dialog again.
        waitDialog.show(getActivity().getSupportFragmentManager(), "wait_deleting_dialog");
    }

    private void dismissWaitDialog() {
        DialogFragment waitDialog = (DialogFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("wait_deleting_dialog");
        // Does nothing when no dialog with that tag is found.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    public void loadIssues() {
        // Results come back through onIssuesLoaded, filtered by publicationIds.
        issueStore.loadIssues(this, publicationIds);
    }

    @Override
    public void addIssue(Issue issue) {

        ArchiveItem item = new ArchiveItem(issue);

        // An issue can arrive before any load, so the list is created here.
        if (items == null) {
            items = new ArrayList<ArchiveItem>();
        }

        // An empty list gets a full refresh, which also creates the adapter if the list view has
        // none; later issues are inserted one row at a time.
        if (items.size() == 0) {
            items.add(item);
            refreshContent();
        } else {
            int insertAt = findInsertIndex(item);

            // A result of -1 drops the issue, which is then listed already.
            if (insertAt >= 0) {
                items.add(insertAt, item);
                if (adapter != null) {
                    // Skipped while no adapter exists; the next refresh shows the item.
                    adapter.refreshItem(insertAt);
                }
            }
        }
    }

    /**
     * Returns the position keeping the descending order, or -1 if the issue is already listed.
     */
    private int findInsertIndex(ArchiveItem item) {

        // Example: items "c","a" and new "b". At i=0 "b" < "c" gives position 1; at i=1 "b" > "a"
        // gives 1, so the new order is c, b, a. A new issue of a listed publication goes after its
        // issues, and one that sorts below every item goes at the end.
        int position = 0;

        // A null or empty list gives position 0.
        if (items != null && items.size() > 0) {

            String title = item.getItem().getPublicationId();

            for (int i = 0; i < items.size(); i++) {
                if (item.getItem().equals(items.get(i).getItem())) {
                    position = -1;
                    break;
                } else if (title.compareTo(items.get(i).getItem().getPublicationId()) > 0) {
                    position = i;
                    break;
                } else {
                    // An equal or lower id moves the position past this item, so a new issue of a
                    // listed publication lands after that publication's issues.
                    position = i + 1;
                }
            }
        }
        return position;
    }

    @Override
    public void onSelectionChanged() {
        // The delete button is enabled, with the full icon, only while something is selected.
        if (adapter.countSelected() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setImageDrawable(trashIcon);
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setImageDrawable(trashIconOff);
        }
        updateSelectAllText();
    }

    private void updateReceiverState(boolean active) {
        LocalBroadcastManager receiverManager = LocalBroadcastManager.getInstance(getActivity());

        // Activation loads the filtered issues and listens for new downloads; deactivation leaves
        // edit mode first, then stops listening.
        if (active) {
            loadIssues();

            receiverManager.registerReceiver(issueReceiver,
                    new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
        } else {

            if (editMode) {
                toggleEditMode();
            }

            receiverManager.unregisterReceiver(issueReceiver);
        }
    }

    /**
     * The adapter gets the factory only when it is created, but every refresh asks the current
     * factory for a host.
     */
    public void setViewFactory(ArchiveViewFactory factory){
        this.viewFactory = factory;
    }

    public void setItemLayoutParams(LinearLayout.LayoutParams archiveParams) {
        this.layoutParams = archiveParams;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the filter is saved; items are not saved and come back from the next load.
        outState.putStringArrayList(BUNDLE_KEY_PUBLICATIONS, publicationIds);
    }

    public static ArchiveFragment newInstance(List<String> filters){
        ArchiveFragment fragment = new ArchiveFragment();
        Bundle args = new Bundle();
        // The filter list is copied into an ArrayList for the bundle, so it must not be null.
        args.putStringArrayList(BUNDLE_KEY_PUBLICATIONS, new ArrayList<>(filters));
        fragment.setArguments(args);
        return fragment;
    }

    public void applyFilter(String publicationId, String issueId) {
        // Does nothing until the adapter exists.
        if (adapter!=null){
            adapter.markSelected(publicationId, issueId);
        }
    }

    public void setTextColor(int textColor) {
        // A non-null noIssueView means the views and icons have been bound.
        if (noIssueView!=null){
            noIssueView.setTextColor(textColor);
            modifyButton.setTextColor(textColor);
            selectAllButton.setTextColor(textColor);

            //noinspection ConstantConditions
            trashIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            //noinspection ConstantConditions
            trashIconOff.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        }else{
            // Without views, the color is only stored, and onCreateView applies it later.
            this.textColor = textColor;
        }
    }

    public void setListener(ArchiveListListener listener) {
        this.listener = listener;
    }

}
