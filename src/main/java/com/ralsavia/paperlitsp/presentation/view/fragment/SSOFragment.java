/*
 * Hosts the account screen and swaps in the child fragment that SSOFragmentFactory picks from the
 * configuration. The presenter gets this fragment as its view in onCreate. onViewCreated places
 * the first child, and the presenter calls onLoginChanged when the login state changes. Messages
 * from the presenter appear as long toasts.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * The account screen: the login form while no user is signed in, the profile afterwards.
 */
public class SSOFragment extends BaseDialogFragment implements SSOPresenter.SsoView {

    IssueLayoutProvider issueLayoutProvider;
    SSOConfiguration configuration;
    SSOPresenter presenter;
    AnalyticsTracker analyticsTracker;

    public static SSOFragment newInstance() {
        return new SSOFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
        // Set once per fragment instance, before any view exists.
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sso, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is inflated, because the child goes into sso_fragment_container
        // inside it.
        onLoginChanged();
    }

    @Override
    public void onLoginChanged() {
        // If a child with the same tag already exists, for example one restored after recreation,
        // nothing is replaced.
        String tag = SSOFragmentFactory.getFragmentTag(configuration);
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.sso_fragment_container, SSOFragmentFactory.createFragment(configuration, presenter), tag)
                    .commit();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
