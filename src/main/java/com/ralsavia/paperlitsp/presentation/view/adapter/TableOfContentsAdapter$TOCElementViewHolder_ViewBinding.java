/*
 * Binds a table-of-contents row holder's views: a title and a description for the left side,
 * another pair for the right side, the element image and the container around it. Every lookup is
 * required, so a row layout must hold all six views, each of the stated type, or binding throws
 * and names the field. Unbind runs only once and nulls all six fields.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.view.PPTextView;

public class TableOfContentsAdapter$TOCElementViewHolder_ViewBinding implements Unbinder {
  private TableOfContentsAdapter.TOCElementViewHolder target;

  public TableOfContentsAdapter$TOCElementViewHolder_ViewBinding(TableOfContentsAdapter.TOCElementViewHolder target, View source) {
    this.target = target;

    target.elementTitleTextViewLeft = Utils.findRequiredViewAsType(source, R.id.toc_list_element_title_left, "field 'elementTitleTextViewLeft'", PPTextView.class);
    target.elementDescriptionTextViewLeft = Utils.findRequiredViewAsType(source, R.id.toc_list_element_description_left, "field 'elementDescriptionTextViewLeft'", PPTextView.class);
    target.elementTitleTextViewRight = Utils.findRequiredViewAsType(source, R.id.toc_list_element_title_right, "field 'elementTitleTextViewRight'", PPTextView.class);
    target.elementDescriptionTextViewRight = Utils.findRequiredViewAsType(source, R.id.toc_list_element_description_right, "field 'elementDescriptionTextViewRight'", PPTextView.class);
    target.elementImage = Utils.findRequiredViewAsType(source, R.id.toc_list_element_image, "field 'elementImage'", CachedUrlImageView.class);
    // The container is bound as a plain View, so a view of any type with this id is accepted.
    target.imageViewContainer = Utils.findRequiredViewAsType(source, R.id.toc_list_element_image_container, "field 'imageViewContainer'", View.class);
  }

  @Override
  public void unbind() {
    TableOfContentsAdapter.TOCElementViewHolder target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elementTitleTextViewLeft = null;
    target.elementDescriptionTextViewLeft = null;
    target.elementTitleTextViewRight = null;
    target.elementDescriptionTextViewRight = null;
    target.elementImage = null;
    target.imageViewContainer = null;
  }
}
