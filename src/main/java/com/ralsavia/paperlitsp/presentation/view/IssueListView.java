/*
 * View contract for an issue list: replace, append to or clear the shown issues, or show an empty
 * state.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.model.IssueModel;

import java.util.List;

public interface IssueListView extends BaseView {

    void showIssues(List<IssueModel> issues);

    void appendIssues(List<IssueModel> issues);

    void clearIssues();

    void showEmptyView();

}
