/*
 * Base RecyclerView holder for issue-style archive rows whose look depends on a layout variant
 * chosen by viewIndex through IssueLayoutProvider. The constructor binds views with ButterKnife,
 * styles the optional price, delete icon and action button views only when the layout has them,
 * then applies the variant's style. bind stores the item, SelectionController and
 * ArchiveItemActions, applies the tab background, wires one shared click listener, and then calls
 * the seven abstract hooks in a fixed order for subclasses to fill. Selection highlight is driven
 * by setChecked and refreshSelection, and views styled through the ColorManager are unregistered
 * again in recycleViews, which releaseView calls.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.IssuePreviewTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemView;
import com.ralsavia.reader.fragment.archive.selection.SelectionController;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.view.PPTextView;

abstract class SPViewHolder<T> extends RecyclerView.ViewHolder implements ArchiveItemView<T> {

    @BindView(R.id.issue_list_element_background)
    View elementBackground;

    @BindView(R.id.issue_list_element_detail_background)
    View elementDetailBackground;

    @BindView(R.id.issue_list_selected_item_highlight)
    View elementSelectedHighlight;

    @BindView(R.id.issue_list_element_delete_selection)
    View elementDeleteSelectionOverlay;

    @BindView(R.id.issue_list_element_delete_selection_icon)
    ImageView elementDeleteSelectionOverlayIcon;

    @BindView(R.id.issue_list_element_preview)
    IssuePreviewTextView previewButton;

    @BindView(R.id.issue_list_publication_name)
    PPTextView publicationNameTextView;

    @BindView(R.id.issue_list_element_issue_name)
    PPTextView issueNameTextView;

    @BindView(R.id.issue_list_element_description)
    PPTextView elementDescriptionTextView;

    @BindView(R.id.issue_list_element_cover_image)
    CachedApiUrlImageView coverImageView;

    @BindView(R.id.issue_list_element_price)
    ProductPriceTextView elementPriceTextView;

    @BindView(R.id.issue_list_element_toc_button)
    ImageView tocButton;

    @BindView(R.id.issue_list_action_button)
    ProductActionButton productActionButton;


    /**
     * Picks the layout variant; every IssueLayoutProvider call in this class is keyed by it.
     */
    protected int viewIndex;
    protected final IssueLayoutProvider issueLayoutProvider;
    IssueMapper mapper;
    protected ColorManager configuration;

    /**
     * Gets the first chance at every click; only when it does not handle the click does
     * adapterListener see it.
     */
    private SelectionController clickHandler;

    private ArchiveItemActions adapterListener;

    protected Context context;
    protected T item;

    SPViewHolder(ColorManager configuration, int viewIndex, View view, IssueMapper mapper, IssueLayoutProvider issueLayoutProvider) {
        super(view);
        // Must run before initOptionalViews and applyViewStyle because both read the bound fields;
        // optional views stay null when the layout lacks them.
        ButterKnife.bind(this, view);
        this.configuration = configuration;
        this.mapper = mapper;
        this.issueLayoutProvider = issueLayoutProvider;
        this.viewIndex = viewIndex;
        this.context = view.getContext();
        // Styling runs once per holder here in the constructor, not on each bind.
        initOptionalViews();
        applyViewStyle();
    }

    private void initOptionalViews() {
        if (elementPriceTextView != null) {
            stylePriceText();
        }
        if (elementDeleteSelectionOverlayIcon != null) {
            tintDeleteOverlayIcon(configuration);
        }
        if (productActionButton != null) {
            styleActionButton();
        }
    }

    protected void applyViewStyle() {
        issueLayoutProvider.applyIssueItemStyle(viewIndex,
                context,
                configuration,
                issueNameTextView,
                elementDescriptionTextView,
                publicationNameTextView,
                elementDetailBackground,
                elementBackground,
                elementPriceTextView,
                productActionButton,
                previewButton,
                tocButton);
    }

    protected void styleActionButton() {
        // Assumes the button's background is a GradientDrawable; any other drawable type fails
        // this cast.
        GradientDrawable backgroundDrawable = (GradientDrawable) productActionButton.getBackground();

        if (backgroundDrawable != null) {
            int payWallColor = issueLayoutProvider.getActionButtonColor(viewIndex);
            // getActionButtonColor returns a color resource id that is resolved here, whereas
            // getPriceBackgroundColor in stylePriceText already yields a color value passed
            // straight to setColor.
            backgroundDrawable.setColor(ColorUtils.getColor(productActionButton.getContext(), payWallColor));
        }
        productActionButton.setText(R.string.sp_read);
    }

    protected void stylePriceText() {
        elementPriceTextView.setTextColor(ColorUtils.getColor(context, R.color.accent_tint_color_1));
        elementPriceTextView.setText(R.string.sp_read);
        setPriceBackgroundColor(issueLayoutProvider.getPriceBackgroundColor(context, viewIndex), elementPriceTextView);
    }

    private void tintDeleteOverlayIcon(ColorManager configuration) {
        // SRC_IN replaces the icon's colors with the accent color while keeping its alpha shape.
        elementDeleteSelectionOverlayIcon.getDrawable().setColorFilter(
                ColorUtils.getColor(context, R.color.accent_background_color_1),
                PorterDuff.Mode.SRC_IN);

        // Registers the icon view with the ColorManager under the accent color key; recycleViews
        // unregisters it again.
        configuration.bindColor(R.string.key_accent_background_color_1,
                (View) elementDeleteSelectionOverlayIcon);

    }

    private void setPriceBackgroundColor(int payWallColor, ProductPriceTextView priceView) {
        // A null background fails instanceof and so takes the else branch, which sets a plain
        // background color instead.
        if (priceView.getBackground() instanceof GradientDrawable) {
            GradientDrawable backgroundDrawable = (GradientDrawable) priceView.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.setColor(payWallColor);
            }
        } else {
            elementPriceTextView.setBackgroundColor(payWallColor);
        }
    }

    @Override
    public void bind(BaseItem<T> baseBookmark, int position, boolean isChecked, SelectionController selectionController, ArchiveItemActions adapterListener) {
        this.item = baseBookmark.getItem();
        this.clickHandler = selectionController;
        this.adapterListener = adapterListener;
        // Applied on every bind because the result depends on the position, which changes when a
        // holder is recycled.
        issueLayoutProvider.applyTabBackground(viewIndex, position, itemView, configuration);

        // Listeners are attached before the hooks run, and the hook order below is fixed for all
        // subclasses.
        attachClickListeners();
        bindHeader();
        bindMainContent();
        bindSelectedState(isChecked);
        bindDetails();
        bindAdditionalInfo();
        bindFooter();
        bindActions();
    }

    /**
     * One listener serves every clickable view and dispatches by which view was clicked. Any view
     * not matched falls back to onDetailsClick, including the row itself.
     */
    private void attachClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the controller consumes the click, no adapter action fires; with a null
                // adapterListener an unhandled click does nothing.
                boolean handled = clickHandler != null && clickHandler.onItemClick(v);
                if (!handled && adapterListener != null) {
                    // coverImageView is compared without a null check because it is the one view
                    // bound as required.
                    if (v.equals(coverImageView)) {
                        adapterListener.onCoverClick(v);
                    } else if (elementPriceTextView != null && v.equals(elementPriceTextView)) {
                        adapterListener.onTitleClick(v);
                    } else if (productActionButton != null && v.equals(productActionButton)) {
                        adapterListener.onLongClick(v);
                    } else if (tocButton != null && v.equals(tocButton)) {
                        adapterListener.onSelectToggle(v);
                    } else {
                        adapterListener.onDetailsClick(v);
                    }
                }
            }
        };
        // The row itself gets the same listener, so taps outside the listed child views reach the
        // final branch.
        itemView.setOnClickListener(clickListener);
        // Listeners are set only on views that exist in this layout; the cover is always present.
        coverImageView.setOnClickListener(clickListener);
        if (elementPriceTextView != null) {
            elementPriceTextView.setOnClickListener(clickListener);
        }
        if (tocButton != null) {
            tocButton.setOnClickListener(clickListener);
        }
        if (productActionButton != null) {
            productActionButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Unregisters every view that styling may have registered with the ColorManager so the manager
     * stops tracking this holder's views.
     */
    void recycleViews() {
        configuration.unregisterView(elementPriceTextView);
        configuration.unregisterView(issueNameTextView);
        configuration.unregisterView(publicationNameTextView);
        configuration.unregisterView(elementDescriptionTextView);
        configuration.unregisterView(elementBackground);
        configuration.unregisterView(elementDetailBackground);
        configuration.unregisterView(elementSelectedHighlight);
        configuration.unregisterView(elementDeleteSelectionOverlayIcon);
        configuration.unregisterView(productActionButton);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void setChecked(boolean checked) {
        // Centered layout variants never show the highlight through this method, and layouts
        // without a highlight view are ignored.
        if (!issueLayoutProvider.isCentered(viewIndex) && elementSelectedHighlight != null) {
            setSelectionHighlight(checked);
        }
    }

    void refreshSelection(boolean checked) {
        // Only non-rounded variants with a visible cover are affected.
        if (elementSelectedHighlight != null && !issueLayoutProvider.isRounded(viewIndex) && issueLayoutProvider.isCoverVisible(viewIndex)) {
            // Compact variants keep the highlight on regardless: compact with checked false still
            // passes true.
            setSelectionHighlight(checked || issueLayoutProvider.isCompact(viewIndex));
        }
    }

    private void setSelectionHighlight(boolean checked) {
        if (checked) {
            // Styling is delegated to the layout provider, which receives the ColorManager as
            // well.
            issueLayoutProvider.applyBackgroundStyle(context, elementSelectedHighlight, viewIndex, configuration);
        } else {
            // Clears the highlight drawable and also drops the view's registration with the
            // ColorManager that applyBackgroundStyle was given.
            ColorUtils.setBackground(elementSelectedHighlight, (Drawable) null);
            configuration.unregisterView(elementSelectedHighlight);
        }
    }

    @Override
    public void setOverlayVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        elementDeleteSelectionOverlay.setVisibility(visibility);
    }

    @Override
    public void releaseView() {
        recycleViews();
    }

    /**
     * Subclass hooks, called by bind in this order: header, main content, selected state, details,
     * additional info, footer, actions.
     */
    protected abstract void bindMainContent();

    protected abstract void bindDetails();

    protected abstract void bindActions();

    protected abstract void bindAdditionalInfo();

    protected abstract void bindFooter();

    protected abstract void bindSelectedState(boolean isChecked);

    protected abstract void bindHeader();


}
