package com.ralsavia.reader.pdf.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.ApplicationState;
import com.ralsavia.reader.ReaderControls;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.analytics.IssueProvider;
import com.ralsavia.reader.controller.PageController;
import com.ralsavia.reader.pdf.PPReaderView;
import com.ralsavia.reader.pdf.PdfInjectors;
import com.ralsavia.reader.pdf.PdfPageView;
import com.ralsavia.reader.pdf.R;
import com.ralsavia.reader.pdf.annotations.article.ArticleAnnotationsActivity;
import com.ralsavia.reader.timer.ActivityTimer;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.MessageDialog;
import com.ralsavia.reader.util.HtmlArchiveLoader;
import com.ralsavia.reader.util.download.ContentCacheCallback;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.readers.ReaderActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Base PDF gesture detector class. Manages:<ul>
 * <li>single tap
 * <li>double tap
 * <li>fling (page change).
 * </ul>
 */
public class PageGestureDetector extends GestureDetector.SimpleOnGestureListener {
	
	
	/**
	 * PdfInjectors fills both fields from the constructor. They stay null until then, and every
	 * tap path below uses them.
	 */
	LinkHandler linkHandler;
	AnalyticsTracker analytics;
	
	final PPReaderView readerView;
	
	/**
	 * Construtor
	 * @param readerView
	 */
	public PageGestureDetector(PPReaderView readerView) {
		super();
		
		this.readerView = readerView;
		
		// This is the last step of the constructor, so readerView is already set when injection
		// runs.
		PdfInjectors.inject(this);
	}


