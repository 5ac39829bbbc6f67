/*
 * Binds a publication row holder's views from its row view. Only the name text is required. The
 * selected icon, selected border, selected text container, cover image and publication view are
 * optional, so a row layout may lack some of them, and those fields are then left null. Unbind
 * runs once and nulls every field.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.reader.view.PPTextView;

public class PublicationListAdapter$PublicationViewHolder_ViewBinding implements Unbinder {
  private PublicationListAdapter.PublicationViewHolder target;

  public PublicationListAdapter$PublicationViewHolder_ViewBinding(PublicationListAdapter.PublicationViewHolder target, View source) {
    this.target = target;

    // Optional lookup: a view missing from the layout gives null instead of an exception, so code
    // that uses this field must check for null; a view of the wrong type still throws.
    target.rowPublicationSelectedIcon = Utils.findOptionalViewAsType(source, R.id.row_publication_name_selected_icon, "field 'rowPublicationSelectedIcon'", ImageView.class);
    target.publicationSelectedBorder = Utils.findOptionalViewAsType(source, R.id.row_publication_name_selected_border, "field 'publicationSelectedBorder'", View.class);
    target.publicationTextSelected = Utils.findOptionalViewAsType(source, R.id.row_publication_name_selected, "field 'publicationTextSelected'", RelativeLayout.class);
    // The one required view: without it, binding throws.
    target.publicationTextView = Utils.findRequiredViewAsType(source, R.id.publication_name_text, "field 'publicationTextView'", PPTextView.class);
    target.coverImageView = Utils.findOptionalViewAsType(source, R.id.publication_cover_image, "field 'coverImageView'", CachedApiUrlImageView.class);
    target.publicationView = Utils.findOptionalViewAsType(source, R.id.publication_view, "field 'publicationView'", View.class);
  }

  @Override
  public void unbind() {
    PublicationListAdapter.PublicationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowPublicationSelectedIcon = null;
    target.publicationSelectedBorder = null;
    target.publicationTextSelected = null;
    target.publicationTextView = null;
    target.coverImageView = null;
    target.publicationView = null;
  }
}
