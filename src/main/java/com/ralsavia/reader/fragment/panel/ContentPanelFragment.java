package com.ralsavia.reader.fragment.panel;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.fragment.panel.HorizontalSwipeListener;
import com.ralsavia.reader.fragment.panel.PanelFragment;
import com.ralsavia.reader.fragment.panel.VerticalSwipeListener;
import com.ralsavia.reader.listener.PanelStateListener;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.io.File;

/**
 * Abstract base of the panel fragments that show downloaded content.
 * It's not responsible for displaying the content, it requests it and
 * gives the base directory to the subclasses, <br><br>
 * It's also responsible for the loading progress and the wait messages
 * */
public abstract class ContentPanelFragment extends PanelFragment {
	
	/**
	 * Times are counted from the start of loading, not between messages. The runnable posts the
	 * differences, so the messages appear at 6000 ms, then 4000 ms later (10000), then 20000 ms
	 * later (30000).
	 */
	private static final long WAIT_DELAYS_MS[] = { 6000, 10000, 30000 };
	
	private ArticleDownloader contentCache;
	private String contentKey;
	Handler handler;
	WaitMessageRunnable waitRunnable;
	
	private ProgressBar progressBar;
	private TextView messageView;
	private View contentView;
	private String lastContentPath;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		contentCache = ArticleDownloader.getInstance();
		contentKey = getContentKey();
		