	/********************* GESTURE DETECTOR METHODS START *********************/
	@Override
	public boolean onDown(MotionEvent e) {
		// reset the ActivityTimer
		ActivityTimer timer = ((ReaderActivity)readerView.getContext()).getActivityTimer();
		// Any touch-down counts as user activity and restarts the timer when there is one. The
		// view's context must be a ReaderActivity, or the cast throws.
		if (timer!=null)
			timer.reset();
		return super.onDown(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Consuming the tap-up lets GestureDetector go on to deliver onSingleTapConfirmed. That
		// callback only fires when no second tap follows, so a double tap never also runs the
		// single-tap action.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		PointF tap = new PointF(e.getX(), e.getY());
		Log.v("Ralsavia", "PPReaderView.handleSingleTap - tap: "+ tap);
		PdfPageView pageView = readerView.findChildAt(readerView, tap);
		int pageNumber = readerView.getPageNumberOf(pageView);
		// The page is stored before the annotation lookup, so it is recorded for empty taps too.
		ApplicationState.getInstance().putSafe("androidCurrentActivePage", pageNumber);
		PPAnnotation annotation = readerView.getAnnotationAt(tap);

		// An annotation whose URL is null or empty is handled like a tap on empty space.
		if (annotation != null && !TextUtils.isEmpty(annotation.getUrl())) {
			handleAnnotationTap(annotation, pageView); 
		} else {
			readerView.handleEmptyTap();
		}

		return true;
	}	
	
	private void handleAnnotationTap(PPAnnotation annotation, PdfPageView pageView) {
		PPIssue issue = readerView.getIssue();
		
		// Locked issues only show a message. Opening, multimedia tracking and the article-link
		// notice are all skipped.
		if (issue.isCachedMode()) {
			readerView.showLockedIssueMessage();
			
		} else {
			Log.v("Ralsavia", "PPGallery.handleSingleTap - touched "+ annotation.toString());

			String url = annotation.getUrl();
			String type = annotation.getType();
			
			// set audio
			if (type!=null && type.contains("audio")) {
				// Everything below (parsing, opening, tracking, the article check) works on the
				// prefixed URL.
				url = "PPAUDIO:"+ url;
			}

			Uri uri = Uri.parse(url);
			String query = uri.getQuery();
			String articleDir = null;
			// Parameters are taken from the query or, when there is none, from the fragment. The
			// directory is the URL with that part stripped.
			if (TextUtils.isEmpty(query)) {
				query = uri.getFragment();
				articleDir = AppPaths.stripFragment(url);
			} else {
				articleDir = AppPaths.stripQuery(url);
			}

			// Article packages are loaded through the downloader and never reach openAnnotation.
			if (AppPaths.isArticlePackage(articleDir)) {
				loadArticleDirectory(articleDir, query);
			} else {
				openAnnotation(annotation, url, issue, pageView);
			}			

			// track multimedia
			if (type!=null) {
				// Only video and gallery types are tracked, keyed by the final, possibly prefixed
				// URL.
				if (type.contains("video") || type.contains("gallery") ||
						type.contains("onlinevideo")) {
					analytics.trackEvent("multimedia", url);
				}
			}

			// notify the reader of article links
			if (AppPaths.isArticleUrl(url)) {
				readerView.onArticleLinkOpened(url);
			}
		}
	}

	private void openAnnotation(PPAnnotation annotation, String url, PPIssue issue, PdfPageView pageView) {
		final Context context = readerView.getContext();
		
		// Offline, only local articles and annotations with media may open. Any other tap shows
		// the online-only dialog.
		if (ActivityTracker.getInstance().isOnline() || 
				isLocalArticle(url) || 
				annotation.hasMedia()) {

			// handle link		
			if (!this.linkHandler.handleLink((android.support.v4.app.FragmentActivity) context, url)) {
				// internal/external link
				if (AppPaths.isArticleUrl(url)) {
					// Reached only when linkHandler declined the link. A null result (no template,
					// or a context that is not ReaderControls) opens nothing.
					url = getArticleHtmlUrl(url, context);
					if (url!=null) {
						// File URLs open in the annotations activity. Any other URL goes to the
						// browser receiver with ppbt "header".
						if (AppPaths.isFileUrl(url)) {
							openArticleAnnotations(context, url, issue);
						} else {
							openBrowserUrl(context, url, "header");
						}
					}
				} else {
					ActivityTracker.openLink(context, issue, url);
				}	
			}
			
		} else {
			Resources resources = context.getResources();
			
			MessageDialog dialog = new MessageDialog(context, 
					null,
					resources.getString(R.string.features_available_only_online),
					true,
					resources.getString(R.string.sp_ok),
					null,
					null);
			dialog.show();
		}
	
	}

	/**
	 * Returns a custom URL for the specified article, built from the article URL template
	 * of the configuration, or null if there is no template.
	 * 
	 * @param articleUrl
	 * @param context
	 * 
	 * @return URL
	 */
	private static String getArticleHtmlUrl(String articleUrl, Context context) {
	
		// Placeholders are filled in this order: publicationId, then issueId, then normalizeUrl,
		// and articleUrl last. The article URL is therefore inserted after normalization and is
		// not passed through it.
		String url = null;
		
		String template = AppConfig.getInstance().getArticleUrlTemplate();
		// The result stays null unless there is a template and the context implements
		// ReaderControls.
		if (template!=null && context!=null && context instanceof ReaderControls) {
			String issueId = ((IssueProvider)context).currentIssueId();
			url = AppPaths.replacePlaceholder(
					AppPaths.normalizeUrl(
							AppPaths.replacePlaceholder(
									AppPaths.replacePlaceholder(template, 
											"{publicationId}", 
											((IssueProvider)context).getPublicationId(), true), 
											"{issueId}", 
											issueId, true)), 
									"{articleUrl}", 
									articleUrl, true);

			Log.v("Ralsavia", "PPApplication.getArticleHtmlUrl - "+ url);			
		}

		return url;
	}

	/**
	 * Opens an article's annotations in the Web view activity.
	 * 
	 * @param context
	 * @param url
	 */
	private void openArticleAnnotations(Context context, String url, PPIssue issue) {
		Intent intent = new Intent(context, ArticleAnnotationsActivity.class);

		// Both the Intent data and the tracked page name use the asset form of the URL.
		url = toAssetUrl(url);
		intent.setData(Uri.parse(url));

		String[] urls = getArticleUrls(context, issue);
		// Entries keep the order of issue.getHtmlArticleUrls().
		intent.putExtra("article_urls", urls);

		// SENDER carries the canonical class name of the calling context.
		intent.putExtra("SENDER", 
				context.getClass().getCanonicalName());

		ActivityTracker.startActivity(context, intent);

		analytics.trackScreen("web/{url}".replace("{url}", url));
	}
	
	/**
	 * Returns the issue's article URLs, resolved through the article URL template where possible.
	 */
	private String[] getArticleUrls(Context context, PPIssue issue) {
		ArrayList<String> annotationUrlsList = issue.getHtmlArticleUrls();
		String[] urls = new String[annotationUrlsList.size()];
		annotationUrlsList.toArray(urls);

		// An entry that cannot be resolved keeps its original URL rather than becoming null.
		for (int i=0; i<urls.length; i++) {
			String url = resolveArticleUrl(context, urls[i]);
			if (url!=null) {
				urls[i] = url;
			}
		}
		return urls;
	}
	
	/**
	 * Returns the asset URL of the specified article, or null if it cannot be resolved.
	 */
	private String resolveArticleUrl(Context context, String htmlArticleUrl) {
		String url = getArticleHtmlUrl(htmlArticleUrl, context);
		return url!=null ? toAssetUrl(url) : url;
	}

	/**
	 * Convert the specified URL to an asset URL.
	 * 
	 * @param url
	 * @return
	 */
	private String toAssetUrl(String url) {
		url = url.replace("file://", "");
		if (!url.startsWith("/")) {
			url = "/"+ url;
		}
		url = "file://"+ "/android_asset" + url;
		return url;
	}
	

	/**
	 * Launches the internal or external browser
	 * 
	 * @param context
	 * @param url
	 * @param ppbt
	 */
	private static void openBrowserUrl(Context context, String url, String ppbt) {
		Intent localIntent = new Intent("com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver");
		localIntent.putExtra("url", url);
		localIntent.putExtra("ppbt", ppbt);
		// Only receivers registered with this process's LocalBroadcastManager for this action get
		// the URL.
		LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
	}		

	/**
	 * An article is local if it is an article link and the article URL template is not an http one,
	 * no template counting as none.
	 * @param url
	 * @return
	 */
	private boolean isLocalArticle(String url) {
		// An empty URL never counts as local.
		String template = AppConfig.getInstance().getArticleUrlTemplate();
		return !TextUtils.isEmpty(url) && AppPaths.isArticleUrl(url) && 
				(template == null || !template.startsWith("http"));
	}

	/**
	 * Loads the article directory and opens its index page with the given query.
	 */
	private void loadArticleDirectory(final String uri, final String query) {
		// The load is asynchronous; query is captured for use in the callback.
		HtmlArchiveLoader.load(uri, new ContentCacheCallback() {

			@Override
			public void onFileReady(String uri, File file) {

				if (file.isDirectory()) {

					// Opens index.html inside the downloaded directory, with the tap's query, if
					// any, appended after "?".
					ActivityTracker.openUrl(
							(Activity) readerView.getContext(),
							"file://" +file.getAbsolutePath()+
									"/index.html" +(!TextUtils.isEmpty(query) ? "?"+query : ""));

				} else {
					// A result that is not a directory opens nothing and is only logged.
					Logger.error("HandGestureDetector - onSingleTapConfirmed: the file is not a directory. " +
							"There was an error, please check it.");
				}
			}

			@Override
			public void onFailure(String uri, Exception exception) {
				Logger.warn("HandGestureDetector - onSingleTapConfirmed/onUrlError: there was an error, please check it: "+ exception.getMessage());
			}
		}, null);
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// Consumes every event within the double tap; the zoom happens once, in onDoubleTap.
		return true;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		PointF tap = new PointF(e.getX(), e.getY());

		// This is a toggle. Above zoom 1 it returns to 1. Otherwise it zooms to the annotation
		// under the tap, or to max zoom around the tap with a longer animation.
		if (readerView.getZoom()>1f) {
			Log.v("Ralsavia", "PPReaderView.handleDoubleTap - "+tap.x+","+tap.y+" - zooming out");
			// zoom out
			readerView.zoomTo(1f, tap, true, 200);
		} else {
			// zoom in
			PdfPageView view = readerView.findChildAt(readerView, tap);
			PPAnnotation annotation = readerView.getAnnotationAt(tap);

			// showAnnotation requires the context to implement PageController.
			if (view!=null && annotation!=null) {
				Log.v("Ralsavia", "PPReaderView.handleDoubleTap - zooming to: "+ annotation);
				((PageController)readerView.getContext()).showAnnotation(annotation, view);

			} else {
				Log.v("Ralsavia", "PPReaderView.handleDoubleTap - "+tap.x+","+tap.y+" - zooming to: "+ readerView.getMaxZoom());
				readerView.zoomTo(readerView.getMaxZoom(), tap, true, 500);
			}
		}

		return true;
	}	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		// Returning false leaves the fling unconsumed, so no page change happens while zoomed or
		// pinching.
		if (readerView.isZoomed() || readerView.isPinching()) {
			Log.v("Ralsavia", "PPReadingView.onFling - vx: "+ velocityX +", vy: "+ velocityY +" - "+
					"scale: "+ readerView.getZoom() +", no fling while pinching or zooming");

			return false;
		}

		int before = readerView.getPageNumber();
		// A negative page number means no current page; the fling is consumed without navigating.
		if (before<0) {
			return true;
		}

		int after = before;
		// The page changes only when horizontal speed exceeds 300 px/s and the finger travelled
		// less than width / 1.5. Example: at width 1080 the travel must stay under 720.
		if ((Math.abs(velocityX)>300) && (Math.abs(e2.getX()-e1.getX())<(readerView.getWidth()/1.5))) {
			int offset = 1;
			// Double-page mode steps two pages, except from page 2. A positive velocity (fling to
			// the right) moves back.
			boolean isTwoPagesView = readerView.isDoublePage() && (after!=2);
			if (isTwoPagesView) {
				offset = 2;
			}
			if (velocityX>0) {
				offset = -offset;
			}
			after += offset;
		}

		Log.v("Ralsavia", "PPReadingView.onFling - vx: "+ velocityX +", vy: "+ velocityY +
				", page before: "+ before +", after: "+ after);

		// Runs even when after equals before. The interstitial flag is cleared and the
		// interstitial check runs on every fling that reaches here.
		readerView.scrollToPage(after, true);
		PPInterstitialAdActivity.setAdShown(readerView.getContext(), false);
		// forward is false when the page did not change.
		boolean forward = before < after;

		// full-page interstitial advertising enabled?
		if (AppConfig.getInstance().getFlag("advertising-interstitial-fullpage-enable-pdf", "true")) {
			readerView.showFullPageInterstitial(forward);
		}

		return true;
	}
	/********************* GESTURE DETECTOR METHODS END *********************/

}
