/*
 * Sets up what each test needs from the host before it starts screens: a fixed storage folder
 * emptied per test, a pack server address chosen once per JVM, a device id, and a MediaPlayer info
 * provider. The provider gives every existing source a clip of CLIP_MS. Tests then advance the
 * paused main looper with idle, and open started screens with next or open, which build and resume
 * them.
 */
package com.melvolio.bnalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import packserver.PackServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The host's part of a run: the device's ANDROID_ID, which a device always has and Robolectric
 * leaves unset; what Robolectric's MediaPlayer is told of a data source (a clip of 400 ms where
 * the raw resource or the file exists, nothing elsewhere); the passing of time; and the opening of
 * a screen that an activity started.
 */
final class Host {

    /**
     * Tests wait CLIP_MS plus a margin, such as 410 ms, to let one clip finish and the next in a
     * chain start.
     */
    static final int CLIP_MS = 400;
    static final File STORAGE = new File("target/storage").getAbsoluteFile();

    private Host() {
    }

    static void prepare() {
        // the device's storage, one folder for the whole run, since the app keeps its path in statics
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Only the app's folder is emptied, so each test starts with no packs on storage.
        deleteAll(new File(STORAGE, "bnAlphabate"));
        // The property survives across tests in one JVM, so the address, and with it the port
        // startPacks listens on, is chosen only once.
        if (System.getProperty("bnalphabet.packs") == null) {
            // the pack server's address, on this machine: a test starts the stand-in there
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("bnalphabet.packs", "http://127.0.0.1:" + free.getLocalPort() + "/Alphabet/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        ShadowMediaPlayer.setMediaInfoProvider(source -> exists(source) ? new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0) : null);
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain or missing file, so recursion ends there and only
        // delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /** The pack server stand-in, at the address that the app was given. */
    static HttpServer startPacks() throws IOException {
        return PackServer.start(Uri.parse(System.getProperty("bnalphabet.packs")).getPort(), new File("stubs/packs"));
    }

    static boolean exists(DataSource source) {
        // The URI or path the player was given is read from DataSource's private field.
        String name = ReflectionHelpers.getField(source, "dataSource");
        if (name.startsWith("android.resource://")) {
            try {
                Resources resources = RuntimeEnvironment.getApplication().getResources();
                // The last segment must be a numeric resource id whose type is raw; a name in that
                // segment fails parsing and counts as missing.
                return resources.getResourceTypeName(Integer.parseInt(Uri.parse(name).getLastPathSegment())).equals("raw");
            } catch (Resources.NotFoundException | NumberFormatException e) {
                return false;
            }
        }
        // A file: URI is reduced to its path, and any other string is taken as a path; isFile is
        // false for folders and absent files.
        return new File(name.startsWith("file:") ? Uri.parse(name).getPath() : name).isFile();
    }

    static void idle(long ms) {
        // Runs every main-looper task that falls due within ms of device time, including delayed
        // posts such as a menu's screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen that the activity started last, built and resumed, or null. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // at most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the screen through create, start and resume with the started intent, so
            // its extras reach it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass, then opens the screen that the activity must have started. */
    static <T extends Activity> T open(Activity from, long ms, Class<T> expected) {
        // ms covers any delay before the start; 0 suits screens that are started at once.
        idle(ms);
        Activity next = next(from);
        assertNotNull("no screen was started", next);
        assertEquals(expected, next.getClass());
        return expected.cast(next);
    }
}
