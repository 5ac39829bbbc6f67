/*
 * Tracks a template number for fragments built on BaseFragment. The value is restored in onCreate
 * from saved state, or from the arguments on first creation. After that, any template-selection
 * local broadcast received between onResume and onPause replaces it, and onSaveInstanceState
 * writes it back under the same key.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Base class for templated fragment. By using this class, fragment will receive template changes.
 */
public abstract class TemplatedFragment extends BaseFragment {

    /**
     * 0 means unset; restoreSelectedTemplate overwrites the value only while it is still 0.
     */
    private int selectedTemplate = 0;

    /**
     * Receives template selection broadcasts and stores the selected template (1 when the extra is missing).
     */
    private BroadcastReceiver templateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int template = intent.getIntExtra("TemplatedFragment.selectedTemplate", 1);
            setSelectedTemplate(template);
        }
    };

    public int getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setSelectedTemplate(final int selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Saved state takes priority over the arguments. With neither present the bundle is null,
        // and restoreSelectedTemplate throws on getInt.
        restoreSelectedTemplate(savedInstanceState == null ? bundle : savedInstanceState);
    }

    private void restoreSelectedTemplate(final Bundle savedInstanceState) {
        int template = savedInstanceState.getInt("TemplatedFragment.selectedTemplate");
        // BaseFragment retains the instance, so a retained fragment whose template is already
        // non-zero keeps its value and ignores the bundle. A missing key reads as 0 and leaves the
        // value at 0.
        if (selectedTemplate == 0) {
            setSelectedTemplate(template);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Intent filter to hook for changes in template mode
        LocalBroadcastManager messenger = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        // Registered only while resumed and removed in onPause, so template broadcasts sent while
        // paused are not received.
        messenger.registerReceiver(templateReceiver, new IntentFilter("PPNativeHomeActivity.templateSelection"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager messenger = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        messenger.unregisterReceiver(templateReceiver);
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The key matches the one restoreSelectedTemplate reads, so the value survives recreation
        // through saved state.
        savedInstanceState.putInt("TemplatedFragment.selectedTemplate", selectedTemplate);
    }
}
