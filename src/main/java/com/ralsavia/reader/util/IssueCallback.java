package com.ralsavia.reader.util;

import com.ralsavia.reader.model.issue.PPIssue;

/**
 * Receives an issue, or null when there is none.
 */
public interface IssueCallback {
    void onIssue(PPIssue issue);
}
