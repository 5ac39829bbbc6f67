package com.ralsavia.reader.model.archive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsavia.paperlitcore.domain.Callback;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.ArchivedIssue;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.ValueCallback;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.HttpResult;
import com.ralsavia.reader.util.IssueCallback;
import com.ralsavia.reader.util.StringListStore;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.reader.util.net.ConnectionFactory;
import com.ralsavia.reader.util.debug.Preconditions;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Accesses the archive content on a remote server.
 *
 */
public class RemoteIssuesArchive implements IssueRepository {
	/**
	 * Name of the store holding the local archive copy: one Gson JSON string per Issue.
	 * loadLocalCopy reads it and saveLocalCopy rewrites all of it each time.
	 */
	private static final String LOCAL_ARCHIVE_STORE = "remote_archive_local_copy";
	/**
	 * Fallback scale for findIssueScale when no local item matches. It is parsed with
	 * Float.valueOf, so it must stay a valid float literal.
	 */
	private static final String DEFAULT_ASPECT_RATIO = "1.4";
	/**
	 * Name of the store holding queued commands as PendingCommand JSON. They are replayed by
	 * flushPendingCommands before any listing.
	 */
	private static final String PENDING_COMMANDS_STORE = "remote_archive_pending_commands";
	private ContextIssueRepository store;
	private Context context;
	private RemoteCommandClient client;
	
	/**
	 * Class constructor.
	 * @param context the current application context object
	 */
	public RemoteIssuesArchive(final Context context) {
		this.context = context;
		store = new ContextIssueRepository(context);
		client = new RemoteCommandClient();
		Preconditions.checkNotNull(AppConfig.getInstance());
	}
	
	/**
	 * Executes a request for the remote archive, on the given url.
	 * @param action the url identifier of an action to dispatch to archive server
	 * @param issue the issue to operate on
	 * @param queueOnError whether to queue command to pending list on error
	 * @return the HTTP response object, or null on failure
	 */
	@SuppressWarnings("serial")
	private HttpResult executeCommand(final String action, final Issue issue, final boolean queueOnError) {
		HttpResult result = null;
		String commandUrl = AppConfig.getInstance().resolveUrl(action);
		Preconditions.checkNotNull(commandUrl, "Command url null in PPRemoteIssuesArchive. Command: " + action);
		
		float scale = issue.getScale();
        // -1 means no scale and is left untouched. Any other value is inverted and rounded, e.g.
        // 1.4 gives 0.71429.
        if (scale != -1) {
            scale = RemoteIssuesArchive.reciprocal(scale);
            scale = roundScale(scale);
        }
        
        // A null or empty archive url skips the fetch and the local copy update, and the method
        // returns null.
        String archiveUrl = client.execute(commandUrl, issue);
		
		// download archive url
	    if (!TextUtils.isEmpty(archiveUrl)) {
			try {
		        // Being offline is raised as an IOException so it takes the same path as a failed
		        // fetch: the stack trace is printed and the command is queued if asked.
		        if (isNetworkAvailable()) {
		        	result = AppPaths.fetch(archiveUrl, null, new ConnectionFactory() {
		        		@Override
		        		public HttpURLConnection open(String url) throws IOException {
		        			return new UrlConnectionFactory().open(url);
		        		}
					});
		            Log.d("Ralsavia", "PPRemoteIssuesArchive, command: " + archiveUrl);
		            Log.d("Ralsavia", "PPRemoteIssuesArchive, response: " + result.body);
		        } else {
		        	Log.d("Ralsavia", "PPRemoteIssuesArchive, response problem");
		        	throw new IOException("Error trying to get response content from server, connection not ready");
		    	}
			} catch (IOException e) {
				e.printStackTrace();
				// Replays from flushPendingCommands pass false, so a failed replay does not queue
				// itself a second time.
				if (queueOnError) {
					queuePendingCommand(action, issue);
				}
			}
			if (!action.equals("remote-archive-url-get") 
					&& !action.equals("remote-archive-url-getissue")) {
				if (issue.getPublicationId() != null 
						&& issue.getIssueId() != null) {
					updateLocalCopy(action, issue);
				}
			}
	    }
		return result;
	}
	
