package com.ralsavia.paperlitsp.presentation.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's own screens: the screens opened over its content close to show its home.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void showHome() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
