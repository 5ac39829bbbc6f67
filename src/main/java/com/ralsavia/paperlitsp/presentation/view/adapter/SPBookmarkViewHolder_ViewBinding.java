/*
 * Connects SPBookmarkViewHolder's page number view after the superclass binds its own fields, and
 * clears that view on unbind before the superclass clears the rest. findRequiredViewAsType fails
 * if the view is missing from the layout.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.view.PPTextView;

public class SPBookmarkViewHolder_ViewBinding extends SPViewHolder_ViewBinding {
    private SPBookmarkViewHolder target;

    public SPBookmarkViewHolder_ViewBinding(SPBookmarkViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.elementPageNumberTextView = Utils.findRequiredViewAsType(source, R.id.issue_list_element_page_number, "field 'elementPageNumberTextView'", PPTextView.class);
    }

    @Override
    public void unbind() {
        SPBookmarkViewHolder target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elementPageNumberTextView = null;

        super.unbind();
    }
}