    /**
     * Goes through the decimal string so the float's binary noise is not rounded. Rounds half-up
     * to 5 places, e.g. 0.71428573 becomes 0.71429.
     */
    private static float roundScale(float scale) {
        BigDecimal bd = new BigDecimal(Float.toString(scale));
        bd = bd.setScale(5, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }
    
    /**
     * This is float division, so a scale of 0 gives Infinity and does not throw.
     */
    public static float reciprocal(float scale){
    	return 1/scale;
    }

	/**
	 * Queued entries whose issue and publication ids match this issue, ignoring case, are dropped
	 * before the new command is added.
	 */
	private void queuePendingCommand(String action, Issue issue) {
		StringListStore pendingCommandsListStore = new StringListStore(PENDING_COMMANDS_STORE, context);
		if (!pendingCommandsListStore.isEmpty() && pendingCommandsListStore.size() > 0) {
			Gson jsonMapper = new Gson();
			for (String pendingJsonDescriptor : pendingCommandsListStore) {
				PendingCommand pendingCommand = jsonMapper.fromJson(pendingJsonDescriptor, PendingCommand.class);
				if (pendingCommand.issueId.equalsIgnoreCase(issue.getIssueId())
						&& pendingCommand.publicationId.equalsIgnoreCase(issue.getPublicationId())) {
					pendingCommandsListStore.remove(pendingJsonDescriptor);
				}
			}
		}
		PendingCommand command = new PendingCommand(action, issue);
		pendingCommandsListStore.add(command.toJson());
	}

	/**
	 * Updates the local copy of the archive.
	 * <p>Executed as soon as we receive a response from server.
	 * @param action the archive action (get, add or delete)
	 * @param issue the issue to act on
	 */
	private void updateLocalCopy(String action, Issue issue) {
		// "put" adds the issue only if no equal Issue exists, and "del" removes it only if
		// one does. Any other action writes the list back unchanged.
		ArrayList<Issue> currentIssues = loadLocalCopy();
		int currentIndex = -1;
		if (currentIssues == null) {
			currentIssues = new ArrayList<Issue>();
		}
		if (currentIssues.size() > 0) {
			for (int i = 0; i < currentIssues.size(); i++) {
				if (issue.equals(currentIssues.get(i))) {
					currentIndex = i;
					break;
				}
			}
		}
		if (action.equals("remote-archive-url-put") && currentIndex == -1) {
			currentIssues.add(issue);
		} else if (action.equals("remote-archive-url-del") && currentIndex > -1) {
			currentIssues.remove(currentIndex);
		}
		saveLocalCopy(currentIssues);
	}
	
	/**
	 * Fetches an issue from the current archive.
	 * @param publicationId the publication id
	 * @param issueId the issue id
	 * @return the matching Issue
	 */
	@Override
	public Issue getIssue(String publicationId, String issueId) {
		return store.getIssue(publicationId, issueId);
	}

	/**
	 * Checks whether the device is connected to a network and available.
	 * @return true if network is available, false otherwise
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // All three must hold. A null NetworkInfo means there is no active network.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
	}
	
    /**
	 * Executes asynchronously a request to the remote archive server.
	 * @param publicationId the publication id
	 * @param issueId the issue id
	 * @param callback the callback for issue ready event
	 */
	@SuppressWarnings("serial")
	@Override
	public void refreshIssue(final String publicationId,
			final String issueId,
			final Boolean doSplit,
			final IssueCallback callback,
			final boolean flushPending) {
		new AsyncTask() {
			protected Void refresh(Void... params) {
				// The scale comes from the local copy, or 1.4 if the issue is not there. The
				// refresh is sent as a delete command and is queued if it fails.
				float scale = findIssueScale(publicationId, issueId);
                Issue archiveItem = new Issue(publicationId, issueId, null, null, scale,
                        null, null, null, null, null, null, -1, null, -1, null);
                HttpResult response = sendDelete(archiveItem, true);
				// The callback fires only on HTTP 202. Other statuses and failures never call it.
				if (response != null && callback != null && response.statusCode == HttpURLConnection.HTTP_ACCEPTED) {
					callback.onIssue(new PPIssue(publicationId, issueId));
				}
				return null;
			};

			@Override
			protected Object doInBackground(Object[] params) {
				return refresh((Void[]) params);
			}
		}.execute(new Void[0]);
	}

	/**
	 * Prepares to send an archive delete aka <em>refresh</em> command to server.
	 * @param archiveItem the item to be removed from remote archive
	 * @param queueOnError whether to queue command to pending list on error
	 * @return the HTTP response object, or null on failure
	 */
	private HttpResult sendDelete(Issue archiveItem, boolean queueOnError) {
		return executeCommand("remote-archive-url-del", archiveItem, queueOnError);
	}
	
	/**
	 * Prepares to send an archive get command to server.
	 * @param archiveItem the item to get information on
	 * @return the HTTP response object, or null on failure
	 */
	private HttpResult fetchArchiveUrl(Issue archiveItem) {
		// Offline returns null without calling executeCommand, and a failed get is never queued.
		return isNetworkAvailable() ? 
				executeCommand("remote-archive-url-get", archiveItem, false) : null;
	}

	/**
	 * Stores an issue to the archive store.
	 * @param issue the issue to be stored
	 */
	@Override
	public void storeIssue(PPIssue issue) {
		store.storeIssue(issue);
	}

	/**
	 * Saves a key value pair to application store.
	 * @param key the key under which data is to be stored 
	 * @param value the value to be stored
	 */
	@Override
	public void saveSetting(String key, String value) {
		store.saveSetting(key, value);
	}

	/**
     * Executes asynchronously a request to the remote archive server.
     * @param listener a closure to invoke on data ready
     * @param publications the list of publications, null means all publications
     */
    @SuppressWarnings("serial")
    @Override
	public void loadIssues(final IssueLoadCallback<ArrayList<Issue>> listener,
			final ArrayList<String> publications) {
    	// If the client cannot run a get, the listener receives null at once on the calling
    	// thread.
    	if (client.canExecute("remote-archive-url-get", (Object[])null)) {
			AsyncTask task = new AsyncTask() {
				protected Void fetchIssues(Void... params) {
					// Queued commands are replayed first. If any are still pending, the server
					// list is skipped and the local copy is listed instead.
					int pending = flushPendingCommands();
					if (pending == 0) {
						Issue getUrlItem = new Issue(null, null, null, null, -1, null, null, null, 
								null, null, null, -1, null, -1, null);
						HttpResult response = fetchArchiveUrl(getUrlItem);
						if (response != null) {
							processResponse(response, publications, listener);
						} else {
							listLocalIssues(publications, listener);
						}
					} else {
						listLocalIssues(publications, listener);
					}
					return null;
				};
	
				@Override
				protected Object doInBackground(Object[] params) {
					return fetchIssues((Void[]) params);
				}
			};
			task.execute(new Void[0]);
    	} else {
    		if(listener != null){
    			listener.onIssuesLoaded(null);
    		}
    	}
    }

	private void processResponse(HttpResult response,
			ArrayList<String> publications, IssueLoadCallback<ArrayList<Issue>> listener) {
		// The full parsed list is saved before duplicates and other publications are removed. Only
		// the listener's list is filtered.
		ArrayList<Issue> items = client.parseIssues(response, store, true);
		saveLocalCopy(items);
		if (listener != null) {
			removeDuplicates(items);
			retainIssues(items, publications);
			listener.onIssuesLoaded(items);
		}
	}

	private void listLocalIssues(ArrayList<String> publications,
			IssueLoadCallback<ArrayList<Issue>> listener) {
		if (listener != null) {
			ArrayList<Issue> items = loadLocalCopy();
			retainIssues(items, publications);
			listener.onIssuesLoaded(items);
		}
	}

	/**
	 * Keeps the first occurrence by Issue.equals and removes later copies from the end. Order is
	 * preserved, e.g. [A,B,A,C,A] becomes [A,B,C].
	 */
	private void removeDuplicates(ArrayList<Issue> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Issue item = items.get(i);
				int index = items.indexOf(item);
				int lastIndex = items.lastIndexOf(item);
				while (index != lastIndex) {
					items.remove(lastIndex);
					lastIndex = items.lastIndexOf(item);
				}
			}
		}
	}

	/**
	 * Retains only issues belonging to given publications.
	 * @param items the issues to filter
	 * @param publications the publication ids to retain
	 */
	private void retainIssues(ArrayList<Issue> items, ArrayList<String> publications) {
		// A null or empty publication list means no filtering. After a removal, i-- revisits the
		// element shifted into that index.
		if (items != null && items.size() > 0 && publications != null && publications.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Issue issue = items.get(i);
				boolean remove = true;
				for (String pub : publications) {
					if (issue.getPublicationId().equals(pub)) {
						remove = false;
						break;
					}
				}
				if (remove) {
					items.remove(i);
					i--;
				}
			}
		}
	}

	@Override
    public void onListChanged(ArrayList<Issue> metadata) {
    }

	/**
	 * Deletes a series of archive items in a background thread.
	 * @param issues the list of items to be deleted
	 * @param listener the issues removed callback closure
	 */
	@SuppressWarnings("serial")
	@Override
	public void deleteIssues(final ArrayList<Issue> issues, final Callback listener) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Deletes run one after another, and each failure is queued. The listener runs on
				// the UI thread after all of them, whatever their outcome.
				for (Issue issue : issues) {
					sendDelete(issue, true);
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if (listener != null) {
					listener.onComplete();
				}
			}
		}.execute();
	}

	@SuppressWarnings("serial")
	@Override
	public void listSortedIssues(final IssueLoadCallback<ArrayList<Issue>> callback, ArrayList<String> publications) {
		loadIssues(new IssueLoadCallback<ArrayList<Issue>>() {
			@Override
			public void onIssuesLoaded(ArrayList<Issue> items) {
				if (callback != null) {
					if (items != null && items.size() > 0) {
						// Sorts by publication id only. Collections.sort is stable, so issues keep
						// their order within a publication.
						Collections.sort(items, new Comparator() {
							@SuppressWarnings("unused")
							public int compare(Issue lhs, Issue rhs) {
								return lhs.getPublicationId().compareTo(
										rhs.getPublicationId());
							}

							@Override
							public int compare(Object lhs, Object rhs) {
								return compare((Issue) lhs, (Issue) rhs);
							}
						});
					}
					callback.onIssuesLoaded(items);
				}
			}
		}, publications);

	}

	@SuppressWarnings("serial")
	@Override
	public void isIssueArchived(final String publicationId, final String issueId, final ValueCallback<Boolean> callback) {
		// A null publication list checks every issue, with ids compared ignoring case. The
		// callback is not called when the list is null.
		loadIssues(new IssueLoadCallback<ArrayList<Issue>>() {
			@Override
			public void onIssuesLoaded(ArrayList<Issue> items) {
				if (callback != null && items != null) {
					boolean isArchived = false;
					for (Issue issue : items) {
						if (issue.getPublicationId().equalsIgnoreCase(publicationId)
								&& issue.getIssueId().equalsIgnoreCase(issueId)) {
							isArchived = true;
							break;
						}
					}
					callback.onValue(isArchived);
				}
			}
		}, null);
	}

	/**
	 * Returns null, not an empty list, when the store is empty.
	 */
	private ArrayList<Issue> loadLocalCopy() {
		ArrayList<Issue> metadata = null;
		StringListStore localArchive = new StringListStore(LOCAL_ARCHIVE_STORE, context);
		if (!localArchive.isEmpty()) {
			metadata = new ArrayList<Issue>();
			for (int i = 0; i < localArchive.size(); i++) {
				String json = localArchive.get(i);
				Gson gson = new Gson();
				Issue item = gson.fromJson(json, Issue.class);
				metadata.add(item);
			}
		}
		return metadata;
	}

	/**
	 * Null metadata saves an empty list, which clears the stored copy.
	 */
	private void saveLocalCopy(ArrayList<Issue> metadata) {
		ArrayList<String> stringItems = new ArrayList<String>();
		if (metadata != null) {
			for (Issue item : metadata) {
				Gson gson = new Gson();
				String json = gson.toJson(item);
				stringItems.add(json);
			}
		}
		StringListStore.save(context, LOCAL_ARCHIVE_STORE, stringItems);
	}

	/**
	 * Checks whether the archive contains an issue.
	 * @param publicationId the publication id to look for
	 * @param issueId the issue id to look for
	 * @return true if issue id found, false otherwise
	 */
	@Override
	public boolean hasIssue(String publicationId, String issueId) {
		return store.hasIssue(publicationId, issueId);
	}
	
	@Override
	public ArchivedIssue findIssue(String issueId, String productId) {
		return store.findIssue(issueId, productId);
	}

	@Override
	public boolean isIssueAvailable(String publicationId, String issueId, Boolean doSplit) {
		// doSplit has no effect here. Availability is the same as presence in the context store.
		return hasIssue(publicationId, issueId);
	}
	
	/**
	 * The loop does not break, so the last matching item's scale wins.
	 */
	private float findIssueScale(String publicationId, String issueId) {
		float scale = Float.valueOf(DEFAULT_ASPECT_RATIO);
		ArrayList<Issue> currentIssues = loadLocalCopy();
		if (currentIssues == null) {
			currentIssues = new ArrayList<Issue>();
		}
		for (Issue item : currentIssues) {
			scale = item.getPublicationId().equalsIgnoreCase(publicationId)
					&& item.getIssueId().equalsIgnoreCase(issueId) ? item
					.getScale() : scale;
		}
		return scale;
	}

	/**
	 * Replays with queueOnError false, and only a success (2xx, e.g. 202 for a del) removes an
	 * entry. Returns how many remain, or 0 when nothing was queued.
	 */
	private int flushPendingCommands() {
		int count = 0;
		StringListStore pendingCommandsListStore = new StringListStore(PENDING_COMMANDS_STORE, context);
		if (!pendingCommandsListStore.isEmpty()) {
			for (String pendingJsonDescriptor : pendingCommandsListStore) {
				PendingCommand pendingCommand = PendingCommand.fromJson(pendingJsonDescriptor);
				HttpResult result = executeCommand(pendingCommand.command, pendingCommand.getIssue(), false);
				if (result != null && result.isSuccess()) {
					pendingCommandsListStore.remove(pendingJsonDescriptor);
				}
			}
			count = pendingCommandsListStore.size();
		}
		return count;
	}
	
}
