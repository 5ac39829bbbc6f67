/*
 * Chooses the motion for an intro slide from two facts: whether the scaled image is wider than
 * tall, and whether the device is in portrait. When image and screen orientations differ, the
 * image pans along its long side; when they match, it is fitted to the frame. The configuration is
 * read on every call, so after a rotation the next slide uses the new orientation.
 */
package com.ralsavia.reader.fragment.panel.intro;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.widget.ImageView;

import com.ralsavia.reader.fragment.transition.HorizontalPanTransition;
import com.ralsavia.reader.fragment.transition.ImageTransition;
import com.ralsavia.reader.fragment.transition.LandscapeFitTransition;
import com.ralsavia.reader.fragment.transition.PortraitFitTransition;
import com.ralsavia.reader.fragment.transition.VerticalPanTransition;

/**
 * Creates the transitions to be added to intro slides
 *
 */
class SplashTransitionFactory {

	private final Resources resources;
	
	public SplashTransitionFactory(Resources res) {
		resources = res;
	}

	public ImageTransition createTransition(int imgWidth, int imgHeight, ImageView imageView, Rect hostVisibleFrame) {
		// A square image counts as portrait, because the test is strictly greater than.
		boolean isImageLandscape = imgWidth > imgHeight;
		boolean isScreenPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
		ImageTransition transition;
		
		if (isScreenPortrait) {
			if (isImageLandscape) {
				// image is wider than high on portrait device
				transition = new HorizontalPanTransition(imageView, imgWidth, hostVisibleFrame.width());
			} else {
				// image is higher than wide on portrait device
				transition = new PortraitFitTransition(imageView, imgWidth, imgHeight, hostVisibleFrame); 
			}
		} else { // screen is landscape
			if (isImageLandscape) {
				transition = new LandscapeFitTransition(imageView, imgWidth, imgHeight, hostVisibleFrame); 	
			} else {
				// A portrait image on a landscape screen pans vertically, over its height against
				// the frame height.
				transition = new VerticalPanTransition(imageView, imgHeight, hostVisibleFrame.height()); 
			}
		}
		return transition;
	}
}
