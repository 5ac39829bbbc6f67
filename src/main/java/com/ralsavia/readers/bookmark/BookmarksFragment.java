package com.ralsavia.readers.bookmark;

import android.support.v4.app.Fragment;

/**
 * The readers' bookmarks.
 */
public class BookmarksFragment extends Fragment {
}
