/*
 * Launches the app's activities under Robolectric the way Android would, and gives its media
 * player the audio durations a device decoder would report. launch asks the package manager for
 * the MAIN/LAUNCHER activity and passes the now-explicit intent to start, which builds and runs
 * that activity class. next follows the intent an activity last started, so screens can be walked
 * one tap at a time. registerAudio must run before any activity calls MediaPlayer.create, which is
 * why launch calls it first.
 */
package com.mibera.sanskrit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The host's part of running the app under Robolectric, which stands in for Android here: it
 * launches activities as Android does and supplies what a device's media decoder would.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as the launcher does. */
    public static Activity launch() throws Exception {
        registerAudio();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when the manifest declares no launcher activity, so this
        // line then fails with a NullPointerException.
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Setting the class name makes the intent explicit, which start needs because it reads the
        // activity class from the intent's component.
        return start(intent.setClassName(info.packageName, info.name));
    }

    /** Starts the activity that the intent names, as Android does for startActivity. */
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component, and asSubclass throws ClassCastException if the named
        // class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup carries the activity through create, start, resume and visible, so its views are
        // laid out when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity started last. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so calling next twice
        // opens two different started activities, or fails on null once none is left.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Gives the media player each raw resource's duration, read from the audio itself as a
     * device's decoder would. Without it MediaPlayer.create returns null under Robolectric.
     */
    public static void registerAudio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field field : R.raw.class.getFields()) {
            // R.raw fields are static ints holding resource ids, so no instance is needed to read
            // them.
            int id = field.getInt(null);
            try (AudioInputStream audio = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(context.getResources().openRawResource(id)))) {
                // Frames divided by frames per second gives seconds: 22050 frames at 44100 Hz
                // gives 1000 * 22050 / 44100.0 = 500 ms, and the cast drops any fraction.
                int millis = (int) (1000 * audio.getFrameLength() / audio.getFormat().getFrameRate());
                // The URI key must match the data source the player receives for this resource id,
                // and the zero preparation delay lets prepare complete at once.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                        "android.resource://" + context.getPackageName() + "/" + id), new MediaInfo(millis, 0));
            }
        }
    }
}
