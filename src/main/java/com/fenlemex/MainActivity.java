/*
 * Runs a flashlight screen whose torch blinks at a rate picked by scrolling a horizontal strip,
 * plus a compass image turned by the orientation sensor. onCreate wires it up: it starts a
 * background thread that keeps switching the torch on and off, loads banner and rewarded ads, asks
 * for camera access, and installs the scroll and switch listeners. The scroll listener maps the
 * strip's offset to a strobe level and a half-period in timer_torch and currentStrobe, which the
 * torch thread reads on every cycle. The switch turns the torch on or off, and the first time it
 * is turned on it may show a rating dialog whose answer is saved in shared preferences.
 */
package com.fenlemex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MainActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Request code passed to requestPermissions in onCreate and matched again in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 123;
    ImageView imageTorchOn, imageTouch, imageTorchoff;
    SwitchCompat switchCompat;
    boolean hasCameraFlash = false;
    CameraManager cameraManager;
    /**
     * Becomes true once any rating dialog button is pressed and is loaded from the "rating"
     * preference, so the dialog stops appearing after that, even across restarts.
     */
    boolean rateApp = false;
    private RewardedAd rewardedAd;
    LinearLayout linear;
    /**
     * 5000 is a marker: the first scroll change while strobeEnable is true replaces it with the
     * real offset, and from then on the step table is not rebuilt.
     */
    int maxScroll = 5000, minScroll = 0;
    HorizontalScrollView horizontalScrollView;
    /**
     * Status text for which the move sound last played; it starts at "1".
     */
    String old_value = "1";
    /**
     * Stays false for the first second after onCreate, so the automatic opening scroll plays no
     * move sounds.
     */
    boolean play_move = false;
    /**
     * Half-period of the strobe in milliseconds. The torch thread sleeps this long before each on
     * step and again before each off step, and a new value takes effect at the next sleep.
     */
    int timer_torch = 1500;
    /**
     * Filled by the pre-draw listener as multiples of a tenth of the scroll view's measured width,
     * from the full width down to one tenth.
     */
    int viewPosition1 = 0;
    int viewPosition2 = 0, viewPosition3 = 0,viewPosition4=0,viewPosition5=0,viewPosition6=0,viewPosition7=0,viewPosition8=0,viewPosition9=0,viewPosition10=0;
    /**
     * Step thresholds, in descending order from index 1 to 10: scrollPosition1 is the full width
     * and scrollPosition10 is one tenth of it. The debounced runnable compares the scroll offset
     * against these.
     */
    int scrollPosition1 = 0,scrollPosition2 = 0,scrollPosition3 = 0,scrollPosition4 = 0,scrollPosition5 = 0,scrollPosition6 = 0,scrollPosition7 = 0
            ,scrollPosition8 = 0,scrollPosition9 = 0,scrollPosition10 = 0;
    TextView strobe_status;
    /**
     * Strobe level from 0 to 9. Level 9 is shown as "SOS", and at level 0 the torch thread never
     * turns the torch off, so the light stays steady.
     */
    int currentStrobe=1,scrollHeight=0;
    SharedPreferences preferences;
    private AdView mAdView;
    /**
     * Debounce flag: each scroll change clears it after possibly posting a recompute, and the
     * posted runnable sets it again, so at most one recompute is pending at a time.
     */
    boolean strobeEnable = true;

    private SensorManager mSensorManager;
    private ImageView imageViewCompass;
    /**
     * Last rotation applied to the compass image, used as the start angle of the next animation so
     * the image turns on from where it stopped.
     */
    private float currentDegree = 0f;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees; it is rounded to whole
        // degrees here.
        float degree = Math.round(event.values[0]);

        // Turns the image about its centre from the previous angle to minus the heading. Example:
        // a heading of 90 turns the image to -90 degrees, so its drawn north points at magnetic
        // north.
        RotateAnimation rotateAnimation = new RotateAnimation(currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(210);
        // Without fill-after, the image would snap back to its unrotated state when each 210 ms
        // animation ends.
        rotateAnimation.setFillAfter(true);
        imageViewCompass.startAnimation(rotateAnimation);

        currentDegree = -degree;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so the compass updates
        // only while the screen is in the foreground. mSensorManager is set in onCreate, which
        // always runs before the first onResume.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The title feature has to be requested before setContentView further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        switchCompat = findViewById(R.id.switch_bt);
        // Starts the torch thread at once. Its UI runnables read cameraManager and switchCompat,
        // which are assigned just above.
        torchHandeler();

        mAdView = findViewById(R.id.adView);
        strobe_status = findViewById(R.id.strobe_status);
        imageTouch=findViewById(R.id.imageTouch);
        horizontalScrollView = findViewById(R.id.progress_horizontal);
        horizontalScrollView.setSmoothScrollingEnabled(true);

        linear = findViewById(R.id.linear);
        /* Calculating Positon of View */
        horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int onePointinX = 0;
                // Removing the listener first makes this setup run only for the first draw;
                // returning true lets that frame draw.
                horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = horizontalScrollView.getMeasuredWidth();
                int height = horizontalScrollView.getMeasuredHeight();
                scrollHeight = height;
                // Integer division, so any remainder of the width below ten pixels is dropped from
                // every step.
                onePointinX = width / 10;

                viewPosition1 = horizontalScrollView.getMeasuredWidth();
                viewPosition2 = (onePointinX * 9);
                viewPosition3 = (onePointinX * 8);
                viewPosition4 = (onePointinX * 7);
                viewPosition5 = (onePointinX * 6);
                viewPosition6 = (onePointinX * 5);
                viewPosition7 = (onePointinX * 4);
                viewPosition8 = (onePointinX * 3);
                viewPosition9 = (onePointinX * 2);
                viewPosition10 = (onePointinX);

                // Scrolls right by the full width; the first scroll change this causes builds the
                // step table.
                horizontalScrollView.smoothScrollBy(width, height);
                return true;
            }
        });

        horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                /* First call: derive the step positions from the width the initial scroll covers */
                if (maxScroll == 5000 & strobeEnable) {
                    // Storing the offset makes the guard false afterwards, so the step table is
                    // built once. The animated scroll reports only part of its way first, so the
                    // steps come from the width. Example: a width of 1000 gives a step of 100, so
                    // scrollPosition10 = 100 and scrollPosition2 = 900; scrollPosition1 is the
                    // measured width.
                    maxScroll = scrollX;
                    int onePointinX = horizontalScrollView.getMeasuredWidth() / 10; //Ten Steps
                    scrollPosition1 = horizontalScrollView.getMeasuredWidth();
                    scrollPosition2 = (onePointinX * 9);
                    scrollPosition3 = (onePointinX * 8);
                    scrollPosition4 = (onePointinX * 7);
                    scrollPosition5 = (onePointinX * 6);
                    scrollPosition6 = (onePointinX * 5);
                    scrollPosition7 = (onePointinX * 4);
                    scrollPosition8 = (onePointinX * 3);
                    scrollPosition9 = (onePointinX * 2);
                    scrollPosition10 = (onePointinX);
                }
                else {
                    /* Play the move sound when the shown value changed */
                    if (play_move == true) {
                        // Comparing with old_value plays the sound only when the shown level has
                        // changed since the last sound.
                        if (!old_value.equals(strobe_status.getText().toString())) {
                            old_value = strobe_status.getText().toString();
                            startMp3ButtonMove();
                        }
                    }
                }

                if(strobeEnable) {
                    /* Recompute the strobe level at most once per 50 ms */
                    currentStrobe = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            String strobeText = "";
                            // Reads the offset when the runnable runs, 50 ms after the event,
                            // rather than the scrollX passed in, so the level follows where the
                            // strip settled.
                            float currentPos = horizontalScrollView.getScrollX();

                            // Smaller offsets give faster strobes. Example: with a width of 1000
                            // the thresholds are 100, 200 and so on; an offset of 250 lies in
                            // [200, 300), which gives level 7 and 650 ms.
                            if (currentPos >= 0 & currentPos < scrollPosition10) {
                                currentStrobe = 9;
                                timer_torch = 350;
                            } else if (currentPos >= scrollPosition10 & currentPos < scrollPosition9) {
                                currentStrobe = 8;
                                timer_torch = 500;
                            } else if (currentPos >= scrollPosition9 & currentPos < scrollPosition8) {
                                currentStrobe =  7;
                                timer_torch = 650;
                            } else if (currentPos >= scrollPosition8 & currentPos < scrollPosition7) {
                                currentStrobe = 6;
                                timer_torch = 775;
                            } else if (currentPos >= scrollPosition7 & currentPos < scrollPosition6) {
                                currentStrobe =5;
                                timer_torch = 900;
                            } else if (currentPos >= scrollPosition6 & currentPos < scrollPosition5) {
                                currentStrobe = 4;
                                timer_torch = 1000;
                            } else if (currentPos >= scrollPosition5 & currentPos < scrollPosition4) {
                                currentStrobe =3;
                                timer_torch = 1100;
                            } else if (currentPos >= scrollPosition4 & currentPos < scrollPosition3) {
                                currentStrobe =2;
                                timer_torch = 1200;
                            } else if (currentPos >= scrollPosition3 & currentPos < scrollPosition2) {
                                currentStrobe =1;
                                timer_torch = 1300;
                            } else if (currentPos >= scrollPosition2 & currentPos <= scrollPosition1+100) {
                                currentStrobe = 0;
                            }else{
                                currentStrobe = 9;
                            }
                            if(currentStrobe == 9){
                                strobeText = "SOS";
                            }else{
                                strobeText = ""+currentStrobe;
                            }
                            // Plays the move sound here too when the new text differs from what is
                            // shown, so a level change can sound from both this check and the one
                            // in the listener.
                            if (play_move == true) {
                                if (!strobeText.equals(strobe_status.getText().toString())) {
                                    startMp3ButtonMove();
                                }
                            }
                            strobe_status.setText(strobeText);
                            // Re-arms the listener so the next scroll change can post another
                            // recompute.
                            strobeEnable = true;

                        }
                    },50);
                }
                // Cleared after the post, so scroll events arriving in the next 50 ms neither post
                // again nor build the step table.
                strobeEnable = false;
            }
        });
        // Enables the move sound one second after creation, once the opening scroll has mostly
        // run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                play_move = true;
            }
        }, 1000);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        rewardedAd = new RewardedAd(this, "REWARDED_AD_UNIT_ID");

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        rateApp = false;
        // Private "Rate" preferences file. Its "rating" key is written true by every dialog
        // button.
        preferences = getSharedPreferences("Rate", MODE_PRIVATE);
        rateApp = preferences.getBoolean("rating", false);
        findview();
        // Ten seconds after creation, shows the rewarded ad only if it has loaded by then. It
        // passes a null reward callback and ignores any exception.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd == null) {
                } else {
                    try {
                        if (rewardedAd.isLoaded()) {
                            rewardedAd.show(MainActivity.this, null);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, 10000);

      mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        /* Request camera permission and check whether the device has a flash. */
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{Manifest.permission.CAMERA},
                CAMERA_REQUEST);
        hasCameraFlash = getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The press sound plays on every toggle, in either direction.
                startMp3ButtonPress();
                if (isChecked) {
                    flashLightOn();
                    switchCompat.setThumbResource(R.drawable.panel_led_switch_4change2_on);
                    // The dialog appears on each switch-on until a button in it sets rateApp.
                    // Dismissing it another way leaves rateApp false, so it appears again.
                    if (!rateApp) {
                        rateApp();
                    }
                } else {
                    switchCompat.setThumbResource(R.drawable.panel_led_switch_4change2);
                    flashLightOff();
                }
            }
        });
    }
    public void findview() {
        imageViewCompass = findViewById(R.id.imageViewCompass);
    }
    MediaPlayer mp,mp1;

    /**
     * One player is created on first use and reused. A press while it is still playing is ignored
     * rather than restarted.
     */
    public void startMp3ButtonPress(){
        if(mp!=null){
            if(!mp.isPlaying()){
                mp.start();
            }
        }else{
            mp = MediaPlayer.create(getApplicationContext(), R.raw.button_press);
            mp.start();
        }
    }
    /**
     * If the move sound is already playing, seekTo(0) restarts it from the beginning, so fast
     * level changes keep replaying the start of the sound.
     */
    public void startMp3ButtonMove(){
        if(mp1!=null){
            if(!mp1.isPlaying()){
                mp1.start();
            }else{
                mp1.seekTo(0);
            }
        }else{
            mp1 = MediaPlayer.create(getApplicationContext(), R.raw.adjustment_move);
            mp1.start();
        }
    }
    /**
     * Uses the first camera id in the list. setTorchMode exists only from API 23, so on older
     * versions this does nothing.
     */
    private void flashLightOn() {
        try {
            String cameraId = cameraManager.getCameraIdList()[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, true);
            }
        } catch (CameraAccessException e) {
        }
    }

    private void flashLightOff() {
        try {
            String cameraId = cameraManager.getCameraIdList()[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, false);
            }
        } catch (CameraAccessException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST:
                // grantResults is empty when the permission request is cancelled, which ends up in
                // the toast branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasCameraFlash = getPackageManager().
                            hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                } else {
                    Toast.makeText(this, "Permission Denied for the Camera", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the torch loop: during a sleep it raises InterruptedException, and
        // between sleeps the loop condition sees the flag. Both players are then released.
        torchThread.interrupt();
        if (mp != null) {
            mp.release();
        }
        if (mp1 != null) {
            mp1.release();
        }
    }

    /**
     * Builds the rating dialog. All three buttons set rateApp and persist "rating", and only the
     * five-star button also opens the store.
     */
    void rateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this);
        builder.setTitle("Rate us 5-Star");
        builder.setMessage("We are a small team working extremely hard to give you the best apps for free. Your 5-Stars are better than all the money in the world!");
        builder.setNeutralButton("Dislike it",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        rateApp = true;
                        preferences.edit().putBoolean("rating", true).commit();
                    }
                });
        builder.setPositiveButton("★★★★★",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        rateApp = true;
                        final String appName = getPackageName();
                        try {
                            // The market scheme opens the store app. If no activity can handle it,
                            // the web listing for the same package id is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + appName)));
                        }
                        preferences.edit().putBoolean("rating", true).commit();

                    }
                });
        builder.setNegativeButton("No, Thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        rateApp = true;
                        preferences.edit().putBoolean("rating", true).commit();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();

    }

    /* This for making OnSwipeTouchListener*/
    public class OnSwipeTouchListener implements View.OnTouchListener {

        /**
         * Every touch event is passed to this detector, which reports flings to GestureListener.
         */
        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context ctx) {
            gestureDetector = new GestureDetector(ctx, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector keep following the gesture;
                // otherwise onFling would never be called.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // A fling counts as a swipe only when horizontal travel beats vertical travel and
                // both distance and velocity exceed 100. Example: dx = -150, dy = 40, vx = -800
                // calls onSwipeLeft(-150).
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0)
                        onSwipeRight(distanceX);
                    else
                        onSwipeLeft(distanceX);
                    result = true;
                }
                return result;
            }
        }

        /**
         * Empty hooks for subclasses to override. distanceX is positive for a right swipe and
         * negative for a left swipe.
         */
        public void onSwipeRight(float distanceX) {
        }

        public void onSwipeLeft(float distanceX) {
        }
    }
    Thread torchThread;
    /**
     * Each cycle sleeps timer_torch, posts an on step to the UI thread, sleeps timer_torch again
     * and posts an off step. Example: level 7 gives 650 ms on and 650 ms off, about 1.3 s per
     * flash.
     */
    void torchHandeler() {
        torchThread = new Thread() {
            @Override
            public void run() {
                try {


                    while (!this.isInterrupted()) {
                        Thread.sleep(timer_torch);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("Message", "DispalyOn");


                                try {

                                    String cameraId = cameraManager.getCameraIdList()[0];
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // The torch is driven only while the switch is checked.
                                        // The on step also restores the switch's "on" thumb image.
                                        if(switchCompat.isChecked()) {
                                            cameraManager.setTorchMode(cameraId, true);
                                            switchCompat.setThumbResource(R.drawable.panel_led_switch_4change2_on);
                                        }
                                    }
                                } catch (Exception e) {
                                }


                            }
                        });
                        Thread.sleep(timer_torch);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("Message", "DispalyOFF");



                                try {
                                    String cameraId = cameraManager.getCameraIdList()[0];
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if(switchCompat.isChecked()) {
                                            // At level 0 the off step is skipped, so the torch
                                            // stays lit and the thumb keeps its "on" image.
                                            if(currentStrobe > 0) {
                                                cameraManager.setTorchMode(cameraId, false);
                                              switchCompat.setThumbResource(R.drawable.panel_led_switch_4change2);
                                            }}
                                    }
                                } catch (Exception e) {
                                }


                            }
                        });

                    }
                } catch (InterruptedException e) {

                }
            }
        };
        // The thread runs until onDestroy interrupts it, even while the switch is off. Its posted
        // steps then only check the switch and do nothing.
        torchThread.start();

    }


}
