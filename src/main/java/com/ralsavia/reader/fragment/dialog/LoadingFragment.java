package com.ralsavia.reader.fragment.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralsavia.paperlitcore.R;

/**
 * Displays a generic loading screen.
 */
public class LoadingFragment extends BaseProgressFragment {

    @Override
    protected String getLoadingMessage() {
        // Display the generic loading message
        return getActivity().getString(R.string.sp_loading);
    }

    @Override
    protected View createContentView() {
        // No content to display
        return null;
    }

    @Override
    protected Object getContent() {
        // Returns the same null as createContentView, because there is no content to show.
        return createContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches cannot dismiss this loading dialog.
        setCancelable(false);
    }

}
