/*
 * Shows the signed-in user id from the SSO configuration and a logout button wired to the
 * inherited SSO presenter.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.di.cache.profile.CachePresenter;
import com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

/**
 * The signed-in user's profile, with the logout.
 */
public class SSOProfileFragment extends BaseSSOFragment {

    /**
     * This CachePresenter field hides the SSOPresenter of the same name in BaseSSOFragment.
     */
    CachePresenter presenter;
    AppConfiguration configuration;
    AssetDrawableLoader assetLoader;
    ThemeAwarePresenter viewModel;

    public static SSOProfileFragment newInstance(SSOConfiguration config, SSOPresenter presenter) {
        SSOProfileFragment fragment = new SSOProfileFragment();
        fragment.setDependencies(config, presenter);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sso_profile, container, false);
        ((TextView) view.findViewById(R.id.sso_profile_user)).setText(getString(R.string.sp_sso_signed_in_as, config.getUserId()));
        // super.presenter picks the inherited SSOPresenter, not the CachePresenter field declared
        // here.
        view.findViewById(R.id.sso_profile_logout).setOnClickListener(v -> super.presenter.logout());
        return view;
    }
}
