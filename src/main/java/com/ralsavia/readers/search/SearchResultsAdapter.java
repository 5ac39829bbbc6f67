/*
 * Supplies the search result rows to the panel's ListView. It keeps the caller's list without
 * copying it in this code, so changes made there show after notifyDataSetChanged. A new row is
 * inflated only when no recycled view is given, and its view holder is stored in the view's tag
 * and rebound for each position.
 */
package com.ralsavia.readers.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsavia.search.SearchResult;
import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.view.PPTextView;

import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {
  private final Context context;
  private List<SearchResult> results;
  /**
   * Holds only the holder most recently used by getView; each row keeps its own in its tag.
   */
  private SearchResultViewHolder viewHolder;

  public SearchResultsAdapter(Context context, List<SearchResult> results) {
    this.context = context;
    this.results = results;
  }

  @Override public int getCount() {
    return results.size();
  }

  @Override public Object getItem(int position) {
    return results.get(position);
  }

  @Override public long getItemId(int position) {
    // Ids are list positions, so they do not stay with a result when the list changes.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // No recycled row: inflate one and attach a new holder with its three views.
    if (convertView == null) {
      viewHolder = new SearchResultViewHolder(context);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.search_list_element, parent, false);

      viewHolder.resultText = (PPTextView) convertView.findViewById(R.id.search_list_element_result);
      viewHolder.pageImage = (ImageView) convertView.findViewById(R.id.search_list_element_page);
      viewHolder.pageNumberText = (PPTextView) convertView.findViewById(R.id.search_list_element_page_number);

      convertView.setTag(viewHolder);
    } else {
      // A recycled row reuses the holder stored in its tag.
      viewHolder = (SearchResultViewHolder) convertView.getTag();
    }

    SearchResult result = results.get(position);
    // bind redraws only when this holder was bound to another result, so rebinding the same result
    // leaves the row as it is.
    viewHolder.bind(result, position);

    return convertView;
  }
}
