/*
 * Shows a single button whose tap asks the purchase restorer from the application graph to restore
 * purchases, with the current activity and the string restoreScreen as arguments. The fields are
 * filled by the inject call in onCreate.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

/**
 * The restore screen: the user asks for the purchases made in the store on another device.
 */
public class PurchaseRestoreFragment extends Fragment {

    AppConfiguration configuration;
    ReaderNavigator readerNavigator;
    AssetDrawableLoader assetLoader;

    public static PurchaseRestoreFragment newInstance() {
        return new PurchaseRestoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_restore, container, false);
        view.findViewById(R.id.purchase_restore_button).setOnClickListener(
                v -> SPApplication.getGraph().purchaseRestorer().restore(getActivity(), null, null, "restoreScreen"));
        return view;
    }
}
