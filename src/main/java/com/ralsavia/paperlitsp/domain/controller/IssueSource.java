package com.ralsavia.paperlitsp.domain.controller;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.reader.model.Issue;

import java.util.List;

/**
 * Where issues come from, and what hears of them.
 */
public interface IssueSource {

    interface IssuesListener {
        /**
         * The issues found, with the publication's issues in the local archive.
         */
        void onIssuesLoaded(String publicationId, IssueList issueList, List<Issue> localIssues);

        void onDone();
    }
}
