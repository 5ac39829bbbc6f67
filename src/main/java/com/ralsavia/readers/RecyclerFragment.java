package com.ralsavia.readers;

import android.support.v4.app.Fragment;
import com.ralsavia.reader.util.IssuePathResolver;

/**
 * A recycler fragment of the readers.
 */
public class RecyclerFragment extends Fragment {

    IssuePathResolver pathResolver;
}
