package com.melrorex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melrorex.SplashActivity;
import com.melrorex.utility.Constant;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import standin.ApiServer;
import standin.SocketServer;

/**
 * The app's start (not a test): starts the stand-in API and socket servers on the host given by
 * -Dcriczar.host (default 127.0.0.1; the socket server on port 3000, the API server on
 * -Dcriczar.apiPort or a free port), points the app at them, and runs the app under Robolectric
 * from SplashActivity. It follows each activity the app starts by itself and saves one screenshot
 * per activity reached under target/screens/ (01-SplashActivity.png, ...), and stops when the app
 * starts no new activity.
 *
 * Run it with: mvn -B test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static final String HOST = "criczar.host";
    static final String API_PORT = "criczar.apiPort";
    static final String SCREENS = "criczar.screens";
    static final int SOCKET_PORT = 3000;

    /** Activities followed at most, so a screen that keeps restarting itself cannot loop forever. */
    private static final int MAX_SCREENS = 20;
    /** Simulated time a screen is given to start the next one (the splash timer is 3 s). */
    private static final Duration WAIT = Duration.ofSeconds(10);
    private static final Duration STEP = Duration.ofMillis(100);

    public static void main(String[] args) throws Exception {
        String host = System.getProperty(HOST, "127.0.0.1");
        System.setProperty(HOST, host);

        ApiServer api = new ApiServer(host, Integer.getInteger(API_PORT, 0));
        api.start();
        int apiPort = api.getPort();
        System.setProperty(API_PORT, String.valueOf(apiPort));
        SocketServer socket = new SocketServer(host, SOCKET_PORT, api);
        socket.start();
        // Set after the socket stand-in starts: Netty takes "Dalvik" for Android and would not answer.
        // Retrofit 2.9 calls its callbacks on the main looper (as the app's screens expect) only
        // on its Android platform, which it picks when java.vm.name is "Dalvik", as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        System.out.println("API server: http://" + host + ":" + apiPort + "/api/v3/, socket server: http://"
                + host + ":" + SOCKET_PORT);
        Result result;
        try {
            result = new JUnitCore().run(AppStart.class);
        } finally {
            socket.stop();
            api.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Point the app at the stand-ins before any of its classes reads the addresses (the socket
        // address is read when nodejs/SocketUtils and ChatSocketUtils load).
        String host = System.getProperty(HOST, "127.0.0.1");
        Constant.BASE_URL_BASE = "http://" + host;
        Constant.API = "http://" + host + ":" + System.getProperty(API_PORT) + "/api/v3/";

        // An installed app is signed; the splash screen logs its key hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melrorex").signatures = new Signature[]{new Signature("0102")};

        File screens = new File(System.getProperty(SCREENS, "target/screens"));
        screens.mkdirs();
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int screen = 1; controller != null; screen++) {
            Activity activity = controller.get();
            settle();
            File png = new File(screens, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
            screenshot(activity, png);
            System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + png);

            Intent next = screen < MAX_SCREENS ? waitForNextActivity() : null;
            if (next == null) {
                System.out.println("No new activity started; the start ends on " + activity.getClass().getSimpleName());
                return;
            }
            // The screen the user leaves goes to the background, and away if it finished itself.
            controller.pause().stop();
            if (activity.isFinishing()) {
                controller.destroy();
            }
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            controller = Robolectric.buildActivity(nextClass, next).setup();
        }
    }

    /** Lets answers from the stand-in servers (posted to the main looper from other threads) arrive. */
    private static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20; i++) {
            looper.idle();
            Thread.sleep(50);
        }
        looper.idle();
    }

    /** Runs the app's timers and callbacks until it starts another activity, or WAIT has passed. */
    private static Intent waitForNextActivity() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (Duration waited = Duration.ZERO; waited.compareTo(WAIT) < 0; waited = waited.plus(STEP)) {
            looper.idleFor(STEP);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Intent later;
                while ((later = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    System.out.println("Also started (not followed): " + later);
                }
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
