/*
 * Lists the items of one feed channel in a RecyclerView and serves as the view for the injected
 * FeedPresenter, which calls back through the render, show and hide methods with pages, empty or
 * error states and progress. The items list is owned here and shared with the adapter by
 * reference, so every change to it is followed by notifyDataSetChanged. The channel id lives in
 * the arguments. It goes to the presenter once the activity exists and again whenever setChannel
 * or fill switches channel. Tapping an item stacks its details fragment over this list.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.domain.FeedItem;
import com.ralsavia.paperlitcore.domain.FeedList;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.FeedPresenter;
import com.ralsavia.paperlitsp.presentation.view.FeedClickListener;
import com.ralsavia.paperlitsp.presentation.view.adapter.FeedListAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.ComponentFactory;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.util.helper.PayloadSink;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one feed channel, page after page; an item opens in its details.
 */
public class FeedFragment extends Fragment implements FeedClickListener, PayloadSink {

    /**
     * Argument keys read in onActivityCreated and rewritten by setChannel.
     */
    private static final String CHANNEL_ID = "FeedFragment.channelId";
    private static final String CHANNEL_TITLE = "FeedFragment.channelTitle";

    ReaderNavigator reader;
    AnalyticsTracker analyticsTracker;
    FeedPresenter presenter;
    FragmentController fragmentController;
    AppConfiguration configuration;
    ColorManager userConfiguration;
    ComponentFactory component;

    /**
     * Created with the fragment and handed to each new adapter, so a rebuilt view shows items that
     * were already loaded.
     */
    private final List<FeedItem> items = new ArrayList<>();
    private FeedListAdapter adapter;
    private View progress;
    private TextView message;

    public static Fragment newInstance(int channelId, String channelTitle) {
        FeedFragment fragment = new FeedFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(CHANNEL_ID, channelId);
        arguments.putString(CHANNEL_TITLE, channelTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
        // The presenter gets this view before any widget exists. Callbacks that touch progress or
        // message rely on onCreateView having run.
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        progress = view.findViewById(R.id.feed_progress);
        message = (TextView) view.findViewById(R.id.feed_message);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.feed_list);
        adapter = new FeedListAdapter(getActivity(), list, this);
        adapter.setItems(items);
        // Whenever the adapter fires its item listener, the presenter refreshes the feed.
        adapter.setItemListener(() -> presenter.refresh());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach and setChannelId wait until the activity is created, so the presenter gets a
        // live activity. The channel id comes from the arguments set by newInstance or setChannel.
        presenter.onAttach(getActivity());
        presenter.setChannelId(getArguments().getInt(CHANNEL_ID));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's resume and pause mirror the fragment's lifecycle; the pause below runs
        // before super.onPause.
        adapter.onResume();
    }

    @Override
    public void onPause() {
        adapter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with setView in onCreate, so the presenter is released when the fragment itself
        // goes, not when its view does.
        presenter.detach();
        super.onDestroy();
    }

    public void setChannel(int channelId, String channelTitle) {
        // The arguments are written first so a recreated fragment reopens on the new channel. This
        // needs the arguments Bundle that newInstance sets.
        getArguments().putInt(CHANNEL_ID, channelId);
        getArguments().putString(CHANNEL_TITLE, channelTitle);
        presenter.setChannelId(channelId);
    }

    @Override
    public void fill(JSONObject payload) {
        // optInt gives 0 for a missing channelId, and optString with a null fallback gives null
        // for a missing title. A payload without a channelId therefore switches to channel 0.
        setChannel(payload.optInt("channelId"), payload.optString("channelTitle", null));
    }

    @Override
    public void onChannelChanged() {
        // Empties the shared list at once so the previous channel's items do not stay on screen
        // while the new one loads.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void renderLoaded() {
    }

    @Override
    public void renderNoFeedList() {
        // The empty notice appears only when nothing is listed. Items from an earlier load stay
        // visible with no message.
        if (items.isEmpty()) {
            message.setText(R.string.sp_feed_empty);
            message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderFeed(FeedList feedList) {
        // Clears any earlier empty or error message, then replaces the list wholesale. For
        // example, with 10 items shown, a feed of 20 entries leaves exactly those 20.
        message.setVisibility(View.GONE);
        items.clear();
        items.addAll(feedList.getEntries());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void renderError() {
        message.setText(R.string.sp_something_wrong);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderFeedUpdate(FeedList feedList) {
        // Updates go through the same full replacement as a first load.
        renderFeed(feedList);
    }

    @Override
    public void showError(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFeedClick(int position) {
        // add rather than replace puts the details fragment into this fragment's own container, on
        // top of the list. The back stack entry lets Back remove it and show the list again.
        // position must index into items.
        getFragmentManager().beginTransaction()
                .add(getId(), FeedDetailsFragment.newInstance(items.get(position)), "FeedDetailsFragment.Fragment")
                .addToBackStack(null)
                .commit();
    }
}
