/*
 * Lists the publisher's other apps with a presenter and a RecyclerView. onCreateView builds the
 * list, attaches this fragment to the presenter and starts loading, and onDestroyView detaches it.
 * The presenter delivers results to showApplications, which updates the adapter and switches the
 * empty placeholder. The adapter reports taps and long taps back through onItemClick and
 * onItemLongClick.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsavia.paperlitcore.domain.ApplicationInfo;
import com.ralsavia.paperlitcore.domain.ApplicationsResponse;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.AppListPresenter;
import com.ralsavia.paperlitsp.presentation.view.adapter.ApplicationListAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.RecyclerHelper;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * The publisher's other apps: a tap opens an app's store page, a long tap tells its bundle id.
 */
public class SPAppListFragment extends Fragment implements AppListPresenter.AppListView,
        ApplicationListAdapter.ApplicationItemListener {

    ReaderNavigator readerNavigator;
    AnalyticsTracker analyticsTracker;
    AppListPresenter presenter;
    RecyclerHelper recyclerHelper;

    private ApplicationListAdapter adapter;
    /**
     * A placeholder shown only when the adapter holds no items.
     */
    private View empty;

    public static SPAppListFragment newInstance() {
        return new SPAppListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        empty = view.findViewById(R.id.app_list_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.app_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter also receives the RecyclerView itself, not only the context.
        adapter = new ApplicationListAdapter(getActivity(), list);
        adapter.setListener(this);
        list.setAdapter(adapter);
        // Attaching before load ensures that any result the presenter delivers has a view to go
        // to.
        presenter.attach(this);
        presenter.load();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view is torn down keeps late results away from released views.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void showApplications(ApplicationsResponse applications) {
        adapter.setDataSource(applications);
        adapter.notifyDataSetChanged();
        // The count is read after the new data source is set, so an empty response shows the
        // placeholder.
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(ApplicationInfo application) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.getBundleId())));
    }

    @Override
    public void onItemLongClick(ApplicationInfo application) {
        Toast.makeText(getActivity(), application.getBundleId(), Toast.LENGTH_SHORT).show();
    }
}
