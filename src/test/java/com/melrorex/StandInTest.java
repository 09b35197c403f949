package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.FileProvider;

import com.melrorex.model.DrawerItemModel;
import com.melrorex.nodejs.ChatSocketConnection;
import com.melrorex.nodejs.SocketConnection;
import com.melrorex.utility.Constant;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.SocketServer;

/**
 * Test support: the stand-in API server (and, where a test asks, the socket.io stand-in) on a
 * loopback address, the host settings the app needs, and a seed user logged in through LoginActivity.
 * The API server listens on port 80, since the chat calls go to Constant.BASE_URL_BASE; the socket
 * server on BASE_URL_BASE:3000, as nodejs/SocketUtils builds it. -Dcriczar.host picks another
 * loopback address (127.0.0.2, ...), so that two builds can run side by side.
 */
public abstract class StandInTest {

    protected static final String HOST = System.getProperty("criczar.host", "127.0.0.1");
    protected static final String SEED_MOBILE = "9800000002";
    protected static final String SEED_PASSWORD = "Baba1234";

    protected ApiServer server;
    protected SocketServer socket;

    @Before
    public void startStandIns() {
        // Retrofit 2.9 delivers callbacks on the main looper only on its Android platform, which it
        // picks when java.vm.name is "Dalvik"; otherwise they would run on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
        server = new ApiServer(HOST, 80);
        server.start();
        Constant.BASE_URL_BASE = "http://" + HOST;
        Constant.API = Constant.BASE_URL_BASE + "/api/v3/";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // An installed app is signed; the splash screen logs its key hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.melrorex").signatures = new Signature[]{new Signature("0102")};
        // FileProvider keeps the roots it read first, but each test has folders of its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopStandIns() {
        // The app's socket singletons outlive the test, as they would not outlive the app's process.
        SocketConnection.getInstance().disconnectFromSocket();
        ReflectionHelpers.setStaticField(SocketConnection.class, "instance", null);
        ChatSocketConnection.getInstance().disconnectFromSocket();
        ReflectionHelpers.setStaticField(ChatSocketConnection.class, "instance", null);
        if (socket != null) {
            socket.stop();
        }
        server.stop();
    }

    /**
     * Starts the socket.io stand-in beside the API server, while java.vm.name is not "Dalvik":
     * Netty reads that name as Android and its HTTP server then closes every connection unanswered.
     */
    protected void startSocketServer() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "OpenJDK");
        try {
            socket = new SocketServer(HOST, 3000, server);
            socket.start();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Logs the seed user in through LoginActivity, which stores the session; returns the intent for HomeActivity. */
    protected Intent logIn() throws InterruptedException {
        return logIn(SEED_MOBILE, SEED_PASSWORD);
    }

    /** Logs a seed user in through LoginActivity; returns the intent for HomeActivity. */
    protected Intent logIn(String mobile, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etMobileNumber, mobile);
        type(login, R.id.edPassword, password);
        login.findViewById(R.id.txtLogin).performClick();
        Intent toHome = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        return toHome;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of a TextView in a view, a screen or a fragment's view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    /** The page HomeActivity shows in its frame. */
    protected static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /**
     * Shows HomeActivity's page of a menu id (for -1, the one a tap has just asked for) and returns
     * its view once a new page of that type is in the frame.
     */
    protected static View show(HomeActivity home, int id, Class<? extends Fragment> type) throws InterruptedException {
        Fragment before = page(home);
        if (id != -1) {
            home.setFragmentOnItemSelect(id);
        }
        idleUntil(type.getSimpleName() + " is not shown", () -> type.isInstance(page(home)) && page(home) != before && page(home).getView() != null);
        return page(home).getView();
    }

    /** Taps the last entry of the drawer group with that label, as the user does; returns that entry. */
    protected static DrawerItemModel.ChildItemModel tapLastInDrawerGroup(HomeActivity home, String groupLabel) {
        ExpandableListView drawer = home.findViewById(R.id.drawerExpandableList);
        for (int g = 0; g < drawer.getExpandableListAdapter().getGroupCount(); g++) {
            DrawerItemModel group = (DrawerItemModel) drawer.getExpandableListAdapter().getGroup(g);
            if (groupLabel.equals(group.getModule_name())) {
                int c = group.getChildItem().size() - 1;
                drawer.expandGroup(g);
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                return group.getChildItem().get(c);
            }
        }
        throw new AssertionError("no drawer group " + groupLabel);
    }

    /** A fragment of the given type that the screen holds, or null. */
    protected static <T extends Fragment> T find(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs a step with neither mobile data nor Wi-Fi, as CheckNet asks for them, then gives both back. */
    protected static void whileOffline(Context context, Runnable step) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        step.run();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** The message of the latest dialog, or null. */
    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the paused main looper until the condition holds (10 s at most), letting the servers answer. */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Runs the paused main looper until the activity starts another one (10 s at most). */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        idleUntil("no screen was started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
