/*
 * ViewModel holding the search results and the selected position. setItems keeps the caller's list
 * itself rather than a copy, and the position is never checked against the list's size.
 */
package com.ralsavia.paperlitsp.presentation.view.model;

import android.arch.lifecycle.ViewModel;

import com.ralsavia.paperlitsp.model.SearchIssueModel;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsstandModel extends ViewModel {
    private List<SearchIssueModel> items = new ArrayList<>();
    private int selectedPosition = 0;

    public void setItems(List<SearchIssueModel> searchresults) {
        items = searchresults;
    }

    public List<SearchIssueModel> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
