package com.ralsavia.reader.pdf.annotations.article;

import android.support.v4.view.ViewPager;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.util.TextToSpeechController;

/**
 * As the article annotations screen moves to another article, the speech stops, the menu is made
 * again for the article's text and the article is tracked as a page of the web.
 */
public class ArticlePageChangeListener implements ViewPager.OnPageChangeListener {

    private final ArticleAnnotationsActivity activity;
    private final AnalyticsTracker analytics;
    private final TextToSpeechController textToSpeech;

    public ArticlePageChangeListener(ArticleAnnotationsActivity activity, AnalyticsTracker analytics,
                                     TextToSpeechController textToSpeech) {
        this.activity = activity;
        this.analytics = analytics;
        this.textToSpeech = textToSpeech;
    }

    @Override
    public void onPageSelected(int position) {
        textToSpeech.stop();
        activity.invalidateOptionsMenu();
        analytics.trackScreen("web/" + activity.getArticleUrl(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
