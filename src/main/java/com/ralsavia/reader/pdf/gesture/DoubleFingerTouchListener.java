package com.ralsavia.reader.pdf.gesture;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.pdf.PPReaderView;
import com.ralsavia.reader.pdf.PdfPageView;
import com.ralsavia.reader.view.touch.TouchListener;

/**
 * Two-finger gestures. After three move samples the gesture becomes ZOOMING or SWIPING, and a
 * swipe with sustained rotation becomes ROTATING. The mode holds until reset.
 */
public class DoubleFingerTouchListener implements TouchListener {
	private enum TouchMode {
		ZOOMING,
		SWIPING,
		ROTATING,
		UNKNOWN
	}

	private final int minSwipeDistance = 4;		// how much must you swipe/move until it's a fling?
	private final float rotationThreshold = 40f;		// rotation "threshold" to confirm the Undo / Redo gesture 
	private final float minSpan = 20f;			// the minimum span to track zooming
	private final float offsetMargin = 10f;
	private final int undoThreshold = 20;

	private final float pinchFactor = 0.5f;			// the pinchzoom factor
	private final PPReaderView readerView;

	private TouchMode touchMode = TouchMode.UNKNOWN;

	private float rotationLeft;
	private float rotationRight;

	private final PointF zeroPoint = new PointF();
	private PointF lastPoint;
	private PointF oldestPoint = zeroPoint;
	private PointF previousPoint = zeroPoint;
	private PointF currentPoint = zeroPoint;

	private int swipeDistance = 0;
	private float initialSpan;
	private int frameCount;

	private PointF[] recentTouches = new PointF[2];
	private PointF[] initialTouches = new PointF[2];
	private long lastEventTime;
	private long firstEventTime;
	private float lastSwipeY = -1;

	private int gestureSamples;


