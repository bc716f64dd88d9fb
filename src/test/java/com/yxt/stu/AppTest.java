package com.yxt.stu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.activities.ActSplashScreen;
import com.gallalio.activities.LoginActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.view.XListView;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vscreen.VLoginAct;
import com.v2.vscreen.VMainNewAct;
import com.view.library.wheel.LoopView;
import com.xy.network.okhttp.VOkHttpUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import schoolstub.Db;
import schoolstub.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the school's stand-in server runs for each test class, fresh from its seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Test activities are never destroyed, so their subscribers would hear the next test's events: each test gets new buses. */
    @Before
    public void newEventBuses() throws Exception {
        for (Class<?> bus : new Class<?>[]{de.greenrobot.event.EventBus.class, org.greenrobot.eventbus.EventBus.class}) {
            Field f = bus.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** FileProvider keeps the storage roots it first saw, and each test has other ones: it forgets them. */
    @Before
    public void freshFileProvider() throws Exception {
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle(20);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every call the client has sent so far is answered, and its answer handled. */
    public static void answered(OkHttpClient client) {
        Dispatcher d = client.dispatcher();
        waitFor("answers", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        idle(50);
    }

    /** answered(client) for the app's VOkHttpUtils client, which most screens send through. */
    public static void answered() {
        answered(VOkHttpUtils.getInstance().getOkHttpClient());
    }

    /** answered(client) for MyInterfaceIml's client, which the older student screens send through. */
    public static void answeredOld() throws Exception {
        Field client = MyInterfaceIml.class.getDeclaredField("client");
        client.setAccessible(true);
        answered((OkHttpClient) client.get(null));
    }

    /** The XListView's listener, which a pull (onRefresh) or a scroll to the end (onLoadMore) calls. */
    public static XListView.IXListViewListener listener(XListView list) throws Exception {
        Field f = XListView.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (XListView.IXListViewListener) f.get(list);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the app started next (waiting for it when an answer starts it), created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (app.peekNextStartedActivity() == null) {
            waitFor("an activity to start", () -> app.peekNextStartedActivity() != null);
        }
        Intent intent = app.getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Logs in from the launcher as the seeded teacher, as a user does; returns the main screen once its first answers are handled. */
    public static VMainNewAct login() {
        launch(ActSplashScreen.class);
        idle(1000);
        VLoginAct a = next(VLoginAct.class);
        a.edtPNumber.setText("teacher01");
        a.edtPwd.setText("123456");
        tap(a.cb_xy);
        tap(a.btnLogin);
        waitFor("login", () -> a.isFinishing());
        VMainNewAct main = next(VMainNewAct.class);
        answered();
        return main;
    }

    /**
     * The older LoginActivity, which only an Intent starts, with the fields filled and the phone permission granted.
     * Its screens set up only with background data allowed, which a device always reports and Robolectric does not.
     */
    public static LoginActivity studentLoginScreen(String account, String password) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setBackgroundDataSetting(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity a = launch(LoginActivity.class);
        ((EditText) a.findViewById(R.id.user_name)).setText(account);
        ((EditText) a.findViewById(R.id.pwd)).setText(password);
        return a;
    }

    /** Logs in as the seeded student through the older LoginActivity; returns MainActivity. */
    /** Stores a fresh token of the seeded user as a login does, for a screen opened from an Intent. */
    public static void signedIn(String account) {
        String token;
        synchronized (server.db()) {
            token = server.db().newToken(server.db().user(account));
        }
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", token);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "loginAccount", account);
    }

    /** Ends the teacher's only running class course (301), or runs it again, as its details tab does. */
    public static void classEnded(boolean ended) {
        synchronized (server.db()) {
            Db.find(server.db().classCourses, "pid", "301").addProperty("isFinish", ended ? "1" : "0");
        }
    }

    public static MainActivity studentLogin() {
        LoginActivity a = studentLoginScreen("student01", "111111");
        tap(a.findViewById(R.id.bn_login));
        waitFor("student login", () -> a.isFinishing());
        return next(MainActivity.class);
    }

    /** Drags the wheel of the open picker to the item (rows are 2.2 x the 20sp text the screens set) and confirms. */
    public static void choose(int index) throws InterruptedException {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View pop = windows.get(windows.size() - 1);
        LoopView wheel = pop.findViewById(R.id.pop_loopview);
        float y = 500;
        float to = y - index * (int) (2.2f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, wheel.getResources().getDisplayMetrics()));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 9000, MotionEvent.ACTION_UP, 10, to, 0));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(30);
            idle(10);
        }
        tap(pop.findViewById(R.id.tv_select_sure));
    }

    /** The texts of the visible TextViews (and hints of empty fields) under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String screen(Activity a) {
        return String.join("\n", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first visible view under root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " on " + a.getClass().getSimpleName() + ":\n" + screen(a), v);
        tap(v);
    }

    /** Clicks the row of a list (AdapterView) that shows the text, as a tap on the row does. */
    public static void clickRow(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int p = list.getPositionForView(v);
        list.performItemClick(v, p, list.getItemIdAtPosition(p));
        idle(0);
    }

    /**
     * A tap lands on the view or, when it takes no clicks, on the nearest ancestor that does; then the main loop runs
     * (ButterKnife's click debouncing re-enables clicks from there).
     */
    public static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(0);
    }
}
