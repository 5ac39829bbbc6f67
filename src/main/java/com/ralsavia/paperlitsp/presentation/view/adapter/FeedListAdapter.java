/*
 * Shows feed items either in a plain list or on an asymmetric grid, where the first item spans two
 * rows and two columns. View types, holder creation and binding go through an AdapterDelegateImpl,
 * which calls back into createItemViewHolder and bindItemViewHolder. Cell sizes are worked out
 * from the screen's pixel size and depend on whether the RecyclerView is an
 * AsymmetricRecyclerView. Title, author, date and thumbnail are bound by separate helpers that
 * hide a view when its value is missing, and a tap reports the row position to the
 * FeedClickListener.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitcore.domain.FeedItem;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.DateFormatter;
import com.ralsavia.paperlitsp.presentation.view.FeedClickListener;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricItem;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerView;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPagerAdapter;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for Feed List Recycler view
 */

public class FeedListAdapter extends AsymmetricRecyclerAdapter<RecyclerView.ViewHolder> implements AdapterDataHost, AdapterLifecycleHost {

    /**
     * A null entry marks the loading row appended by addLoadingItem.
     */
    private List<FeedItem> items;
    private Context context;
    /**
     * Checked with instanceof to decide whether cells get grid sizes or list sizes.
     */
    private RecyclerView recyclerView;
    private FeedClickListener listener;
    private AdapterDelegate delegate;

    /**
     * Sets only the context and leaves items, recyclerView, listener and delegate null, so the
     * delegating methods need the three-argument constructor.
     */
    public FeedListAdapter(Context context) {
        this.context = context;
    }

    public FeedListAdapter(Context context, RecyclerView rv, FeedClickListener listener) {
        this(context);
        // Starts with an empty list so a loading row can be appended before setItems is called.
        items = new ArrayList<>();
        recyclerView = rv;
        this.listener = listener;
        delegate = new AdapterDelegateImpl(context, rv, this, this);
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feed_thumb)
        CachedUrlImageView feedThumb;
        @BindView(R.id.feed_title)
        PPTextView feedTitle;
        @BindView(R.id.feed_description)
        PPTextView feedDescription;
        @BindView(R.id.feed_date)
        PPTextView feedDate;
        @BindView(R.id.feed_author)
        PPTextView feedAuthor;

        public FeedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public void setItemListener(AdapterItemListener listener) {
        delegate.setItemListener(listener);
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.bindViewHolder(holder, position);
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    public void setItems(List<FeedItem> items) {
        // Replaces the list reference and sends no change notification.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null at the loading row's position.
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int type) {
        View view;
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fills metrics with the default display's width and height in pixels, which the sizing
        // below divides.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The first-item view type gets the first-item layout. On an asymmetric grid it is half the screen in
        // each direction, so 1080x1920 gives 540x960. In a plain list it is full width and a third
        // of the height, so 640 tall.
        if(type == AdapterDelegateImpl.VIEW_TYPE_FIRST){
            view = layoutInflater.inflate(R.layout.feed_list_first_item, viewGroup, false);
            if(recyclerView instanceof AsymmetricRecyclerView){
                view.setLayoutParams(new RecyclerView.LayoutParams(metrics.widthPixels / 2, metrics.heightPixels/2));
            } else {
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, metrics.heightPixels/3));
            }
        } else {
            // Other rows on an asymmetric grid get a third of each dimension, so 1080x1920 gives
            // 360x640. In a plain list they keep the layout params from the inflated file.
            view = layoutInflater.inflate(R.layout.feed_list_item, viewGroup, false);
            if(recyclerView instanceof AsymmetricRecyclerView) {
                view.setLayoutParams(new RecyclerView.LayoutParams(metrics.widthPixels / 3, metrics.heightPixels / 3));
            }
        }

        return new FeedViewHolder(view);
    }

    @Override
    public RecyclerViewPagerAdapter.PagerViewHolder createPagerItemHolder(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        FeedItem item = items.get(position);
        FeedViewHolder holder = (FeedViewHolder) viewHolder;

        bindTitle(item, holder);
        bindAuthor(item, holder);
        bindDate(item, holder);
        bindThumb(item, holder);

        // Bound last so the current position replaces any listener left on the recycled view.
        setClickListener(position, holder);
    }

    private void bindTitle(FeedItem item, FeedViewHolder holder) {
        holder.feedTitle.setText(item.getTitle());
        // The description is also bound here, next to the title.
        holder.feedDescription.setText(item.getDescription());
    }

    private void bindAuthor(FeedItem item, FeedViewHolder holder) {
        PPTextView feedAuthor = holder.feedAuthor;
        if (item.getAuthor() != null) {
            // Only a null author hides the view, while an empty author is still formatted into the
            // feed_author string and shown.
            feedAuthor.setText(String.format(context.getString(R.string.feed_author), item.getAuthor()));
            feedAuthor.setVisibility(View.VISIBLE);
        } else {
            feedAuthor.setVisibility(View.GONE);
        }
    }

    private void bindDate(FeedItem item, FeedViewHolder holder) {
        PPTextView feedDate = holder.feedDate;
        // A date string that AppPaths.parseDate cannot turn into a Date gives null, and the date
        // view is then hidden.
        Date date = AppPaths.parseDate(item.getDate());
        if (date != null) {
            feedDate.setText(DateFormatter.format(context, date));
            feedDate.setVisibility(View.VISIBLE);
        } else {
            feedDate.setVisibility(View.GONE);
        }
    }

    private void bindThumb(final FeedItem item, final FeedViewHolder holder) {
        CachedUrlImageView feedThumb = holder.feedThumb;
        Uri thumbUri = item.getThumbUri();
        if (thumbUri != null && !TextUtils.isEmpty(thumbUri.getHost())) {
            feedThumb.setImageURI(thumbUri);
            feedThumb.setVisibility(View.VISIBLE);
        } else {
            feedThumb.setImageURI(thumbUri);
            feedThumb.setVisibility(View.GONE);
        }
    }

    private void setClickListener(final int position, final FeedViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the adapter position captured when this row was bound, not the item
                // itself.
                listener.onFeedClick(position);
            }
        });
    }

    @Override
    public void addLoadingItem() {
        // This needs items to be non-null, which the three-argument constructor guarantees until
        // setItems replaces it.
        items.add(null);
    }

    @Override
    public void removeItem(int position) {
        items.remove(position);
    }


    @Override
    public AsymmetricItem getAsymmetricItem(final int position) {
        // Position 0 spans 2 rows and 2 columns, matching the half-screen first cell, and every
        // other position spans 1 by 1.
        return new AsymmetricItem() {
            @Override
            public int getRowSpan() {
                switch (position){
                    default:return 1;
                    case 0:return 2;
                }
            }

            @Override
            public int getColumnSpan() {
                switch (position){
                    default:return 1;
                    case 0:return 2;
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {

            }
        };
    }
}
