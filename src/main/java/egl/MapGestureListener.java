/*
 * Turns Android gesture and scale detector callbacks into map actions on the AppContext's
 * MapController, steered by the integer touchState. A lone tap reaches startDrag either from
 * onSingleTapConfirmed or 300 ms after onSingleTapUp, unless a double tap removes the pending
 * runnable. The first onScroll in state 1 only claims the gesture (state 6, or 7 if the listener
 * takes it), and later ones pan. onFling continues only from state 6, and pinch zoom acts only in
 * states 15 and 17. Each map change runs between controller.lock() and unlock(), and each action
 * is skipped while eventHandler is null.
 */
package egl;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.map.event.TouchEvent;
import app.mapview.AppContext;
import app.traffic.CameraFollowMode;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import map.control.GestureListener;
import map.control.MapController;

public final class MapGestureListener implements GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative one, and the points below start
   * at it until an event sets them.
   */
  public static final PointF MIN_POINT = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);

  public boolean scrollEnabled = true;
  public boolean zoomEnabled = true;
  public boolean rotateEnabled = true;
  public boolean tiltEnabled = true;
  /** The map view the gestures drive; gestures do nothing while it is null. */
  public AppContext eventHandler;

  // 터치 스크린 터치에 대한 상태값.
  public int touchState;
  public boolean dragging = false;
  public boolean stopPending = false;
  /**
   * new Handler() binds to the constructing thread's Looper, so the listener must be built on a
   * Looper thread, and tapConfirmAction runs on that thread.
   */
  public final Handler handler = new Handler();

  // 각종 인터랙션에 대한 위치 정보 좌표에 대한 값.
  public final PointF tapDownPoint = new PointF();
  public final PointF anchorPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF flingPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF doubleTapPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF origin = new PointF(0, 0);
  public final PointF scrollStartPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF pinchPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF lastScrollPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF lastDragPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF focusPoint = new PointF(MIN_POINT.x, MIN_POINT.y);
  public final PointF zeroOffset = new PointF(0f, 0f);

  // 터치 스크린 터치 타임 시점의 정보.
  public long lastUpdateTime = Integer.MIN_VALUE;
  public long lastScaleTime = Integer.MIN_VALUE;
  public long downTime = Integer.MIN_VALUE;
  public long lastScrollTime = Integer.MIN_VALUE;

  // 이벤트 정보.
  public int pendingAction = Integer.MIN_VALUE;
  public int lastX = Integer.MIN_VALUE;
  public int lastY = Integer.MIN_VALUE;

  // 팬, 플링 등의 스크롤 상태값 관련 정보.
  public float lastSpan = Integer.MIN_VALUE;
  public float scaleVelocity = 0;
  public float scrollSpeed = 0;

  // 화면 밀도에 따른 거리 및 속도 임계값.
  public final float tapSlop;
  public final float doubleTapSlop;
  public final float scrollSlop;
  public final float minScrollDistance;
  public final float maxFlingVelocity;
  public final float maxZoomVelocity;

  // 스크롤 및 제스처 감지 관련 객체.
  public final Scroller scroller;
  public final GestureDetector gestureDetector;
  public final Context context;
  public ScaleGestureDetector scaleDetector;

  public MapGestureListener(Context context) {
    this.context = context;
    scroller = new Scroller(context, new DecelerateInterpolator());
    gestureDetector = new GestureDetector(context, this);
    scaleDetector = new ScaleGestureDetector(context, this);

    float density = this.context.getResources()
        .getDisplayMetrics().density;

    // Thresholds scale with display density. At density 2, tapSlop is 24 px and maxFlingVelocity
    // is 12000 px/s, the cap that onFling passes to startFling.
    tapSlop = 12f * density;
    doubleTapSlop = 30f * density;
    scrollSlop = 10f * density;
    minScrollDistance = 4f * density;
    maxFlingVelocity = 6000f * density;
    maxZoomVelocity = 2000f * density;

    // 초기 상태.
    touchState = 1;
    dragging = false;
    anchorPoint.set(MIN_POINT);
    flingPoint.set(MIN_POINT);
    doubleTapPoint.set(MIN_POINT);
    origin.set(0f, 0f);
    scrollStartPoint.set(MIN_POINT);
    pinchPoint.set(MIN_POINT);
    lastScrollPoint.set(MIN_POINT);
    lastDragPoint.set(MIN_POINT);
    focusPoint.set(MIN_POINT);
    zeroOffset.set(0f, 0f);
    downTime = Integer.MIN_VALUE;
    lastX = Integer.MIN_VALUE;
    lastY = Integer.MIN_VALUE;
    lastScrollTime = Integer.MIN_VALUE;
    pendingAction = Integer.MIN_VALUE;
    lastUpdateTime = Integer.MIN_VALUE;
    scrollSpeed = 0;
    lastSpan = Integer.MIN_VALUE;
    lastScaleTime = Integer.MIN_VALUE;
    scaleVelocity = 0;
  }

  /**
   * Posted by onSingleTapUp with a 300 ms delay and removed by onDoubleTapEvent, so a second tap
   * in time keeps the first from being reported as a single tap.
   */
  public final Runnable tapConfirmAction = () -> startDrag(tapDownPoint.x, tapDownPoint.y);

  /**
   * Clears a pending stop back to state 1. If the scroller is still moving, it halts it at its
   * current position, turns camera following off and returns to state 1.
   */
  public final void stopScroll() {
    if (stopPending) {
      stopPending = false;
      touchState = 1;
    }

    if (!scroller.isFinished()) {
      scroller.forceFinished(true);
      AppContext d = eventHandler;
      if (d != null) {
        stopFollowing(d);
      }
      touchState = 1;
    }
  }


  /**
   * Seconds since lastTime, from wall-clock milliseconds: a 250 ms gap gives 0.25, and a zero gap
   * returns 0.0005 so the velocity division in onScale never divides by zero.
   */
  public static float elapsedSeconds(long lastTime) {
    long dt = System.currentTimeMillis() - lastTime;
    return (dt == 0) ? .0005f : dt / 1000f;
  }

  /**
   * Direction from (x0, y0) to (x1, y1) in whole degrees, 0 to 359. atan2 takes dx first, so +y is
   * 0 and +x is 90, and a step of (-1, 0) gives -90, which is shifted to 270. The cast truncates
   * toward zero.
   */
  public static int angleDegrees(float x0, float y0, float x1, float y1) {
    double rad = Math.atan2(x1 - x0, y1 - y0);
    int res = (int) (rad * 180.0 / Math.PI);
    return (res < 0) ? res + 360 : res;
  }

  public final void startFling(MotionEvent event, float vx, float vy, float maxVel) {
    // Squared magnitudes are compared. Above the cap, each component is divided by the ratio of
    // speeds, the root of the ratio of squares: a cap of 100 and a speed of 200 give d = 2 and a
    // resulting speed of 100.
    float a = vx * vx + vy * vy;
    float b = maxVel * maxVel;

    if (a > b) {
      float d = (float) Math.sqrt(a / b);
      vx /= d;
      vy /= d;
    }

    // The fling starts at the lifting finger's position with unbounded limits, so the scroller
    // never clamps it, and the velocities are truncated to int.
    synchronized (scroller) {
      flingPoint.set(event.getX(), event.getY());
      scroller.fling(
          (int) flingPoint.x, (int) flingPoint.y,
          (int) vx, (int) vy,
          Integer.MIN_VALUE, Integer.MAX_VALUE,
          Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
  }

  /**
   * The touchState != 5 guard reports one tap only once, even when both onSingleTapConfirmed and
   * the delayed tapConfirmAction reach this method.
   */
  public final synchronized void startDrag(float x, float y) {
    if (touchState != 5) {
      touchState = 5;

      AppContext d = eventHandler;
      if (d != null) {
        handleSingleTap(d, x, y);
      }
    }
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    // Only the second tap's down event cancels the pending single-tap report, and state 10 then
    // makes onLongPress ignore the press.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      handler.removeCallbacks(tapConfirmAction);
      touchState = 10;
      doubleTapPoint.set(x, y);
    }
    return true;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    // This result is ORed into what GestureDetector.onTouchEvent returns for the down event.
    return true;
  }

  @Override
  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    // Only a scroll this class owns (state 6) can fling; state 7, where the listener took the
    // scroll, returns false.
    if (touchState != 6) {
      return false;
    }
    touchState = 8;
    startFling(event2, velocityX, velocityY, maxFlingVelocity);

    AppContext context = eventHandler;
    // Cancels running camera animations, requests a redraw and sets the tracking mode to NONE.
    if (context != null) {
      float x = flingPoint.x;
      float y = flingPoint.y;

      MapController controller = context.mapController;
      controller.lock();

      controller.cancelAnimations();
      context.invalidateView();
      controller.setTrackingMode(CameraFollowMode.NONE, false);
      controller.unlock();
    }
    return true;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    // Presses are ignored once a long press (9) or a double tap (10) is under way, and in states
    // 12 to 17.
    int kind = touchState;
    if (kind == 9 || kind == 10) {
      return;
    }

    switch (touchState) {
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17: {
        // 이 상태들에서는 롱프레스를 처리하지 않는다.
        return;
      }
      default:
        break;
    }

    touchState = 9;
    AppContext context = eventHandler;
    if (context != null) {
      float x = event.getX();
      float y = event.getY();
      MapController controller = context.mapController;
      controller.lock();

      // The press goes to three handlers in turn, each only if the earlier one did not handle it:
      // the renderer's root group, then the gesture listener's onLongPress, then long-press
      // scrolling when it is enabled.
      boolean handled = false;
      TouchEvent touchEvent = new TouchEvent(new NTVector2(x, y), 3);
      {
        handled = context.renderer.rootGroup.onTouch(touchEvent);
      }

      {
        if (!handled) {
          GestureListener eventListener = context.gestureListener;
          if (eventListener != null) {
            handled = eventListener.onLongPress(x, y);
          }
        }
      }

      {
        if (!handled) {
          if (context.longPressScrollEnabled) {
            // Long-press scrolling starts unless a listener returns true from
            // onStartLongPressScroll.
            if (context.gestureListener == null || !context.gestureListener.onStartLongPressScroll()) {
              context.longPressScrolling = true;
              context.beginLongPressScroll(x, y, true);
            }
          }
        }
      }

      controller.unlock();
    }
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    // Outside states 15 and 17 it returns false without touching lastSpan.
    if (touchState != 15 && touchState != 17) {
      return false;
    }

    // The first step after onScaleEnd only records the span, and returning false leaves the
    // detector's previous span unchanged.
    if (lastSpan == Integer.MIN_VALUE) {
      lastSpan = detector.getCurrentSpan();
      return false;
    }

    float span = detector.getCurrentSpan();
    // A ratio, not a difference: a span of 300 after 200 gives 1.5, which zoomBy applies around
    // the focus point.
    float deltaSpan = span / lastSpan;

    if (lastScaleTime != Integer.MIN_VALUE) {
      float dt = elapsedSeconds(lastScaleTime);
      // Pixels of span per second: a change of 100 px over 0.05 s gives 2000 px/s.
      scaleVelocity = (span - lastSpan) / dt;
    }

    long time = System.currentTimeMillis();

    lastScaleTime = time;
    focusPoint.set(detector.getFocusX(), detector.getFocusY());

    AppContext d = eventHandler;
    if (d != null) {
      rotateByGesture(d, detector.getFocusX(), detector.getFocusY(), deltaSpan);
    }
    lastSpan = span;
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
    if (touchState != 15 && touchState != 17) {
      return;
    }

    AppContext context = eventHandler;
    if (context != null) {
      float x = detector.getFocusX();
      float y = detector.getFocusY();

      MapController controller = context.mapController;
      controller.lock();
      controller.cancelAnimations();
      context.invalidateView();
      controller.unlock();
    }
    // Resetting the sentinel makes the next gesture's first onScale seed a fresh span instead of
    // comparing against this gesture's span.
    lastSpan = Integer.MIN_VALUE;
  }

  @Override
  public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
    // Other states, including 7 where the listener owns the scroll, consume the event without
    // panning.
    if (touchState != 1 && touchState != 6) {
      return true;
    }

    // The first scroll only claims the gesture and does not pan. With no eventHandler it stays in
    // state 1, so a later event retries the claim.
    if (touchState == 1) {
      if (eventHandler == null) {
        return true;
      }
      touchState = 6;
      AppContext context = eventHandler;
      MapController controller = context.mapController;
      controller.lock();
      boolean handled = false;

      GestureListener eventListener = context.gestureListener;
      if (eventListener != null) {
        handled = eventListener.onStartTouchScroll();
      }

      controller.unlock();
      // 리스너가 스크롤을 가져간 경우.
      if (handled) {
        touchState = 7;
      }
      return true;
    }

    AppContext d = eventHandler;
    if (d != null) {
      // GestureDetector gives the distance moved since the previous onScroll call as previous
      // minus current position, and it is passed to scrollBy unchanged.
      panTo(d, distanceX, distanceY);
    }
    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {

  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    // A confirmed tap in state 2 zooms out. In state 1 it reports the tap at once, and the guard
    // in startDrag keeps the delayed runnable from reporting it again.
    if (touchState == 2) {
      AppContext context = eventHandler;
      if (context != null) {
        MapController controller = context.mapController;

        controller.lock();
        controller.cancelAnimations();
        context.invalidateView();
        controller.zoomOut();
        controller.unlock();
      }
    } else if (touchState == 1) {
      startDrag(event.getX(), event.getY());
    }
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    // The tap is scheduled only in state 1, and the 300 ms delay is the window in which
    // onDoubleTapEvent can remove it.
    if (touchState == 1) {
      tapDownPoint.set(event.getX(), event.getY());
      handler.postDelayed(tapConfirmAction, 300);
    }
    return true;
  }

  /** A fling cut short ends camera following. */
  private static void stopFollowing(AppContext context) {
    MapController controller = context.mapController;
    controller.lock();
    controller.setTrackingMode(CameraFollowMode.NONE, false);
    controller.unlock();
  }

  /** Reports a tap at (x, y) to the map's gesture listener. */
  private static void handleSingleTap(AppContext context, float x, float y) {
    GestureListener listener = context.gestureListener;
    if (listener == null) {
      return;
    }
    MapController controller = context.mapController;
    controller.lock();
    listener.onSingleTap(x, y);
    controller.unlock();
  }

  /** Zooms by the pinch's span ratio around the focus point (x, y). */
  private static void rotateByGesture(AppContext context, float x, float y, float spanRatio) {
    MapController controller = context.mapController;
    controller.lock();
    controller.cancelAnimations();
    controller.zoomBy(controller.cameraController.camera.clientToWorld(x, y), spanRatio);
    context.invalidateView();
    controller.unlock();
  }

  /** Moves the map by a scroll step of (dx, dy) px. */
  private static void panTo(AppContext context, float dx, float dy) {
    MapController controller = context.mapController;
    controller.lock();
    controller.scrollBy(dx, dy);
    context.invalidateView();
    controller.unlock();
  }
}
