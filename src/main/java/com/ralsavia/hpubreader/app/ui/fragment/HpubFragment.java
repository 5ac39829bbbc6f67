/*
 * A fragment that only holds an analytics tracker and reader session for
 * HpubFragmentMembersInjector to fill.
 */
package com.ralsavia.hpubreader.app.ui.fragment;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * A fragment of the hpub reader.
 */
public class HpubFragment extends Fragment {

    AnalyticsTracker analytics;
    ReaderSession session;
}
