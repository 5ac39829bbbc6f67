/*
 * Shows application entries (name, bundle id and icon) in a RecyclerView. The RecyclerView
 * callbacks for view types, holder creation, binding and lifecycle are all forwarded to an
 * AdapterDelegateImpl. That delegate calls back into this class through the AdapterDataHost and
 * AdapterLifecycleHost methods to read items, build and bind normal rows, and add or remove the
 * loading row. Data arrives through setDataSource, and row taps go to the ApplicationItemListener
 * given to setListener, which has to be set before rows are tapped.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitcore.domain.ApplicationInfo;
import com.ralsavia.paperlitcore.domain.ApplicationsResponse;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPagerAdapter;
import com.ralsavia.reader.view.PPTextView;

import java.util.List;

/**
 * Adapter for the application list
 */

public class ApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterDataHost, AdapterLifecycleHost {

    /**
     * Rows shown by the list. It is null until setDataSource runs, and getItemCount then reports
     * zero. A null entry stands for the loading row appended by addLoadingItem.
     */
    private List<ApplicationInfo> items;
    /**
     * Receives both the tap and the long-press on a row.
     */
    private ApplicationListAdapter.ApplicationItemListener listener;
    /**
     * Decides view types and creates and binds holders, calling back into this adapter for the
     * actual row work.
     */
    private AdapterDelegate delegate;


    public ApplicationListAdapter(Context context, RecyclerView rv) {
        // The adapter is passed twice because it acts as both the data host and the lifecycle host
        // for the delegate.
        delegate = new AdapterDelegateImpl(context, rv, this, this);
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw entry, which is null at the loading row's position.
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int type) {
        // The delegate's request for a normal row ends up in the layout-inflating factory below,
        // and the view type is not used.
        return createViewHolder(layoutInflater, viewGroup, type);
    }

    public ApplicationListAdapter.ApplicationViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the view itself, but passing the
        // parent still gives the view proper layout params.
        View view = inflater.inflate(R.layout.application_list_element, parent, false);
        return new ApplicationListAdapter.ApplicationViewHolder(view);
    }

    @Override
    public RecyclerViewPagerAdapter.PagerViewHolder createPagerItemHolder(LayoutInflater inflater, ViewGroup container) {
        // This list supplies no pager-style holder.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Loading rows and normal rows are told apart by the delegate, not here.
        return delegate.getItemViewType(position);
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast only holds for holders made by createItemViewHolder.
        ApplicationListAdapter.ApplicationViewHolder holder = (ApplicationListAdapter.ApplicationViewHolder) viewHolder;
        final ApplicationInfo app = items.get(position);
        String name = app.getName();
        String bundleId = app.getBundleId();
        String iconUrl = app.getIconUrl();

        holder.appNameTextView.setText(name);
        holder.bundleIdTextView.setText(bundleId);

        holder.iconImageView.setPlaceholderResource(R.drawable.project_icon);
        holder.iconImageView.setImageURI(Uri.parse(iconUrl));

        // Listeners are set again on every bind because holders are recycled, and each closure
        // captures the item for this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(app);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(app);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public void addLoadingItem() {
        // The null entry is counted by getItemCount, which makes room for the loading row.
        items.add(null);
    }

    @Override
    public void removeItem(int position) {
        // Because position is an int, this calls List.remove(int) and removes by index, not by
        // value.
        items.remove(position);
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
    public void setItemListener(AdapterItemListener listener) {
        // This listener goes to the delegate and is separate from the ApplicationItemListener
        // given to setListener.
        delegate.setItemListener(listener);
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    public void setDataSource(ApplicationsResponse dataSource) {
        // Replaces the whole list and sends no change notification, so the caller has to refresh
        // the RecyclerView.
        items = dataSource.getData().getApplications();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setListener(ApplicationListAdapter.ApplicationItemListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ApplicationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.application_list_element_icon)
        CachedUrlImageView iconImageView;
        @BindView(R.id.application_list_element_app_name)
        PPTextView appNameTextView;
        @BindView(R.id.application_list_element_bundle_id)
        PPTextView bundleIdTextView;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, and each one must exist in the layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ApplicationItemListener {
        void onItemClick(ApplicationInfo application);

        void onItemLongClick(ApplicationInfo application);
    }
}
