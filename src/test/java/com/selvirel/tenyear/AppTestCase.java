package com.selvirel.tenyear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.util.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started in this process and reset to its seed data
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendServer.start();
        backend.reset();
    }

    /** Ends the test only once the requests it started have answered, so that no answer reaches the next test. */
    @After
    public void finishRequests() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the requests to finish", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0
                && shadowOf(getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds (answers arrive from the network threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // a frame's time, so that layout passes (and the spinners' selection callbacks) run too
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <A extends Activity> A launch(Class<A> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            return (A) Robolectric.buildActivity(
                    (Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the main screen, which stores the type maps (skills, courses, scopes) the other screens read. */
    protected static MainActivity startMain() {
        MainActivity main = launch(MainActivity.class);
        waitFor("the type maps", () -> SPUtil.getStudentJO() != null && SPUtil.getTeacherJO() != null
                && SPUtil.getSkillTypes() != null && SPUtil.getCourseTypes() != null);
        return main;
    }

    /** Hands the result that the started activity set back to the one that asked for it. */
    protected static void returnResult(Activity from, Activity started) {
        shadowOf(from).receiveResult(new Intent(from, started.getClass()), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** The backend's row of that table whose key has that id, as the calls left it. */
    protected JSONObject record(String table, String key, int id) {
        return backend.table(table).stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue(key) == id).findFirst().get();
    }

    /** Keeps the seed user as the login screen would, without sending the update broadcast. */
    protected User logIn(int userId) {
        User user = JSON.parseObject(record("Users", "UserId", userId).toJSONString(), User.class);
        SPUtil.setLoginUser(null, user, false);
        return user;
    }

    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(lastToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A finger on the view's centre, held that long, which reaches whichever child a user's would. */
    protected static void touch(View view, long heldMillis) {
        long downAt = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    protected static void tap(View view) {
        touch(view, 50);
    }

    protected static void longPress(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** The fragments of that type that the manager holds, in the order they were added. */
    protected static <F extends Fragment> List<F> fragments(FragmentManager manager, Class<F> type) {
        List<F> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
        }
        return found;
    }

    /** Lays the list out and hands back the row at that position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** Waits until the list holds that many rows. */
    protected static void waitForRows(View root, int listId, int rows) {
        waitFor(rows + " rows", () -> count(root, listId) == rows);
    }

    /** A file as the camera or the photo picker leaves it on the device. */
    protected static File pictureFile(String name) throws IOException {
        File file = new File(BaseApplication.loadFolderName, name);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/data/files/photo.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Chooses "相册选取" in the image dialog and answers the picker with the file, as the device's picker does. */
    protected static void pickPhoto(Activity activity, File file) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    /** Opens the chooser that the row starts, taps those of its rows and confirms, handing the choice back. */
    protected static void choose(Activity from, int rowId, int... rows) {
        click(from, rowId);
        Activity chooser = next(from);
        for (int position : rows) {
            row(chooser.findViewById(R.id.choose_skill_list), position).performClick();
        }
        click(chooser, R.id.yyt_title_right_text);
        returnResult(from, chooser);
    }

    /** Takes the device off the network; requests then stop before they are sent. */
    protected static void dropNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Presses the right (confirm) button of the app's latest own dialog. */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
    }
}
