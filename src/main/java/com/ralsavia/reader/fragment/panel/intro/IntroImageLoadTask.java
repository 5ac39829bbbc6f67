/*
 * Decodes one intro slide image off the main thread, then shows it on the main thread. It
 * dismisses the splash screen if still shown, attaches the intro layout to the parent the first
 * time, and sets the slide's title and caption. It then scales the image to cover the parent's
 * visible area and hands it to the switcher with a fade plus a transition chosen by
 * SplashTransitionFactory. When that combined animation ends, the task posts its owner
 * IntroAnimationRunnable again after 200 ms, which advances the slideshow. width, height,
 * sampleSize and drawable are written in doInBackground and read in onPostExecute.
 */
package com.ralsavia.reader.fragment.panel.intro;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.fragment.transition.ImageTransition;
import com.ralsavia.reader.model.intro.IntroSlide;
import com.ralsavia.reader.view.PPSplashScreenImageView;
import com.ralsavia.reader.view.PPTextView2;

import java.io.File;

/**
 * Asynchronously loads an intro image into the transition switcher of the intro panel 
 *
 */
class IntroImageLoadTask extends AsyncTask<Void, Void, Void> {
	private final IntroAnimationRunnable owner;
	private final File file;
	private final IntroSlide frame;
	private final float density;
	private final ImageSwitcher switcher;
	private final SplashTransitionFactory transitionFactory;
	private final Resources resources;
	private final ViewGroup parentView;
	private final FrameLayout container;
	private final PPSplashScreenImageView splashView;
	private int width;
	private int height;
	private int sampleSize;
	public Drawable drawable;

	IntroImageLoadTask(IntroAnimationRunnable owner, File file,
			IntroSlide frame, 
			float density, 
			ImageSwitcher switcher,
			SplashTransitionFactory transitionFactory,
			Resources resources, 
			ViewGroup parentView,
			FrameLayout container, PPSplashScreenImageView splashView) {
		
		this.owner = owner;
		this.file = file;
		this.frame = frame;
		this.density = density;
		this.switcher = switcher;
		this.transitionFactory = transitionFactory;
		this.resources = resources;
		this.parentView = parentView;
		this.container = container;
		this.splashView = splashView;
	}
	
	@Override
	protected Void doInBackground(Void... nothing) {
		// decode at full resolution on screens with a density above 1,
		// at half resolution otherwise
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves each dimension, so a 1200x800 file decodes to 600x400 on a screen
		// whose density is 1 or less.
		sampleSize = density > 1 ? 1 : 2;
		options.inSampleSize = sampleSize;

		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		// A failed decode leaves drawable null and both sizes at zero, and onPostExecute still
		// runs with those values.
		if (bmp != null) {
			width = bmp.getWidth();
			height = bmp.getHeight();
			drawable = new BitmapDrawable(resources, bmp);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void nothing) {
		super.onPostExecute(nothing);

		// Looking the layout up by id tells whether it is already attached to the parent.
		View introLayout = parentView.findViewById(R.id.panel_intro_layout);
		
    		if (splashView != null && splashView.isDisplayed()) {
			splashView.dismiss();
		}

		if (introLayout == null) {
			// Done only for the first slide; later slides find panel_intro_layout and skip it.
			parentView.addView(container);
		}
		
		PPTextView2 caption = (PPTextView2) container
				.findViewById(R.id.panel_intro_layout_caption);
		caption.setText(frame.getCaption());
		
		PPTextView2 title = (PPTextView2) container
				.findViewById(R.id.panel_intro_layout_title);
		title.setText(frame.getTitle());
		
		// getNextView returns the switcher's hidden child, the one that setImageDrawable fills and
		// brings in below.
		ImageView imageView = (ImageView) switcher.getNextView();
		Rect hostVisibleFrame = new Rect();
		parentView.getLocalVisibleRect(hostVisibleFrame);
		
		// undo the sampling and convert the size to screen pixels
		width = ActivityTracker.dpToPx(width * sampleSize);
		height = ActivityTracker.dpToPx(height * sampleSize);
				
		// size the image to the container frame (and keep its proportions)
		if (hostVisibleFrame.width() > width) {
			float scaleFactor = (float) hostVisibleFrame.width()
					/ (float) width;
			width = hostVisibleFrame.width();
			height = (int) (height * scaleFactor);
		}

		if (hostVisibleFrame.height() > height) {
			float scaleFactor = (float) hostVisibleFrame.height()
					/ (float) height;
			width = (int) (width * scaleFactor);
			height = hostVisibleFrame.height();
		}

		imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

		ImageTransition transition = transitionFactory.createTransition(width, height, imageView, hostVisibleFrame);
		
		// false lets each child animation keep its own interpolator instead of sharing the set's.
		AnimationSet set = new AnimationSet(false);
		AlphaAnimation imageFade = new AlphaAnimation(0, 1);
		imageFade.setDuration(500);
		
		set.addAnimation(imageFade);
		
		Animation transitionAnimation = transition.getAnimation();
		set.addAnimation(transitionAnimation);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// post the next iteration of the intro sequence
				switcher.postDelayed(owner, 200);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		// The in animation has to be set before setImageDrawable, which performs the switch that
		// plays it.
		switcher.setInAnimation(set);
		transition.start();
		switcher.setImageDrawable(drawable);
	}
}
