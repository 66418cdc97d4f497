package com.weldelia.dudubusapk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.activity.GuideActivity;
import com.weldelia.dudubusapk.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Server;

/**
 * The start. Robolectric is the app's host here, and this class does the host's part only: it
 * starts the server stand-in on loopback, points the app's base URL at it (system property
 * dudubus.api.base), launches the manifest's launcher intent, lets the app run (splash, guide on
 * the first run, main screen), prints the texts the main screen shows and writes a PNG of it.
 * Argument: the PNG's path (default main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    public static void main(String[] args) throws Exception {
        Server server = Server.start(0);
        System.setProperty("dudubus.api.base", server.baseUrl());
        System.setProperty("launch.png", args.length > 0 ? args[0] : "main-screen.png");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        List<String> screens = new ArrayList<String>();
        Activity main = runToMain(screens);
        System.out.println("[launch] screens: " + screens);
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // As the screen composes them: every window the app shows (the activity's, then its
        // pop-ups such as the banner), each placed by its gravity and offsets, with its alpha and dim.
        Object global = WindowManagerGlobal.getInstance();
        List<View> windows = new ArrayList<View>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        System.out.println("[launch] " + main.getClass().getSimpleName() + " shows:");
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            WindowManager.LayoutParams lp = params.get(i);
            if (window.getVisibility() != View.VISIBLE || window.getWidth() == 0) {
                continue;
            }
            List<String> texts = new ArrayList<String>();
            collectTexts(window, texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            canvas.saveLayerAlpha(0, 0, window.getWidth(), window.getHeight(), (int) (lp.alpha * 255));
            window.draw(canvas);
            canvas.restore();
            canvas.restore();
        }
        String png = System.getProperty("launch.png", "main-screen.png");
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[launch] picture: " + png + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /**
     * Plays the host from the launcher intent on: creates each activity the app starts, destroys
     * each one that finishes, and on the guide swipes to its last page and taps its start button,
     * as a user does. Returns the main screen once it has run for a while (its server answers
     * arrive meanwhile). The names of the screens passed through go to screens.
     */
    public static Activity runToMain(List<String> screens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; the Robolectric host gives none.
        MyApplication.getCommonParams().put("device_id", "robolectric-host");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();
        ActivityController<? extends Activity> top = null;
        int mainTicks = 0;
        // On the first visit the home screen plays its welcome animation for 5.65 s before it loads.
        for (int tick = 0; tick < 600 && mainTicks < 80; tick++) {
            if (intent != null) {
                if (top != null && !top.get().isFinishing()) {
                    top.pause().stop();
                }
                top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup();
                running.add(top);
                screens.add(top.get().getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(running)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    running.remove(controller);
                }
            }
            Activity current = top.get();
            if (current instanceof GuideActivity && tick % 10 == 9) {
                ((ViewPager) current.findViewById(R.id.guideIM)).setCurrentItem(3);
                current.findViewById(R.id.startup).performClick();
            }
            intent = current instanceof MainActivity ? null : shadowOf(app).getNextStartedActivity();
            if (current instanceof MainActivity) {
                mainTicks++;
            }
        }
        return top.get();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
