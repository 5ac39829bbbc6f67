/*
 * Binds the cover fragment's image view to the cover image in its layout and clears it on unbind.
 * The lookup is required, so a missing or mistyped view throws at binding time.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;

public class CoverFlowIssueFragment_ViewBinding implements Unbinder {
  private CoverFlowIssueFragment target;

  public CoverFlowIssueFragment_ViewBinding(CoverFlowIssueFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_cover_image, "field 'imageView'", CachedApiUrlImageView.class);
  }

  @Override
  public void unbind() {
    CoverFlowIssueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference so it no longer holds the view.
    target.imageView = null;
  }
}
