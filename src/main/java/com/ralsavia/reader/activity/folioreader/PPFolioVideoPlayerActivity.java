package com.ralsavia.reader.activity.folioreader;

import android.app.Activity;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * The folio reader's video player.
 */
public class PPFolioVideoPlayerActivity extends Activity {

    AnalyticsTracker analytics;
}
