/*
 * Shows one feed item: its title, an author line and the description as text, and, when the item
 * has a link, the linked page in a WebView. The item reaches the fragment as its string form in
 * the arguments Bundle and is parsed back with FeedItem.parse. toString and parse must therefore
 * round-trip for the screen to match the item that was tapped.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.core.RalsaviaCore;
import com.ralsavia.paperlitcore.domain.FeedItem;
import com.ralsavia.paperlitcore.web.client.WebViewClientBase;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;

/**
 * One feed item: its title, author and text, and the page it links to.
 */
public class FeedDetailsFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the item's string form.
     */
    private static final String ITEM = "FeedDetailsFragment.item";

    ReaderNavigator reader;
    AnalyticsTracker analyticsTracker;
    RalsaviaCore ralsaviaCore;
    ColorManager userConfiguration;

    public static FeedDetailsFragment newInstance(FeedItem item) {
        FeedDetailsFragment fragment = new FeedDetailsFragment();
        Bundle arguments = new Bundle();
        // A string rather than the object is kept, so the arguments Bundle can carry the item
        // across fragment recreation.
        arguments.putString(ITEM, item.toString());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_details, container, false);
        // The item is parsed from the arguments on every view creation, so a rebuilt view shows
        // the same item.
        FeedItem item = new FeedItem().parse(getArguments().getString(ITEM));
        ((TextView) view.findViewById(R.id.feed_details_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.feed_details_author)).setText(getString(R.string.feed_author, item.getAuthor()));
        ((TextView) view.findViewById(R.id.feed_details_description)).setText(item.getDescription());
        WebView page = (WebView) view.findViewById(R.id.feed_details_page);
        // Without a link, no client is set and the WebView stays empty.
        if (item.getLink() != null) {
            page.setWebViewClient(new WebViewClientBase(getActivity(), null, page, item.getLink(), null, FeedDetailsFragment.class.getName()));
            // AppPaths resolves the link before loading, while the client above is given the link
            // as stored in the item.
            page.loadUrl(AppPaths.resolveUrl(item.getLink()));
        }
        return view;
    }
}
