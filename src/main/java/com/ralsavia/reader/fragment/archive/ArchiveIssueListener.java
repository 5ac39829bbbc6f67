/*
 * Callback for single issues; ArchiveFragment inserts each one into its sorted list.
 */
package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.model.Issue;

public interface ArchiveIssueListener {
    void addIssue(Issue issue);
}
