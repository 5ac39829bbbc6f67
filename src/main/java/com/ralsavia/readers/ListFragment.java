package com.ralsavia.readers;

import android.support.v4.app.Fragment;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ReaderModel;

/**
 * A list fragment of the readers.
 */
public class ListFragment extends Fragment {

    ReaderModel readerModel;
    AnalyticsTracker analytics;
}
