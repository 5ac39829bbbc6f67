package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralsavia.paperlitsp.SPApplication;

/**
 * The splash the app restarts at: it runs the app's start and goes on to the home screen.
 */
public class SPSplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPApplication.getGraph().splashPresenter().start(this);
        startActivity(new Intent(this, PPNativeHomeActivity.class));
        finish();
    }
}
