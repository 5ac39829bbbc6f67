/*
 * Hosts a child ArchiveFragment, declared in the panel_archive layout under native_panel_archive,
 * inside a pager panel on a black background. Once the view exists it gives the child an
 * ArchiveItemFactory, then replays the current active state. setActive announces that state
 * through a local broadcast so the archive can react, and on activation also broadcasts an
 * internal page change stamped with the call time. onResume asks the child to reload issues only
 * while the panel is active; the other panel callbacks do nothing.
 */
package com.ralsavia.reader.fragment.panel.archive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.fragment.archive.ArchiveFragment;
import com.ralsavia.reader.fragment.panel.PanelFragment;
import com.ralsavia.paperlitcore.domain.Publication;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel hosting an archive of issues in a recycler view
 *
 */
public class ArchivePanelFragment extends PanelFragment {

	/**
	 * Single-entry list filled by an instance initializer block; it holds the archive tag string.
	 */
	public static final List<String> ARCHIVE_TAGS= new ArrayList<String>() {{
		add("newsstand-archive");
	}};




	public static ArchivePanelFragment newInstance(Publication publication, int measuredWidth, boolean hasToShow) {
		ArchivePanelFragment f = new ArchivePanelFragment();

		PanelFragment.initialize(publication, measuredWidth, hasToShow, f);
		
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.panel_archive, container, false);
		view.setBackgroundColor(Color.BLACK);
		return view;
	}

	@Override
	public void onPanelRefresh() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isActive()) {
			// The child is found through the child fragment manager, so it exists only if the
			// inflated layout declares it; a null result skips the reload.
			ArchiveFragment frg = (ArchiveFragment) getChildFragmentManager().findFragmentById(R.id.native_panel_archive);
			if (frg != null) {
				frg.loadIssues();
			}
		}
	}

	@Override
	public void onLifecycleEvent(String status) {
		
	}

	@Override
	public void onPanelEnter() {
	}
	
	@Override
	public void onPanelExit() {
	}
	 
	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	@Override
	public void onPanelScrolled(int position, float positionOffset, float positionOffsetPixels) {

	}

	@Override
	public void onPanelScrollEnded() {
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ArchiveFragment frg = (ArchiveFragment) getChildFragmentManager().findFragmentById(R.id.native_panel_archive);
		// No null check here: the child fragment has to be present once the view is created.
		frg.setViewFactory(new ArchiveItemFactory(getActivity()));
		
		// Re-sends the current state so the child also receives the activation broadcast once its
		// view exists.
		setActive(isActive());
	}
	
	@Override
	public void setActive(boolean active) {
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
		// The broadcast goes out for both true and false, and before super.setActive runs.
		Intent intent = new Intent("ArchiveFragment.activateAction");
		intent.putExtra("ArchiveFragment.activate", active);
		lbm.sendBroadcast(intent);
	    
		if (active) {
			Intent intentChangePage = new Intent("com.ralsavia.reader.util.home.internalPageChange");
			// Carries the send time in milliseconds under bc_calling_time.
			intentChangePage.putExtra("bc_calling_time", System.currentTimeMillis());
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentChangePage);
		}
		
		super.setActive(active);
	}

}
