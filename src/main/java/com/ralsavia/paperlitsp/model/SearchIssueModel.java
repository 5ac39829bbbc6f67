package com.ralsavia.paperlitsp.model;

/**
 * An issue found by a newsstand search, with its number of matches.
 */
public class SearchIssueModel {

    private final IssueModel issue;
    private final Integer matchCount;

    public SearchIssueModel(IssueModel issue, Integer matchCount) {
        this.issue = issue;
        this.matchCount = matchCount;
    }

    public IssueModel getIssue() {
        return issue;
    }

    public Integer getMatchCount() {
        return matchCount;
    }
}
