/*
 * Wraps an Issue as a list item by storing it in the inherited item field.
 */
package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.model.Issue;

public class ArchiveItem extends BaseItem<Issue> {

    public ArchiveItem(Issue issue) {
        super();
        this.item = issue;
    }

}
