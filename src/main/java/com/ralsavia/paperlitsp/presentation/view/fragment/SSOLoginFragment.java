/*
 * Shows the login form and passes the typed user and password to the presenter's login. A second
 * button appears only when the app configuration has a web login URL; it puts SPLoginFragment in
 * this fragment's place, on the back stack.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter;

/**
 * The login form; the configured web login, when there is one, is offered beside it.
 */
public class SSOLoginFragment extends BaseSSOFragment {

    /**
     * AppConfiguration, separate from the SSOConfiguration that newInstance passes to
     * setDependencies.
     */
    AppConfiguration configuration;

    public static SSOLoginFragment newInstance(SSOConfiguration config, SSOPresenter presenter) {
        SSOLoginFragment fragment = new SSOLoginFragment();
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
        final View view = inflater.inflate(R.layout.fragment_sso_login, container, false);
        // The text fields are read at click time, so the current input is used.
        view.findViewById(R.id.sso_login_button).setOnClickListener(v -> presenter.login(
                ((EditText) view.findViewById(R.id.sso_login_user)).getText().toString(),
                ((EditText) view.findViewById(R.id.sso_login_password)).getText().toString()));
        final String webLoginUrl = configuration.getSsoLoginUrl();
        View webLogin = view.findViewById(R.id.sso_login_web);
        // A null or empty URL hides the web login button.
        webLogin.setVisibility(webLoginUrl == null || webLoginUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // getId() is the container holding this fragment, so the web login replaces it there, and
        // Back returns to the form.
        webLogin.setOnClickListener(v -> getFragmentManager().beginTransaction()
                .replace(getId(), SPLoginFragment.newInstance(webLoginUrl, "web"))
                .addToBackStack(null)
                .commit());
        return view;
    }
}
