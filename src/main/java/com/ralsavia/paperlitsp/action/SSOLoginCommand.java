package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * Signs the user in with the credentials of the link's query, "user" and "password".
 */
public class SSOLoginCommand extends BaseSsoLoginCommand {

    public SSOLoginCommand(FragmentActivity activity, String query) {
        super(activity, query);
    }

    @Override
    public void execute() {
        Map<String, String> params = getParams();
        getSsoLoginPresenter().login(params.get("user"), params.get("password"));
    }
}
