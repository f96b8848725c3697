/*
 * Robolectric tests drive MainActivity on a simulated host that has one camera, an orientation
 * sensor and media that can play, and read its effects through shadows: torch mode, dialogs,
 * toasts, started intents and the "Rate" preferences. Each test starts its activity with start(),
 * which records the controller so that destroyActivities can end it afterwards. Most tests move
 * the paused main looper's clock forward with idleFor. The strobe checks instead poll in real time
 * with waitForTorch, because they time the torch against the wall clock. The helpers at the end
 * build touch sequences, sensor readings and resolvable intents for the tests.
 */
package com.fenlemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    CameraManager cameraManager;
    SensorManager sensorManager;
    /**
     * Holds every controller that start() creates, so destroyActivities can end the ones a test
     * leaves running.
     */
    List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** The host as a device would be: one camera, an orientation sensor and playable media. */
    @Before
    public void setUpHost() {
        Context context = RuntimeEnvironment.getApplication();
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" is the one that torch() reads, so every torch assertion depends on this id.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Gives every data source empty media info, so the shadow player can prepare the app's
        // sounds and the isPlaying checks can pass.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Resets AnimationUtils' per-thread clock, which outlives a test, so smooth scrolls jump.
        AnimationUtils.currentAnimationTimeMillis();
    }

    /** Ends the activities as the system would, so their strobe loops end with them. */
    @After
    public void destroyActivities() {
        for (ActivityController<MainActivity> controller : started) {
            // The strobe test destroys its own activity, and taking a destroyed activity through
            // pause again is not a valid lifecycle step, so those activities are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Starts the activity and draws frames, as a device does, until its first scroll sets the level. */
    ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        HorizontalScrollView scale = controller.get().findViewById(R.id.progress_horizontal);
        // Each computeScroll advances the scroll view's scroller by one step, as a drawn frame
        // would. Twenty frames of 16 ms give 320 ms of animation. The final 100 ms lets the
        // activity handle the scroll that follows.
        for (int frame = 0; frame < 20; frame++) {
            idleFor(16);
            scale.computeScroll();
        }
        idleFor(100);
        return controller;
    }

    @Test
    public void startsFullScreenWithItsViewsAndAsksForTheCamera() {
        MainActivity activity = start().get();

        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.findViewById(R.id.switch_bt) instanceof SwitchCompat);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertNotNull(activity.findViewById(R.id.strobe_status));
        assertNotNull(activity.findViewById(R.id.imageTouch));
        assertNotNull(activity.findViewById(R.id.progress_horizontal));
        assertNotNull(activity.findViewById(R.id.linear));
        assertNotNull(activity.findViewById(R.id.imageViewCompass));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void switchTurnsTheTorchOnAndOffWithSoundAndThumb() {
        MainActivity activity = start().get();
        SwitchCompat switchCompat = activity.findViewById(R.id.switch_bt);

        switchCompat.setChecked(true);
        assertTrue(activity.mp.isPlaying());
        assertTrue(torch());
        assertEquals(R.drawable.panel_led_switch_4change2_on, shadowOf(switchCompat.getThumbDrawable()).getCreatedFromResId());

        switchCompat.setChecked(false);
        assertFalse(torch());
        assertEquals(R.drawable.panel_led_switch_4change2, shadowOf(switchCompat.getThumbDrawable()).getCreatedFromResId());
    }

    @Test
    public void strobeBlinksAtItsLevelStaysLitAtZeroAndLeavesTheTorchAloneWhenOff() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        SwitchCompat switchCompat = activity.findViewById(R.id.switch_bt);
        HorizontalScrollView scale = activity.findViewById(R.id.progress_horizontal);
        // Offset 0 is the SOS level, which has a 350 ms half-period in the level table.
        scale.scrollTo(0, 0);
        idleFor(100);
        switchCompat.setChecked(true);

        // SOS: off and on again, each half-period 350 ms.
        assertTrue(waitForTorch(false, 3000));
        long off = System.currentTimeMillis();
        assertTrue(waitForTorch(true, 1000));
        long halfPeriod = System.currentTimeMillis() - off;
        // The window runs from 300 to 999 ms, not exactly 350, because thread scheduling and the 5
        // ms polling in waitForTorch both add jitter to the measurement.
        assertTrue("half-period " + halfPeriod, halfPeriod >= 300 && halfPeriod < 1000);

        // Level 0: steady light over several half-periods.
        scale.scrollTo(scale.getWidth(), 0);
        idleFor(100);
        assertTrue(waitForTorch(true, 1000));
        // One second with no dark phase covers almost three SOS half-periods (1000 / 350 ≈ 2.9),
        // so the torch is steady rather than caught between blinks.
        assertFalse(waitForTorch(false, 1000));

        // Switched off: the loop does not light it again.
        switchCompat.setChecked(false);
        // With the switch off, the torch must stay dark for a whole second even though the scale
        // still selects a level.
        assertFalse(waitForTorch(true, 1000));

        // Destroyed while blinking: the loop ends, and the torch stays as it was left.
        scale.scrollTo(0, 0);
        idleFor(100);
        switchCompat.setChecked(true);
        controller.pause().stop().destroy();
        // Gives any work already in flight time to reach the main looper, then runs it, so the
        // state read next is the one left after the loop has stopped.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the opposite of the current torch state; false means the torch did not change
        // for a second after destroy.
        assertFalse(waitForTorch(!torch(), 1000));
    }

    @Test
    public void scrollingTheScaleSetsTheLevelAndPlaysTheMoveSoundAfterOneSecond() {
        MainActivity activity = start().get();
        HorizontalScrollView scale = activity.findViewById(R.id.progress_horizontal);
        TextView status = activity.findViewById(R.id.strobe_status);
        // The scroll that start() triggers leaves the scale at level 0.
        assertEquals("0", status.getText().toString());

        scale.scrollTo(0, 0);
        idleFor(100);
        assertEquals("SOS", status.getText().toString());
        assertEquals(350, activity.timer_torch);
        // The move sound is not created when a scroll comes within the first second after start.
        assertNull(activity.mp1);

        // Moving past the one-second mark lets the next scroll create and play the move sound.
        idleFor(1000);
        // Half the width is five tenth-steps, so the level is 4 with a 1000 ms half-period, as in
        // the level table.
        scale.scrollTo(scale.getWidth() / 2, 0);
        idleFor(100);
        assertEquals("4", status.getText().toString());
        assertEquals(1000, activity.timer_torch);
        assertTrue(activity.mp1.isPlaying());
    }

    /** Scroll offset in steps of a tenth of the scale's width, the level shown, its half-period in ms. */
    @Test
    public void levelTableCoversEachStepAndItsBoundaries() {
        // Started a while after boot, as on a device, the first scroll animates over several frames.
        idleFor(1000);
        MainActivity activity = start().get();
        HorizontalScrollView scale = activity.findViewById(R.id.progress_horizontal);
        TextView status = activity.findViewById(R.id.strobe_status);
        int width = scale.getWidth();
        // For example, a width of 1080 gives a step of 108. Offset 107 then still shows SOS at 350
        // ms, and offset 108 shows level 8 at 500 ms.
        int step = width / 10;
        int[][] table = {{0, 9, 350}, {step - 1, 9, 350}, {step, 8, 500}, {2 * step, 7, 650}, {3 * step, 6, 775},
                {4 * step, 5, 900}, {5 * step, 4, 1000}, {6 * step, 3, 1100}, {7 * step, 2, 1200},
                {8 * step, 1, 1300}, {9 * step - 1, 1, 1300}};
        for (int[] row : table) {
            scale.scrollTo(row[0], 0);
            idleFor(100);
            assertEquals("offset " + row[0], row[1] == 9 ? "SOS" : "" + row[1], status.getText().toString());
            assertEquals("offset " + row[0], row[2], activity.timer_torch);
        }
        // Level 0 reaches 100 px past the width; further right is the last else, shown as SOS.
        scale.scrollTo(9 * step, 0);
        idleFor(100);
        assertEquals("0", status.getText().toString());
        LinearLayout linear = activity.findViewById(R.id.linear);
        // scrollTo clamps to the content's scroll range. Widening the content to four times the
        // view's width lets offsets of width + 100 and width + 101 actually be reached.
        linear.setMinimumWidth(4 * width);
        linear.requestLayout();
        idleFor(100);
        scale.scrollTo(width + 100, 0);
        idleFor(100);
        assertEquals("0", status.getText().toString());
        // One pixel past the level-0 range falls through to the last else.
        scale.scrollTo(width + 101, 0);
        idleFor(100);
        assertEquals("SOS", status.getText().toString());
    }

    @Test
    public void compassTurnsTheDialFromItsLastAngleWhileResumed() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ImageView dial = activity.findViewById(R.id.imageViewCompass);

        // From the first reading, the dial turns from 0 to −90: the azimuth 90.4 is rounded and
        // negated.
        turnTo(90.4f);
        RotateAnimation turn = (RotateAnimation) dial.getAnimation();
        // mFromDegrees and mToDegrees are private fields of RotateAnimation, read by reflection
        // because the class exposes no getters for them.
        assertEquals(0f, (float) ReflectionHelpers.getField(turn, "mFromDegrees"), 0);
        assertEquals(-90f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0);
        // The next turn starts at the previous target, −90, and ends at −11, the negated and
        // rounded value of 10.6.
        turnTo(10.6f);
        turn = (RotateAnimation) dial.getAnimation();
        assertEquals(-90f, (float) ReflectionHelpers.getField(turn, "mFromDegrees"), 0);
        assertEquals(-11f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0);

        controller.pause();
        // Pausing must unregister the activity as a sensor listener, and resuming must register it
        // again.
        assertFalse(shadowOf(sensorManager).hasListener(activity));
        controller.resume();
        assertTrue(shadowOf(sensorManager).hasListener(activity));
    }

    @Test
    public void ratePromptShowsOnFirstSwitchOnUntilAnswered() {
        MainActivity activity = start().get();
        SwitchCompat switchCompat = activity.findViewById(R.id.switch_bt);
        switchCompat.setChecked(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate us 5-Star", shadowOf(dialog).getTitle().toString());
        assertEquals("Dislike it", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("★★★★★", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No, Thanks", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Answering "No, Thanks" stores rating = true in the "Rate" preferences, and that stops
        // any further prompt.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ratePreferences().getBoolean("rating", false));
        switchCompat.setChecked(false);
        switchCompat.setChecked(true);
        // The latest dialog is still the same object, so turning the switch on again created no
        // new prompt.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // A new activity reads the same preferences file, so it does not prompt either.
        SwitchCompat newSwitch = start().get().findViewById(R.id.switch_bt);
        newSwitch.setChecked(true);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dislikeStoresTheAnswerToo() {
        SwitchCompat switchCompat = start().get().findViewById(R.id.switch_bt);
        switchCompat.setChecked(true);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(ratePreferences().getBoolean("rating", false));
    }

    @Test
    public void fiveStarsOpensTheStorePageWhenNoStoreAppAndElseTheStoreApp() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenlemex"));
        // Only the web page resolves, so the activity must fall back to it.
        handle(page);
        assertEquals(page.getData(), fiveStarsOpens());
        assertTrue(ratePreferences().getBoolean("rating", false));

        // Clears the answer stored by the first five-star click, so the next activity prompts
        // again. commit writes synchronously, before the next start.
        ratePreferences().edit().clear().commit();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenlemex"));
        // The market URI now resolves as well as the page, and the market app is expected to win.
        handle(market);
        assertEquals(market.getData(), fiveStarsOpens());
    }

    /** Answers the prompt of a new activity with five stars; returns what that opened. */
    Uri fiveStarsOpens() {
        // Switched off while the activity starts, so the camera permission request, which no
        // activity here resolves, does not throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        MainActivity activity = start().get();
        // From here only what an intent resolves to may start; the permission request is dropped.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SwitchCompat switchCompat = activity.findViewById(R.id.switch_bt);
        switchCompat.setChecked(true);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The only start recorded after the permission request is the one made by the five-star
        // button.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void refusedCameraShowsAToastAndGrantedNone() {
        MainActivity activity = start().get();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] camera = {Manifest.permission.CAMERA};

        // A grant with the activity's own request code must show no toast; only a denial shows
        // one.
        activity.onRequestPermissionsResult(requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied for the Camera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityGoesOnWorkingAfterTheRewardedAdTimeWithNoAdLoaded() {
        MainActivity activity = start().get();
        // Advances 10.1 s of looper time, so that work scheduled for the ten-second mark has run
        // before the checks.
        idleFor(10100);
        assertFalse(activity.isFinishing());
        SwitchCompat switchCompat = activity.findViewById(R.id.switch_bt);
        switchCompat.setChecked(true);
        assertTrue(torch());
    }

    @Test
    public void swipeCallsRightOrLeftWithTheDistance() {
        List<Float> right = new ArrayList<>(), left = new ArrayList<>();
        // Every flick goes to the recording subclass, so the tests see the reported distances
        // without touching the activity's own handlers.
        MainActivity.OnSwipeTouchListener listener = swipeListener(right, left);
        fling(listener, 200, 0, 100);
        // Moves 150 px left with only 10 px of vertical drift, so it still counts as horizontal.
        fling(listener, -150, 10, 100);
        assertEquals(List.of(200f), right);
        assertEquals(List.of(-150f), left);
    }

    @Test
    public void swipeNeedsMostlyHorizontalLongAndFastEnough() {
        List<Float> right = new ArrayList<>(), left = new ArrayList<>();
        MainActivity.OnSwipeTouchListener listener = swipeListener(right, left);
        fling(listener, 100, 0, 50);    // not longer than 100 px
        fling(listener, 150, 0, 2000);  // 75 px/s, not faster than 100 px/s
        fling(listener, 150, 160, 100); // more vertical than horizontal
        fling(listener, 101, 0, 100);   // just long and fast enough
        assertEquals(List.of(101f), right);
        assertTrue(left.isEmpty());
    }

    MainActivity.OnSwipeTouchListener swipeListener(List<Float> right, List<Float> left) {
        MainActivity activity = start().get();
        // OnSwipeTouchListener is an inner class, so it needs an enclosing MainActivity. The
        // anonymous subclass records each swipe's distance in place of the activity's own
        // handlers.
        return activity.new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeRight(float distanceX) {
                right.add(distanceX);
            }

            @Override
            public void onSwipeLeft(float distanceX) {
                left.add(distanceX);
            }
        };
    }

    /** A touch from (100, 100) moving evenly by (dx, dy) over the given time, in 10 ms samples. */
    static void fling(MainActivity.OnSwipeTouchListener listener, float dx, float dy, long millis) {
        // Event times come from the uptime clock that idleFor advances, so each fling is
        // timestamped later than the one before.
        long down = SystemClock.uptimeMillis();
        listener.onTouch(null, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (long t = 10; t <= millis; t += 10) {
            // f is the fraction of the move done at sample time t. For example, with dx 200 and
            // 100 ms, the sample at t = 50 is at x = 200.
            float f = (float) t / millis;
            // The last sample is the UP event. For 100 ms the samples fall at 10, 20 … 100, and
            // the one at 100 is UP because 110 > 100.
            int action = t + 10 > millis ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            listener.onTouch(null, MotionEvent.obtain(down, down + t, action, 100 + dx * f, 100 + dy * f, 0));
        }
        // The host's velocity tracker needs the next touch to come later than this one.
        idleFor(millis + 1000);
    }

    static void click(AlertDialog dialog, int button) {
        // Dialog button clicks reach their listeners through a posted message, so the looper has
        // to run briefly before the result can be checked.
        dialog.getButton(button).performClick();
        idleFor(10);
    }

    void turnTo(float azimuth) {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Sends the reading to every registered listener, with values[0] as the azimuth and the
        // other axes at zero.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{azimuth, 0, 0}).build());
    }

    void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        // Makes the intent resolve, so that starting it succeeds while checkActivities is on,
        // where an unresolved intent would throw ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static SharedPreferences ratePreferences() {
        // The prompt stores its answer in this file under the key "rating".
        return RuntimeEnvironment.getApplication().getSharedPreferences("Rate", Context.MODE_PRIVATE);
    }

    boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    /** Runs the main looper's work as real time passes, until the torch is in the given state. */
    boolean waitForTorch(boolean lit, long millis) throws InterruptedException {
        // Sleeping in real time lets the strobe's wall-clock timing advance, and each pass runs
        // whatever it has posted to the main looper. The result is false if the state never
        // matches before the deadline.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (torch() == lit) {
                return true;
            }
        }
        return false;
    }

    static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
