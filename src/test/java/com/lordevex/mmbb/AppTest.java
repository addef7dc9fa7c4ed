/*
 * Base class for the app's Robolectric tests. Before each test it starts a fresh ApiServer and
 * points BaseApi at it, and it stops the server afterwards. Subclasses start activities through
 * start, which parcels the intent the way the platform delivers it. They use waitFor to idle the
 * main looper while HTTP replies arrive, and nextStarted to read the next activity the app asked
 * to launch.
 */
package com.lordevex.mmbb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import apistub.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the API stand-in, which each test starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.DEFAULT_DATA);
        server.pointAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the network's answers come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times at 10 ms each, about ten seconds in all, and idles the main
        // looper each round so that posted callbacks run; the final assert fails with "timed out"
        // if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the activity that the intent names, as Android would, with a copy of its extras. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, whose class name picks the activity type;
        // the cast is unchecked, so a wrong T fails only where the result is assigned.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, parceled(intent)).setup().get();
    }

    /** The intent as another activity gets it from Android: through a Parcel. */
    protected static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
