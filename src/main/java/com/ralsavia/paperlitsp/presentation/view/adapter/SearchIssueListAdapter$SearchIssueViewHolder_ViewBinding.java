/*
 * Binds a search result row holder's issue name, price, description and cover views from the row's
 * view. All four are required, so binding throws when one is missing or of another type. Unbind
 * runs once and then nulls each field.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.view.PPTextView;

public class SearchIssueListAdapter$SearchIssueViewHolder_ViewBinding implements Unbinder {
  private SearchIssueListAdapter.SearchIssueViewHolder target;

  public SearchIssueListAdapter$SearchIssueViewHolder_ViewBinding(SearchIssueListAdapter.SearchIssueViewHolder target, View source) {
    this.target = target;

    target.issueNameTextView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_issue_name, "field 'issueNameTextView'", PPTextView.class);
    // The field named actionButtonView is bound to the price view's id and must be a
    // ProductPriceTextView.
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_price, "field 'actionButtonView'", ProductPriceTextView.class);
    target.elementDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_description, "field 'elementDescriptionTextView'", PPTextView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_cover_image, "field 'coverImageView'", CachedApiUrlImageView.class);
  }

  @Override
  public void unbind() {
    SearchIssueListAdapter.SearchIssueViewHolder target = this.target;
    // Fails on a second call, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueNameTextView = null;
    target.actionButtonView = null;
    target.elementDescriptionTextView = null;
    target.coverImageView = null;
  }
}
