/*
 * Fills an issue row's cover image, name texts and TOC button, and hides the price when the layout
 * provider says so for this view index; the additional-info, details, footer and main-content
 * steps draw nothing here.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.model.Issue;

/**
 * Holder for an Issue. Each bind step maps the item to an IssueModel through the mapper.
 */
public class IssueElementViewHolder extends SPViewHolder<Issue>
{
  public IssueElementViewHolder(ColorManager colorManager, int viewIndex, View view, IssueMapper mapper, IssueLayoutProvider issueLayoutProvider)
  {
    super(colorManager, viewIndex, view, mapper, issueLayoutProvider);
  }

  @Override
  protected void bindActions()
  {
    // A row without a TOC view skips this step; null and empty gallery URLs both hide the button,
    // since TextUtils.isEmpty treats null as empty.
    if (this.tocButton != null)
    {
      // GONE rather than INVISIBLE, so a hidden TOC button takes no space.
      if (!TextUtils.isEmpty(this.mapper.map(this.item).getGalleryUrl()))
        this.tocButton.setVisibility(View.VISIBLE);
      else
        this.tocButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void bindAdditionalInfo()
  {
  }

  @Override
  protected void bindDetails()
  {
  }

  @Override
  protected void bindFooter()
  {
  }

  @Override
  protected void bindHeader()
  {
    IssueModel issue = this.mapper.map(this.item);
    // Clearing the bitmap first drops the previous issue's picture from a reused view before the
    // new URI is set.
    this.coverImageView.setImageBitmap(null);
    this.coverImageView.setImageURI(issue.getThumbnailUri());
  }

  @Override
  protected void bindMainContent()
  {
  }

  @Override
  protected void bindSelectedState(boolean selected)
  {
    IssueModel issue = this.mapper.map(this.item);
    String publicationName = issue.getPublicationTitle();
    String issueName = issue.getIssueName();
    // With both text views present, the issue name is always set but the publication name only
    // when not selected, so a selected row keeps whatever publication text it already had.
    if ((this.issueNameTextView != null) && (this.publicationNameTextView != null))
    {
      this.issueNameTextView.setText(issueName);
      if (!selected)
        this.publicationNameTextView.setText(publicationName);
    }
    else
    {
      // With a single view, both names share it on two lines; for example, issue "No. 5" and
      // publication "Daily" give "No. 5\nDaily", and a null name becomes the text "null".
      String combinedName = issueName + "\n" + publicationName;
      if (this.issueNameTextView != null)
        this.issueNameTextView.setText(combinedName);
      else if (this.publicationNameTextView != null)
        this.publicationNameTextView.setText(combinedName);
    }
  }

  @Override
  protected void stylePriceText()
  {
    super.stylePriceText();
    // INVISIBLE: the price keeps its space but is not drawn. This is applied after the base
    // styling.
    if (!this.issueLayoutProvider.isPriceVisible(this.viewIndex))
      this.elementPriceTextView.setVisibility(View.INVISIBLE);
  }
}
