/*
 * Wraps one IssueModel as an archive list item by storing it in the inherited item field.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.fragment.archive.BaseItem;

public class IssueItem extends BaseItem<IssueModel> {

    public IssueItem(IssueModel issue) {
        item = issue;
    }

}
