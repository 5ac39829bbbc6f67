/*
 * Contract for the presenter search path: SearchFragment attaches itself, calls searchIssue in
 * "wifi" mode, and detaches on destroy.
 */
package com.ralsavia.readers.search;

public interface SearchPresenter {
    void searchIssue(String issueId, String criteria);

    void attachFragment(SearchFragment fragment);

    void detachFragment();
}