	public DoubleFingerTouchListener(PPReaderView readerView) {
		super();
		this.readerView = readerView;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		int pageNumber = readerView.getPageNumber();
		if (pageNumber<0) {
			return;
		}

		// Child pageNumber - 1 is the current page view.
		PdfPageView pageView = (PdfPageView)readerView.getChildAt(pageNumber - 1);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() < 2) {
				reset(pageView);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Only moves with exactly two pointers are processed; more pointers are ignored.
			if (event.getPointerCount() == 2) {

				PointF eventPt = midpoint(event);

				switch (touchMode) {
				case UNKNOWN:
					// the vertical distance between the two fingers is used as span
					updateGestureState(eventPt, verticalDistance(new PointF(event.getX(0), event.getY(0)),
							new PointF(event.getX(1), event.getY(1))));
					break;

				case ROTATING:
					updateRotation(eventPt);
					handleRotation(pageView);
					break;

				case SWIPING:
					updateRotation(eventPt);
					checkUndoRedo();

					if (lastSwipeY==-1) {
						lastSwipeY = eventPt.y;
					}

					lastSwipeY = eventPt.y;
					break;

				case ZOOMING:
					if (readerView.getOnTouchPinchingStartSpan()>0) {
						swipeDistance = 0;
						// Zoom scales the pinch-start zoom by the span ratio, with the span
						// floored at minSpan (20). Example: start span 200 at zoom 1.5, new span
						// 300, gives 2.25.
						float newSpan = Math.max(minSpan, readerView.getSpan(event));
						float rawScale = newSpan/readerView.getOnTouchPinchingStartSpan();

						// new scale
						float newScale = rawScale*readerView.getOnTouchPinchingStartZoom();
						readerView.pinchZoom(newScale, eventPt);
					}
					break;

				default:
					break;
				}

				// update points
				PointF first = new PointF(event.getX(0),event.getY(0));
				PointF second = new PointF(event.getX(1),event.getY(1));

				// The initial touches are captured once per gesture; reset clears them for the
				// next one.
				if (initialTouches[0]==null) {
					initialTouches[0] = first;
					initialTouches[1] = second;

					firstEventTime = event.getEventTime();
				}

				recentTouches[0] = first;
				recentTouches[1] = second;

				lastEventTime = event.getEventTime();
			}
			break;

		default:
			Log.e("Ralsavia", "PPDoubleFingerTouchListener.onTouchEvent - action: "+ action);
		}


	}

	// reset may be also called when double finger touch is entered
	public void reset(PdfPageView pageView) {
		// Returns every field to its starting state and ends the reader's gesture, whether or not
		// one was started.
		oldestPoint = previousPoint = currentPoint = zeroPoint;
		rotationLeft = rotationRight = 0;
		frameCount = 0;
		lastPoint = null;
		gestureSamples = 0;
		swipeDistance = 0;
		readerView.endGesture();

		touchMode = TouchMode.UNKNOWN;
		lastSwipeY = -1;

		initialTouches = new PointF[2];
		recentTouches = new PointF[2];
	}

	/**
	 * Tracks the rotation of the midpoint over the last three samples.
	 * 
	 * @param newPoint
	 */
	private void updateRotation(PointF newPoint) {
		oldestPoint = previousPoint;
		previousPoint = currentPoint;
		currentPoint = newPoint;

		float rotation = 0;
		// The first four calls only fill the three-point history, so rotation is computed from
		// real points rather than zeroPoint.
		if (frameCount>3) {
			// get 3 points, get area of triangle formed from them
			float y1x2 = oldestPoint.y * previousPoint.x;
			float y1x3 = oldestPoint.y *     currentPoint.x;
			float x1y2 = oldestPoint.x * previousPoint.y;
			float x1y3 = oldestPoint.x *     currentPoint.y;
			float x2y3 = previousPoint.x *     currentPoint.y;
			float x3y2 = currentPoint.x * previousPoint.y;
			// Shoelace area of the triangle of the last three midpoints. Twice the area divided by
			// the summed vertical travel gives the rotation.
			float area = 0.5F*(x1y2 - y1x2 + y1x3 - x1y3 + x2y3 - x3y2);
			// sum of the two vertical distances
			float distance = verticalDistance(oldestPoint, previousPoint)+verticalDistance(previousPoint, currentPoint);
			// divide twice the area by the summed distance; with no summed distance there is no
			// rotation to tell
			rotation = (distance != 0) ? 2*area/distance : 0;

			float left = rotationLeft + rotation;
			float right = rotationRight - rotation;

			// Each sample drains offsetMargin from both accumulators, clamped at 0. Only rotation
			// sustained in one direction can pass rotationThreshold.
			left -= offsetMargin;
			right -= offsetMargin;

			left = (left>0)?left:0;
			right = (right>0)?right:0;

			rotationLeft = left;
			rotationRight = right;
		} else {
			frameCount++;
		}
	}

	private void checkUndoRedo() {
		// Either accumulator above 40 switches to ROTATING.
		if (rotationRight > rotationThreshold || rotationLeft > rotationThreshold) {
			readerView.startGesture();
			touchMode = TouchMode.ROTATING;

			Toast.makeText(ActivityTracker.getInstance().getApplicationContext(), "Undo / Redo", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * No action is performed on rotation.
	 *
	 * @param pageView
	 */
	private void handleRotation(PdfPageView pageView) {
	}

	/**
	 * Decides between swipe and pinch zoom after a few samples.
	 */
	private void updateGestureState(PointF eventPt, float span) {
		// swipe?
		if (lastPoint!=null) {
			float distance = verticalDistance(eventPt, lastPoint);
			gestureSamples++;
			// The sum is signed, so up and down movement cancel out.
			swipeDistance += distance;

			// decide between swipe and pinch zoom after N samples
			if (gestureSamples==3) {
				// swipe; the net travel counts whichever way it goes
				if (Math.abs(swipeDistance) < minSwipeDistance && (span>(initialSpan+offsetMargin) || span<(initialSpan-offsetMargin))) {
					readerView.startGesture();
					touchMode = TouchMode.ZOOMING;

				} else {
					touchMode = TouchMode.SWIPING;
				}
			}
		}

		// pinch zoom?
		if (gestureSamples==0) {
			// Only the first sample sets initialSpan, because gestureSamples is still 0 on that
			// call.
			initialSpan = span;
		}

		lastPoint = eventPt;
	}

	/**
	 * Returns the vertical distance of the two points.
	 * 
	 * @param point1
	 * @param point2
	 * @return
	 */
	private float verticalDistance(PointF point1, PointF point2) {
		if ((point1==null) || (point2==null)) {
			return 0;
		}

		// y2-y1
		float distance = point2.y-point1.y;

		// return distance
		return distance;
	}

	/**
	 * Returns the midpoint of the specified touch event.
	 * 
	 * @param event
	 * @return
	 */
	private PointF midpoint(MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2, y / 2);
	}
}
