/*
 * Shows the intro slideshow described by opening.xml in the downloaded content, on top of
 * ContentPanelFragment's download and loading overlays. The first resume starts loading. When the
 * base class delivers a content directory, it parses the slides, builds the intro layout, logo,
 * close button and an ImageSwitcher, starts an IntroAnimationRunnable on the parent view, and
 * broadcasts introLoaded. Later resumes and pauses only resume or pause that runnable. A local
 * intro-timeout broadcast, a tap on the intro layout and a failed load each finish the activity.
 */
package com.ralsavia.reader.fragment.panel.intro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.fragment.panel.ContentPanelFragment;
import com.ralsavia.reader.model.intro.IntroSlideList;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.view.IntroImageViewFactory;
import com.ralsavia.reader.view.PPSplashScreenImageView;

import java.io.File;

/**
 * Panel fragment responsible for showing the intro slides defined in the content's opening.xml (if any)
 *
 */
public class IntroPanelFragment extends ContentPanelFragment {

    /**
     * Set by IntroPanelFragmentMembersInjector, from onAttach, before onCreateView calls start()
     * on it.
     */
    AnalyticsTracker analytics;
	
	/**
	 * Null until content arrives, which lets onResume tell a first start from a return.
	 */
	private IntroAnimationRunnable introAnimation;
	private PPSplashScreenImageView splashView;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Closes the hosting activity on timeout; getActivity is null once the fragment is detached,
	 * and then nothing happens.
	 */
	private final BroadcastReceiver introTimeoutReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.finish();
			}
			
		}
	};
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ActionInjector.inject(this);
		
		localBroadcastManager = LocalBroadcastManager.getInstance(activity);
		// Registered on every attach and removed either when content arrives or in onDestroy.
		localBroadcastManager.registerReceiver(introTimeoutReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.introTimeout"));
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        analytics.start();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // updateLayout is called only while the splash view is attached to a parent.
        if(splashView!=null && splashView.getParent()!=null){
            splashView.updateLayout();
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
        // The first resume starts the download through the base class; later ones only restart the
        // slideshow, and resume acts only if it was paused.
        if (introAnimation != null) {
            introAnimation.resume();
        } else {
            startLoading();
        }
    	
    }

    @Override
    public void onPause() {
        if (introAnimation != null) {
            introAnimation.pause();
        }
        super.onPause();    
    }
    
	@Override
	public void onDestroy() {
		// The receiver may already have been removed by onContentDirectory; any
		// IllegalArgumentException from removing it again is ignored.
		unregisterTimeoutReceiver(introTimeoutReceiver);
        analytics.stop();
		super.onDestroy();
	}
	
	private void unregisterTimeoutReceiver(BroadcastReceiver timeoutReceiver) {
		if(getActivity()!=null){
			try{
				localBroadcastManager.unregisterReceiver(timeoutReceiver);
			} catch(IllegalArgumentException e){}
		}
	}

	@Override
	protected void onContentDirectory(File directory) {
		// Content has arrived, so the timeout can no longer close the activity; this runs before
		// the opening.xml check, so content without an intro also cancels it.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(introTimeoutReceiver);
		
		File introFile = new File(directory, "opening.xml");
		
		final FragmentActivity activity;
		
		// Without opening.xml nothing is shown and no introLoaded broadcast is sent.
		if (!introFile.exists()) {
			return;
		}
		
		IntroSlideList introData = IntroSlideList.parse(introFile);

		DisplayMetrics metrics = new DisplayMetrics();
    	ViewGroup parentView = (ViewGroup) getView();
    	
    	// If the view is gone, the parsed slides are dropped and nothing is shown.
    	if (parentView != null) {
    		
    		FrameLayout introLayout = (FrameLayout) parentView.findViewById(R.id.panel_intro_layout);
    		activity = getActivity();
    		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		
    		// Inflated without attaching: IntroImageLoadTask adds it to the parent when the first
    		// image is ready.
    		if (introLayout == null) {
    			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			introLayout = (FrameLayout) inflater.inflate(R.layout.panel_intro_layout, parentView, false);
    			// Tapping anywhere on the intro layout closes the activity; the listener is
    			// attached only when the layout is newly inflated.
    			introLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
    		}
    		
        	ImageView logoView = (ImageView) introLayout.findViewById(R.id.panel_intro_layout_logo);
			// Logo and close button images are read as file URIs from the assets folder under the
			// AppPaths root.
			logoView.setImageURI(Uri.parse("file://" + AppPaths.getRootPath() + "/assets/intro-logo.png"));
    		
			ImageView closeButton = (ImageView) introLayout.findViewById(R.id.panel_intro_layout_close_button);
			closeButton.setImageURI(Uri.parse("file://" + AppPaths.getRootPath() + "/assets/intro-close-button.png"));
			
			// A new switcher and runnable are built on first content or when the current runnable
			// is paused; otherwise the running loop continues with the new directory and slides.
			if (introAnimation == null || !introAnimation.isPlaying()) {
				// initialize transition components
				ImageSwitcher switcher = new ImageSwitcher(activity); // will hold the intro images
				switcher.setFactory(new IntroImageViewFactory(activity));
				
				final AlphaAnimation in = new AlphaAnimation(0, 1);
				in.setDuration(500);
				AlphaAnimation out = new AlphaAnimation(1, 0);
				out.setDuration(1000);
				switcher.setInAnimation(in);
				switcher.setOutAnimation(out);
				switcher.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				// Lets the enlarged image views draw beyond the switcher's bounds.
				switcher.setClipChildren(false);
				FrameLayout switcherContainer = (FrameLayout) introLayout.findViewById(R.id.panel_intro_layout_image_switcher_container);
				switcherContainer.addView(switcher);
				
				ActivityTracker.getInstance().onIntroStarted();
				
				introAnimation = new IntroAnimationRunnable(directory,
						switcher, introLayout, parentView,
						metrics.density, introData, activity.getResources(), splashView);
				
				// Queues the first run on the view's UI thread instead of running it inside this
				// callback.
				parentView.post(introAnimation);
			} else { //The IntroAnimationRunnable exists from last time, reuse that object
                introAnimation.update(directory, introData);
            }
    		
    		// Sent both when a new slideshow starts and when the running one is reused.
    		localBroadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.introLoaded"));
    	}
	}

	@Override
	protected void onLoadFailed() {
		final FragmentActivity activity = getActivity();
		
		// Finishes only while the fragment is still added to a live activity.
		if (isAdded() && !isDetached() && activity != null) {
			activity.finish();
		}
	}
	
	@Override
	protected int getBackgroundColor() {
		// Not Color.BLACK, so the base class draws its wait and error messages in black text over
		// whatever lies behind the panel.
		return Color.TRANSPARENT;
	}

	@Override
	protected void onContentMissing() {
	}
}
