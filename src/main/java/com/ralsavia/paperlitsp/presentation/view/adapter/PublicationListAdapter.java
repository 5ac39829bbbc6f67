/*
 * Lists publications, marks the selected one and reports taps to a PublicationSelectListener. The
 * item layout and the selected-state styling come from IssueLayoutProvider for the given
 * layoutMode. Each holder binds its views' colors to the ColorManager when it is created and is
 * kept in holders, so clearHolders can unregister them all. setPublications refreshes the whole
 * list, but setSelectedId and taps only record the id, so the marker and style change on the next
 * bind.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.callback.ColorChangeCallback;
import com.ralsavia.paperlitsp.bootstrap.PublicationImageLoader;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;
import java.util.List;

public class PublicationListAdapter extends RecyclerView.Adapter<PublicationListAdapter.PublicationViewHolder> {

    @Override
    public PublicationListAdapter.PublicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPublicationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PublicationListAdapter.PublicationViewHolder holder, int position) {
        bindPublication(holder, position);
    }

    public interface PublicationSelectListener{
        void onPublicationSelected(String publicationId, String publicationName);
    }

    private Context context;
    /**
     * Passed to the provider both to pick the item layout and to style the selected state.
     */
    private int layoutMode;
    private IssueLayoutProvider issueLayoutProvider;
    private PublicationModelList publications;
    /**
     * Compared with TextUtils.equals, so while it is null no publication with a non-null id counts
     * as selected.
     */
    private String selectedId;
    private final LayoutInflater inflater;
    private PublicationImageLoader imageLoader;
    private PublicationSelectListener listener;
    private ColorManager colorManager;

    /**
     * Every holder this adapter has created stays here until clearHolders releases its color
     * bindings.
     */
    private List<PublicationViewHolder> holders = new ArrayList<>();

    public PublicationListAdapter(Context context, ColorManager colorManager, IssueLayoutProvider issueLayoutProvider, int layoutMode) {
        this.context = context;
        this.issueLayoutProvider = issueLayoutProvider;
        this.layoutMode = layoutMode;
        this.colorManager = colorManager;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new PublicationImageLoader();
    }

    public void setPublications(PublicationModelList publications) {
        this.publications = publications;
        // Rebinds every visible row, which also reapplies the selection marker.
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        // Records the id without a refresh, so visible rows keep their old marker until they are
        // rebound.
        this.selectedId = selectedId;
    }

    public void setListener(PublicationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the cell view holder
     *
     * @param parent parent
     * @param type view type
     * @return Holder
     */
    public PublicationListAdapter.PublicationViewHolder createPublicationViewHolder(ViewGroup parent,
                                                                                   int type) {
        // viewType is ignored, so every row uses the single layout for the current layoutMode.
        View cellView = inflater.inflate(issueLayoutProvider.getPublicationItemLayout(layoutMode), parent, false);

        PublicationListAdapter.PublicationViewHolder holder = new PublicationListAdapter
                .PublicationViewHolder(cellView);

        // Kept so clearHolders can later unregister this holder's color bindings.
        holders.add(holder);

        return holder;
    }

    public void bindPublication(final PublicationListAdapter.PublicationViewHolder holder,
                                int position) {
        PublicationModel publicationModel = publications.get(position);

        final String id = publicationModel.getId();
        final String name = publicationModel.getName();

        // Bind data on views
        holder.publicationTextView.setText(name);

        // The cover load is skipped when the view's tag already equals this id, so a recycled
        // holder showing the same publication keeps its image.
        if (holder.coverImageView != null && !id.equals(holder.coverImageView.getTag())) {
            // Load the cover for the publication id
            imageLoader.loadCover(id, holder.coverImageView);
        }

        // Show the selection marker
        if (holder.publicationTextSelected != null) {
            // The marker is only in layouts that contain row_publication_name_selected, which is
            // why the field can be null.
            int visibility = TextUtils.equals(id, selectedId)
                    ? View.VISIBLE
                    : View.GONE;
            holder.publicationTextSelected.setVisibility(visibility);
        }

        // Apply the selected state style
        if (holder.publicationView != null) {
            boolean isSelected = TextUtils.equals(id, selectedId);
            // Uses the same id comparison as the marker, so the style and the marker always agree.
            issueLayoutProvider.applyStateStyle(context, layoutMode, isSelected, holder.publicationView,
                    colorManager);
        }

        // Selection of the publications
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing and the selection stays the same.
                if (listener != null) {
                    // The selection is recorded before the listener is told, and no rebind happens
                    // here.
                    selectId(id);
                    listener.onPublicationSelected(id, name);
                }
            }
        });
    }

    private void selectId(String id) {
        selectedId = id;
    }

    @Override
    public int getItemCount() {
        return publications != null
                ? publications.size()
                : 0;
    }

    public void clearHolders(){
        // Each holder unregisters its views from the ColorManager, and the list is then emptied so
        // the holders are not released twice.
        for(PublicationViewHolder holder : holders){
            holder.releaseColors();
        }
        holders.clear();
    }

    // Simple list view
    public class PublicationViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.row_publication_name_selected_icon)
        ImageView rowPublicationSelectedIcon;

        @Nullable
        @BindView(R.id.row_publication_name_selected_border)
        View publicationSelectedBorder;

        @Nullable
        @BindView(R.id.row_publication_name_selected)
        RelativeLayout publicationTextSelected;

        @BindView(R.id.publication_name_text)
        PPTextView publicationTextView;

        @Nullable
        @BindView(R.id.publication_cover_image)
        CachedApiUrlImageView coverImageView;

        @Nullable
        @BindView(R.id.publication_view)
        View publicationView;

        /**
         * Kept so the color callback can tint the same drawable again when the color changes.
         */
        Drawable selectedIconDrawable;

        public PublicationViewHolder(View cellView) {
            super(cellView);
            ButterKnife.bind(this, cellView);

            if (rowPublicationSelectedIcon != null) {
                selectedIconDrawable = rowPublicationSelectedIcon.getDrawable();
                // Starts with the accent color from resources. The callback then tints the
                // drawable again on each change, parsing the new value with Color.BLACK passed as
                // the default.
                selectedIconDrawable.setColorFilter(context.getResources().getColor(R.color.accent_background_color_1), PorterDuff.Mode.SRC_IN);
                colorManager.bindColor(R.string.key_accent_background_color_1, new ColorChangeCallback(rowPublicationSelectedIcon) {
                    @Override
                    public void onColorChanged(Object value) {
                        int newColor = AppPaths.parseColor(value.toString(), Color.BLACK);
                        selectedIconDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
                    }
                });
            }

            colorManager.bindColor(R.string.key_accent_background_color_1, publicationSelectedBorder);

            if (!context.getResources().getBoolean(R.bool.is_phone)) {
                // The cast to View picks a different bindColor overload from the next line, so the
                // same view is registered under two color keys. This only happens when the
                // is_phone resource is false.
                colorManager.bindColor(R.string.key_primary_background_color_2, (View) publicationTextView);
                colorManager.bindColor(R.string.key_primary_tint_color_2, publicationTextView);
            }

        }

        public void releaseColors() {
            // Unregisters the same views bound in the constructor, plus publicationView.
            colorManager.unregisterView(rowPublicationSelectedIcon);
            colorManager.unregisterView(publicationSelectedBorder);
            colorManager.unregisterView(publicationTextView);
            colorManager.unregisterView(publicationView);
        }
    }

}
