/*
 * Writes a list of issues into a ContextIssueRepository on a background thread, then calls the
 * given callback on the UI thread once the write has finished.
 */
package com.ralsavia.reader.model.archive.task;

import android.os.AsyncTask;

import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.paperlitcore.domain.Callback;

import java.util.ArrayList;

/**
 * Commits a local copy of changes to archive.
 *
 */
public class ArchiveCommitTask extends AsyncTask<Void, Object, Void> {

	private final ContextIssueRepository archive;
	private final Callback callback;
	private final ArrayList<Issue> issues;

	public ArchiveCommitTask(final ContextIssueRepository store,
			final ArrayList<Issue> issues, final Callback callback) {
		this.archive = store;
		this.callback = callback;
		this.issues = issues;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return commitLocalCopy(params);
	}

	protected Void commitLocalCopy(Void[] params) {
		// With a null repository nothing is written, but onPostExecute still runs and the callback
		// is still called.
		if (archive != null) {
			archive.storeIssues(issues);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		notifyCallback(result);
	}

	protected void notifyCallback(Void result) {
		super.onPostExecute(result);
		// The callback is invoked without a null check, so the task must be built with a non-null
		// one.
		callback.onComplete();
	}
}
