/*
 * Binds an application row holder's icon, app name and bundle id views, looked up by id in the
 * row's view, and clears them again on unbind. Each lookup is required: a view that is missing
 * from the layout or of another type makes the constructor throw, and the message names the field.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.view.PPTextView;

public class ApplicationListAdapter$ApplicationViewHolder_ViewBinding implements Unbinder {
  private ApplicationListAdapter.ApplicationViewHolder target;

  public ApplicationListAdapter$ApplicationViewHolder_ViewBinding(ApplicationListAdapter.ApplicationViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.application_list_element_icon, "field 'iconImageView'", CachedUrlImageView.class);
    target.appNameTextView = Utils.findRequiredViewAsType(source, R.id.application_list_element_app_name, "field 'appNameTextView'", PPTextView.class);
    target.bundleIdTextView = Utils.findRequiredViewAsType(source, R.id.application_list_element_bundle_id, "field 'bundleIdTextView'", PPTextView.class);
  }

  @Override
  public void unbind() {
    ApplicationListAdapter.ApplicationViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.appNameTextView = null;
    target.bundleIdTextView = null;
  }
}
