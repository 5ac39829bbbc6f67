/*
 * Builds a plain ListView of page labels for the host ReaderActivity's issue. The pages come from
 * the bookmarks ActivityTracker keeps for this publication and issue; the argument page is
 * appended and saved when it is not among them. A tap navigates to that page and removes the
 * fragment. The host must be a ReaderActivity with an issue, and the fragment must have arguments.
 */
package com.ralsavia.readers.bookmark;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.model.bookmark.BookmarkCollection;
import com.ralsavia.reader.model.bookmark.io.BookmarkWriter;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.readers.R;
import com.ralsavia.readers.ReaderActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The readers' bookmarks: the page of the "pageNumber" argument joins the user's bookmarks, the
 * ones the newsstand lists, and the issue's bookmarks are listed; a tap on one goes to its page.
 */
public class BookmarksFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ReaderActivity reader = (ReaderActivity) getActivity();
        PPIssue issue = reader.getIssue();
        final List<Integer> pages = new ArrayList<>();
        for (Bookmark bookmark : ActivityTracker.getInstance().getBookmarks(
                Collections.singletonList(issue.getPublicationId()), issue.getIssueId())) {
            // Each stored page is read through toString and Integer.valueOf, so it must be a
            // decimal integer string; anything else throws NumberFormatException.
            pages.add(Integer.valueOf(bookmark.getPageNumber().toString()));
        }
        // getInt returns 0 when the key is absent, and page 0 would then be added like any other
        // page.
        int pageNumber = getArguments().getInt("pageNumber");
        if (!pages.contains(pageNumber)) {
            // The section is the page's index, which the bookmarks list opens the issue at
            Map<String, Object> fields = new HashMap<>();
            fields.put("publicationId", issue.getPublicationId());
            fields.put("issueId", issue.getIssueId());
            fields.put("issueName", issue.getIssueName());
            fields.put("page", String.valueOf(pageNumber));
            // For page 5, this stores page "5" as a string and section 4 as a number.
            fields.put("section", pageNumber - 1);
            BookmarkCollection bookmarks = ActivityTracker.getInstance().getBookmarkCollection();
            bookmarks.add(new Bookmark().parseJson(new JSONObject(fields).toString()));
            // The whole collection, new bookmark included, is written back at once, so the added
            // page persists even if no label is ever tapped.
            new BookmarkWriter().write(bookmarks);
            pages.add(pageNumber);
        }
        List<String> labels = new ArrayList<>();
        for (Integer page : pages) {
            labels.add(getString(R.string.sp_page) + " " + page);
        }
        ListView list = new ListView(getActivity());
        list.setBackgroundResource(R.color.reader_controls_background);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The labels keep the order of pages, so position indexes it directly; the stored page
            // is one-based, so the label for page 5 goes to index 4.
            reader.getPageNavigator().goToPage(pages.get(position) - 1, false);
            getFragmentManager().beginTransaction().remove(this).commit();
        });
        return list;
    }
}
