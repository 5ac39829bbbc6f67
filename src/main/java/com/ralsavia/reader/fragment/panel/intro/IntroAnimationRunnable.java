/*
 * Drives the intro slideshow loop. Each run picks the next slide in round-robin order and, if its
 * image file exists and playback is on, starts an IntroImageLoadTask that shows it; that task's
 * animation end posts this runnable again after 200 ms, which closes the loop. pause only clears
 * the flag, so the loop stops at the next run, and resume restarts it by posting after 200 ms.
 * update swaps the directory and slide list for the runs that follow.
 */
package com.ralsavia.reader.fragment.panel.intro;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import com.ralsavia.reader.model.intro.IntroSlide;
import com.ralsavia.reader.model.intro.IntroSlideList;
import com.ralsavia.reader.view.PPSplashScreenImageView;

import java.io.File;

/**
 * Runnable responsible for starting the loading of and displaying the different intro image slides
 *
 */
class IntroAnimationRunnable implements Runnable {
	private final ImageSwitcher switcher;
	private final FrameLayout introLayout;
	private final ViewGroup parentView;
	private final float density;
	
	private final SplashTransitionFactory transitionFactory;
	private File directory;
	private boolean playing = true;
	private int frameIndex;
	private final PPSplashScreenImageView splashView;
	private IntroSlideList introData;
    private final Resources resources;

	IntroAnimationRunnable(File directory,
			ImageSwitcher switcher, 
			FrameLayout introLayout, 
			ViewGroup parentView, 
			float density, 
			IntroSlideList introData,
            Resources resources, 
			PPSplashScreenImageView splashView) {
		
		this.directory = directory;
		this.switcher = switcher;
		this.introLayout = introLayout;
		this.parentView = parentView;
		this.density = density;
		this.introData = introData;
        this.resources = resources;
		this.splashView = splashView;
		
		transitionFactory = new SplashTransitionFactory(this.resources);
	}

	@Override
	public void run() {
		// pick the current frame and prepare for the next
		int index = frameIndex++ % introData.size();
		IntroSlide frame = introData.get(index);
		File imageFile = new File(directory, frame.getImagePath());

		if (imageFile.exists()) {
			// While paused nothing is posted, so the loop ends here until resume posts it again.
			if (playing) {
				new IntroImageLoadTask(
						this, imageFile, frame, density,
						switcher, transitionFactory, resources,
						parentView, introLayout, splashView) 
					.execute();
			}
		} else {
			// image file doesn't exist yet, postpone loading
			switcher.postDelayed(this, 500);
		}
	}

	public void pause() {
		playing = false;
	}
	
	public void resume() {
		// The guard keeps a repeated resume from posting a second copy, which would run two loops
		// at once.
		if (!playing) {
			playing = true;
			switcher.postDelayed(this, 200);
		}
	}

	public void update(File directory, IntroSlideList introData) {
		this.directory = directory;
		this.introData = introData;
	}

	public boolean isPlaying() {
		return playing;
	}
}
