/*
 * Shows a list of TocElement rows inflated from toc_list_element, with all content binding handed
 * to a TocElementBinder. Each bind runs three binder steps: text with the position, image, and
 * click wiring that receives the current OnElementClickListener. setElements replaces the data and
 * refreshes every row, and each holder created is kept in viewHolders until clearViewHolders
 * empties it.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;
import java.util.List;

public class TableOfContentsAdapter extends RecyclerView.Adapter<TableOfContentsAdapter.TOCElementViewHolder> {

    private ColorManager configuration;
    private final LayoutInflater inflater;

    /**
     * Added to on every onCreateViewHolder and emptied only by clearViewHolders.
     */
    private List<TOCElementViewHolder> viewHolders;
    private List<TocElement> elements;

    private Context context;

    /**
     * Null until setClickListener is called; the binder then receives null, and a later listener
     * reaches only rows bound after the change.
     */
    private OnElementClickListener clickListener;
    private TocElementBinder binder;

    public TableOfContentsAdapter(Context context, TocElementBinder binder, List<TocElement> elements,
                                  ColorManager configuration) {
        this.context = context;
        this.viewHolders = new ArrayList<>();
        this.binder = binder;
        this.elements = elements;
        this.configuration = configuration;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setClickListener(OnElementClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public TOCElementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.toc_list_element, parent, false);
        final TOCElementViewHolder viewHolder = new TOCElementViewHolder(view);
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TOCElementViewHolder holder, int position) {
        final TocElement element = elements.get(position);
        // Text, image and click steps run in this order on every bind, including rebinds of
        // recycled holders.
        binder.bindText(holder, position, element);
        binder.bindImage(holder, element);
        binder.bindClickListener(holder, element, clickListener);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null elements list makes this throw.
        return elements.size();
    }

    public void setElements(List<TocElement> elements) {
        this.elements = elements;
        // Rebinds every visible row against the new list.
        notifyDataSetChanged();
    }

    public void clearViewHolders() {
        viewHolders.clear();
    }

    /**
     * Exposes left and right title and description views plus the image and its container; the
     * fields are package-private so the binder can set them.
     */
    class TOCElementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.toc_list_element_title_left)
        PPTextView elementTitleTextViewLeft;
        @BindView(R.id.toc_list_element_description_left)
        PPTextView elementDescriptionTextViewLeft;

        @BindView(R.id.toc_list_element_title_right)
        PPTextView elementTitleTextViewRight;
        @BindView(R.id.toc_list_element_description_right)
        PPTextView elementDescriptionTextViewRight;

        @BindView(R.id.toc_list_element_image)
        CachedUrlImageView elementImage;

        @BindView(R.id.toc_list_element_image_container)
        View imageViewContainer;

        private TOCElementViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Invoked with the tapped element; the adapter passes the listener to the binder on each bind.
     */
    public interface OnElementClickListener {
        void onElementClick(TocElement element);
    }
}
