/*
 * Everything runs on the test thread. idle sleeps in real time and advances the main looper in 20
 * ms steps, redrawing the decor view into the one bitmap at each step. The wait for topics stops
 * after 500 steps, about ten seconds, and the run goes on either way. Pages are visited from count
 * minus two down to 1, so the saved PNG holds the last frame drawn, the one for page 1. names
 * reads only the child whose left edge matches the pager's scroll.
 */
package apistub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.database.HotTopicDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app as Android would, under Robolectric as its host, against the API
 * stand-in. It launches the manifest's launcher activity, lets the welcome timer open home, waits
 * for the topics, prints each page of home (page label and column names) and saves a screenshot of
 * the first page as target/home.png. Not part of the test run:
 * mvn test -Dtest=StartApp [-Dapi.data=other-data.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private View screen;
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        // Robolectric's native graphics look up their JNI classes once, on first use; when one of
        // AQuery's threads came first, decoding a picture, the run at times aborted. Decoding one
        // here, on the main thread, does that lookup before them.
        try (FileInputStream picture = new FileInputStream(ApiServer.PICTURE)) {
            BitmapFactory.decodeFileDescriptor(picture.getFD());
        }
        ApiServer server = new ApiServer(System.getProperty("api.data", ApiServer.DEFAULT_DATA));
        server.pointAppHere();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println(welcome.getLocalClassName() + " opened " + next.getComponent().getShortClassName());
        Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();
        screen = home.getWindow().getDecorView();
        frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 500 && new HotTopicDao(app).getHotTopic() == null; i++) {
            idle(20);
        }
        ViewPager pager = home.findViewById(R.id.pager);
        TextView label = home.findViewById(R.id.page);
        for (int page = pager.getAdapter().getCount() - 2; page > 0; page--) {
            pager.setCurrentItem(page);
            idle(1500);
            System.out.println("Home page " + label.getText() + ": " + String.join(", ", names(pager)));
        }
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of home: " + file.getAbsolutePath());
        server.stop();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** The column names in the grid that the pager shows now. */
    private static List<String> names(ViewPager pager) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            GridView grid = page.getLeft() == pager.getScrollX() ? page.findViewById(R.id.column_table) : null;
            for (int j = 0; grid != null && j < grid.getChildCount(); j++) {
                names.add(((TextView) grid.getChildAt(j).findViewById(R.id.column_name)).getText().toString());
            }
        }
        return names;
    }

    /**
     * Lets the main looper run for a while, as the device's clock would, and the network answer,
     * drawing a frame of the screen each 20 ms so that animations run as they would on one.
     */
    private void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A frame's drawing time, which the screen's own renderer would set.
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            screen.draw(new Canvas(frame));
        }
    }
}
