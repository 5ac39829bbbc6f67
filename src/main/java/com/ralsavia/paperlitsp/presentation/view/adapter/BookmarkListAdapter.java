/*
 * Feeds a RecyclerView with BookmarkItem rows, handing layout inflation and per-item binding to an
 * ArchiveViewFactory while selection state lives on the items themselves. Each created holder is
 * cast to SPBookmarkViewHolder and kept in holders, so setSelectedByTag can later walk every
 * created row and check the one whose tag matches. Each bind registers a new SelectionController
 * for that position with the shared ArchiveSelection, which resetSelection and toggleSelectAll
 * then act on. As AdapterConfig it also supplies a check icon loaded from the app's asset path, a
 * dark gray color and the host's span count.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.ArchiveViewFactory;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarksIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem;
import com.ralsavia.reader.fragment.archive.ArchiveHost;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemView;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveSelection;
import com.ralsavia.reader.fragment.archive.selection.SelectionController;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter for the bookmarks list.
 */
public class BookmarkListAdapter extends RecyclerView.Adapter implements AdapterConfig {

    private BookmarksIssueSelectionFragment fragment;
    private ArchiveHost issueSource;

    private ArchiveViewFactory itemFactory;
    /**
     * Read on every bind and count; setBookmarks swaps the whole list, and the adapter indexes it
     * directly by adapter position.
     */
    private CopyOnWriteArrayList<BookmarkItem> bookmarks;
    private boolean selectable;
    private ArchiveSelection selectionHelper;
    /**
     * Holders are added in onCreateViewHolder and read by setSelectedByTag; nothing in this class
     * removes them, so the list covers every holder created over the adapter's life, recycled ones
     * included.
     */
    private List<SPBookmarkViewHolder> holders;
    private Drawable checkIcon;
    private int highlightColor;

    public BookmarkListAdapter(BookmarksIssueSelectionFragment fragment, ArchiveHost issueSource,
                               CopyOnWriteArrayList<BookmarkItem> bookmarks,
                               ArchiveViewFactory itemFactory, boolean selectable) {
        this.fragment = fragment;
        this.issueSource = issueSource;
        this.bookmarks = bookmarks;
        this.itemFactory = itemFactory;
        this.selectable = selectable;
        // The icon is loaded once here from the assets folder under AppPaths.getBasePath(), at
        // size 24, and getPlaceholderDrawable returns this same instance every time.
        final String path = String.format("%s/assets/check.png", AppPaths.getBasePath());
        AssetDrawableLoader drawableLoader = new AssetDrawableLoader(fragment.getResources(), fragment.getActivity().getAssets());
        this.checkIcon = drawableLoader.loadDrawable(path, 24);
        selectionHelper = new ArchiveSelection(fragment);
        holders = new ArrayList<>();
        highlightColor = ColorUtils.getColor(fragment.getContext(), R.color.dkgray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(itemFactory.getLayoutId(), parent, false);
        RecyclerView.ViewHolder holder = itemFactory.createViewHolder(rootView, this);
        // The factory must create SPBookmarkViewHolder instances; any other holder type fails this
        // cast with a ClassCastException, and onBindViewHolder makes the same cast.
        holders.add((SPBookmarkViewHolder) holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SPBookmarkViewHolder bookmarkHolder = (SPBookmarkViewHolder) viewHolder;
        BookmarkItem bookmarkItem = bookmarks.get(position);

        // A new controller is built on every bind, tying this holder to the current item, and is
        // registered under the position so the ArchiveSelection can reach it for clear and
        // select-all.
        SelectionController selectionController = new SelectionController(bookmarkHolder, fragment, bookmarkItem);
        selectionHelper.register(selectionController, position);

        ArchiveItemActions adapterListener = itemFactory.bindViewHolder(viewHolder, bookmarkItem.getItem());
        bookmarkHolder.bind(bookmarkItem, position, selectable, selectionController, adapterListener);

        // The tag has the form publicationId/issueId, for example publication 12 and issue 345
        // give "12/345"; setSelectedByTag rebuilds the same format to find the row.
        viewHolder.itemView.setTag(
                bookmarkItem.getItem().getPublicationId() +
                        "/" +
                        bookmarkItem.getItem().getIssueId());
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    public void resetSelection() {
        selectionHelper.clear();
    }

    public int countSelected() {
        // Null entries are skipped, so they never count as selected.
        int count = 0;
        for (BookmarkItem bookmark : bookmarks) {
            if (bookmark != null && bookmark.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Selects all bookmarks, or deselects them all when every bookmark is already selected.
     */
    public int toggleSelectAll() {
        // With 5 bookmarks of which 3 are selected, select is true and all become selected; with 5
        // of 5 selected, select is false and all are cleared.
        final boolean select = countSelected() != bookmarks.size();
        for (BookmarkItem bookmark : bookmarks) {
            bookmark.setSelected(select);
        }
        // Item flags are set first and then the helper is told, and the method returns whatever
        // count or result ArchiveSelection.selectAll reports.
        return selectionHelper.selectAll(select);
    }

    /**
     * Builds a list of selected bookmarks.
     */
    public CopyOnWriteArrayList<BookmarkItem> getSelectedBookmarks() {
        // Builds a new list in the adapter's order, so changes to the result leave the adapter's
        // list untouched.
        CopyOnWriteArrayList<BookmarkItem> selectedBookmarks = new CopyOnWriteArrayList<>();
        for (BookmarkItem bookmark : bookmarks) {
            if (bookmark.isSelected()) {
                selectedBookmarks.add(bookmark);
            }
        }
        return selectedBookmarks;
    }

    /**
     * No notify call is made here, so the caller has to trigger a RecyclerView refresh after
     * swapping the list.
     */
    public void setBookmarks(CopyOnWriteArrayList<BookmarkItem> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public Drawable getPlaceholderDrawable() {
        return checkIcon;
    }

    @Override
    public int getGrayColor() {
        return highlightColor;
    }

    @Override
    public int getSpanCount() {
        return issueSource.getSpanCount();
    }

    public void setSelectedByTag(String periodicalUid, String issueUid) {
        // Same publicationId/issueId format as the tag set in onBindViewHolder.
        final String tag = periodicalUid + "/" + issueUid;
        for (ArchiveItemView holder : holders) {
            // Every held holder is checked or unchecked, so at most the rows tagged with this
            // exact pair end up checked and all others are cleared.
            holder.setChecked(TextUtils.equals(holder.getItemView().getTag().toString(), tag));
        }
    }
}
