/*
 * Base for fragments that keep their instance across configuration changes and receive their
 * navigator and analytics tracker by injection; subclasses also get a long-duration toast helper.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Retained base fragment whose readerNavigator and analyticsTracker are filled by ActionInjector
 * in onCreate.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Package-visible so that the members injector in this package can assign both fields.
	 */
	ReaderNavigator readerNavigator;
	AnalyticsTracker analyticsTracker;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		// Injection runs after super.onCreate, so both fields are still unset in anything that
		// runs earlier, such as onAttach.
		ActionInjector.inject(this);
	}

	protected void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}
}