		notifyState("initialized");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		// handler and waitRunnable are only set together in startLoading, so a non-null
		// waitRunnable means handler is set. Removing everything clears any queued wait message.
		if (waitRunnable != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		contentView = inflater.inflate(R.layout.panel_fragment_content, container, false);
		contentView.setBackgroundColor(getBackgroundColor());

		String panelsOrientation = config.getString("newsstand-panels-orientation");
        final GestureDetector.SimpleOnGestureListener listener;
        // Only "vertical", in any case, selects vertical swipes. A missing, empty or other value
        // falls back to horizontal.
        if (!TextUtils.isEmpty(panelsOrientation) && panelsOrientation.equalsIgnoreCase("vertical")) {
            listener = new VerticalSwipeListener(this);
        } else {
            listener = new HorizontalSwipeListener(this);
        }

        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), listener);
		
		// This listener stays until content is shown (onContentDirectory path), where it is set to
		// null so the content views get touches.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
				
				// we handle all touch events to prevent the subviews
				// from receiving them
				return true;
			}
		});
		
		return contentView;
	}

    /** Should return the background color to be used during the initial loading and when there's an error loading */
    protected abstract int getBackgroundColor();
	
	/** Gets called when the retrieved content directory is empty or the one already shown */
	protected abstract void onContentMissing();

	/** Gets called when the content was successfully retrieved and the article can be displayed */
	protected abstract void onContentDirectory(File dir);
	
	/** Gets called when the content could not be retrieved */
	protected abstract void onLoadFailed();

    @Override
    public void onLifecycleEvent(String status) {
        if (status.equals("onCreate")) {
            notifyState("created");
        } else if (status.equals("onStart")) {
            notifyState("started");
        }
    }

	@Override
	public void onPanelEnter() {
	}

	@Override
	public void onPanelExit() {
	}

	@Override
	public void onPanelRefresh() {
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
	
	/**
	 * Adds an indeterminate progress spinner overlay at the center of the fragment view
	 * */
	private void showProgress() {
		// The spinner is created once and reused. The parent check keeps it from being added
		// twice, since addView throws IllegalStateException for a view that already has a parent.
		if(progressBar == null){
			progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
			int size = ActivityTracker.dpToPx(50);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
			params.gravity = Gravity.CENTER;
			progressBar.setLayoutParams(params);
		}
		
		progressBar.setIndeterminate(true);
		
		if (progressBar.getParent() == null) {
			FrameLayout layout = (FrameLayout) getView().findViewById(R.id.panel_fragment_content_layout);
			layout.addView(progressBar);
		}
	}

	/** Shows a TextView with the provided String as content at the center of the fragment view */
	private void showMessage(String message) {
		if(messageView == null){
			messageView = new TextView(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			int margin = ActivityTracker.dpToPx(30);
			params.setMargins(margin, margin, margin, margin);
			messageView.setLayoutParams(params);
			messageView.setGravity(Gravity.CENTER);
			
			// Text contrasts with the panel: white only on a BLACK background, black on anything
			// else, including TRANSPARENT.
			if (getBackgroundColor() == Color.BLACK){
				messageView.setTextColor(Color.WHITE);
			} else {
				messageView.setTextColor(Color.BLACK);
			}
		}
		
		if (messageView.getParent() == null) {
			FrameLayout layout = (FrameLayout) getView().findViewById(R.id.panel_fragment_content_layout);
			layout.addView(messageView);
		}
		
		messageView.setText(message);
		// setTextSize(float) is in sp.
		messageView.setTextSize(28);
	}

	/** Stops the wait messages and removes the progress and message overlays */
	private void hideOverlays() {
		
		if (waitRunnable != null) {
			handler.removeCallbacksAndMessages(null);
		}
		
		View view = getView();
		removeProgress(view);
		removeMessage(view);
	}

	/**
	 * view is null once the fragment's view is gone; nothing is removed then.
	 */
	private void removeProgress(View view) {
		if(progressBar != null && view != null) {
			FrameLayout layout = (FrameLayout) view.findViewById(R.id.panel_fragment_content_layout);
			layout.removeView(progressBar);
		}
	}

	private void removeMessage(View view) {
		if(messageView != null && view != null){
			FrameLayout layout = (FrameLayout) view.findViewById(R.id.panel_fragment_content_layout);
			layout.removeView(messageView);
		}
	}
	
	/** 
	 * Starts displaying the proper wait messages and at the same time asks for content to the {@link ArticleDownloader}
	 * */
	protected void startLoading() {
		
		showProgress();

		// Must run on a thread with a Looper. A fresh handler and runnable replace the earlier
		// pair, and the first message shows after WAIT_DELAYS_MS[0].
		handler = new Handler();
		waitRunnable = new WaitMessageRunnable();
		handler.postDelayed(waitRunnable, WAIT_DELAYS_MS[0]);
		
		if (contentCache != null) {
			contentCache.fetch(contentKey, Integer.MAX_VALUE, new ContentCacheCallback() {
				
				@Override
				public void onFileReady(String key, File dir) {
						
					// A null or non-directory result changes nothing: the spinner and wait
					// messages keep running.
					if (dir != null && dir.isDirectory()) {
						
						String dirPath = dir.getAbsolutePath();
						
						// The directory already shown counts as missing, so a subclass never
						// receives the same path twice in a row.
						if (!TextUtils.isEmpty(dirPath) && !dirPath.equals(lastContentPath)) {
							lastContentPath = dirPath;
							
							final FragmentActivity activity = getActivity();
							if (activity != null) {
								if (activity instanceof PanelStateListener) {
									((PanelStateListener) activity).onPanelEvent("created", new Object());
								}
							}
							
							onContentDirectory(dir);
							// From here on, touches reach the displayed content instead of only
							// the swipe detector.
							contentView.setOnTouchListener(null);
						} else {
							onContentMissing();
						}
						
						// Runs after both branches, then starts a background refresh that may
						// deliver a newer directory.
						hideOverlays();
						refreshFromCache();
					}
				}
				
				@Override
				public void onFailure(String key, Exception e) {
					// Hidden first, so the error text replaces the spinner. The text is only shown
					// while an activity is attached.
					hideOverlays();
					
					final Activity activity = getActivity();
					if (activity != null) {
						showMessage(activity.getResources().getString(R.string.reader_loadingErrorWhileOffline));
					}

                    onLoadFailed();
				}
			});
		}
	}

    /** Starts a background request to get the latest version of the article in cache. Does not cause a spinner to be shown */
	private void refreshFromCache() {
		if (contentCache != null) {
			contentCache.fetch(contentKey, 0, new ContentCacheCallback() {
				
				@Override
				public void onFileReady(String key, File dir) {
					// Replaces content only when something was already shown and the new path
					// differs. Unlike the first load, it sends no "created" event and leaves the
					// touch listener alone.
					if (dir != null && !TextUtils.isEmpty(lastContentPath)
							&& dir.isDirectory() && !lastContentPath.equals(dir.getAbsolutePath())) {
						lastContentPath = dir.getAbsolutePath();
						
						onContentDirectory(dir);
					}
				}
			});
		}
	}

	/** Updates progress message from time to time */
	class WaitMessageRunnable implements Runnable {

		/**
		 * Steps 0 and 1 pick messages 1 and 2; every later step picks message 3.
		 */
		int step = 0;

		@Override
		public void run() {
			// getResources() throws IllegalStateException once the fragment is detached. The
			// exception is swallowed and nothing more is scheduled.
			try {
				String message;
				
				if (step == 0) {
					message = getResources().getString(R.string.panel_wait_msg_1);
				} else if (step == 1) {
					message = getResources().getString(R.string.panel_wait_msg_2);
				} else {
					message = getResources().getString(R.string.panel_wait_msg_3);
				}
				
				showMessage(message);
				step++;
				
				// After the last delay nothing is reposted; any pending post is cleared as well.
				if (step < WAIT_DELAYS_MS.length) {
					long delta = WAIT_DELAYS_MS[step] - WAIT_DELAYS_MS[step - 1];
					handler.postDelayed(this, delta);
				} else if (waitRunnable != null) {
					handler.removeCallbacksAndMessages(null);
				}
			} catch (IllegalStateException e) {
			}
		}

	}

}
