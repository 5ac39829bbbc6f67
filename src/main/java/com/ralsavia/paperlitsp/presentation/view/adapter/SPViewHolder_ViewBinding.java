/*
 * Assigns SPViewHolder's view fields from a root view by id and clears them again on unbind. Only
 * the cover image is looked up as required, which in ButterKnife throws when the view is missing;
 * typed optional views come back null when absent, and the plain View fields use findViewById,
 * which also yields null. The fields are package-private so this class in the same package can
 * write them directly.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.IssuePreviewTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.view.PPTextView;

public class SPViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null there, which marks the binding as cleared.
   */
  private SPViewHolder target;

  public SPViewHolder_ViewBinding(SPViewHolder target, View source) {
    this.target = target;

    // The only required lookup: a layout without this id fails during binding instead of yielding
    // null.
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_cover_image, "field 'coverImageView'", CachedApiUrlImageView.class);
    target.productActionButton = Utils.findOptionalViewAsType(source, R.id.issue_list_action_button, "field 'productActionButton'", ProductActionButton.class);
    // Plain View fields need no type check, so findViewById is used and returns null when the id
    // is absent.
    target.elementDeleteSelectionOverlay = source.findViewById(R.id.issue_list_element_delete_selection);
    target.elementDeleteSelectionOverlayIcon = Utils.findOptionalViewAsType(source, R.id.issue_list_element_delete_selection_icon, "field 'elementDeleteSelectionOverlayIcon'", ImageView.class);
    target.issueNameTextView = Utils.findOptionalViewAsType(source, R.id.issue_list_element_issue_name, "field 'issueNameTextView'", PPTextView.class);
    target.elementDescriptionTextView = Utils.findOptionalViewAsType(source, R.id.issue_list_element_description, "field 'elementDescriptionTextView'", PPTextView.class);
    target.elementBackground = source.findViewById(R.id.issue_list_element_background);
    target.elementDetailBackground = source.findViewById(R.id.issue_list_element_detail_background);
    target.elementSelectedHighlight = source.findViewById(R.id.issue_list_selected_item_highlight);
    target.publicationNameTextView = Utils.findOptionalViewAsType(source, R.id.issue_list_publication_name, "field 'publicationNameTextView'", PPTextView.class);
    target.elementPriceTextView = Utils.findOptionalViewAsType(source, R.id.issue_list_element_price, "field 'elementPriceTextView'", ProductPriceTextView.class);
    target.previewButton = Utils.findOptionalViewAsType(source, R.id.issue_list_element_preview, "field 'previewButton'", IssuePreviewTextView.class);
    target.tocButton = Utils.findOptionalViewAsType(source, R.id.issue_list_element_toc_button, "field 'tocButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    SPViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder release its references to the view tree.
    target.coverImageView = null;
    target.productActionButton = null;
    target.elementDeleteSelectionOverlay = null;
    target.elementDeleteSelectionOverlayIcon = null;
    target.issueNameTextView = null;
    target.elementDescriptionTextView = null;
    target.elementBackground = null;
    target.elementDetailBackground = null;
    target.elementSelectedHighlight = null;
    target.publicationNameTextView = null;
    target.elementPriceTextView = null;
    target.previewButton = null;
    target.tocButton = null;
  }
}
