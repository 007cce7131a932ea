/*
 * Base for the app's Robolectric tests: each test gets a fresh ApiServer, and afterwards the login
 * singleton is cleared so role and token don't leak into the next test. The static helpers start
 * activities, step the paused main looper, wait on conditions, and read lists and texts off the
 * screen.
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import apiserver.ApiServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obberex.lxnyy.core.LoginUserMgr;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test against the stand-in API server; helpers to drive the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
    }

    @After
    public void stopServer() {
        server.stop();
        LoginUserMgr.getInstance().setToken(null);
        LoginUserMgr.getInstance().getUserInfo().setRoleCodeList(new ArrayList<>());
    }

    /** Runs the main looper (and its clock) until done, while the io threads answer. */
    static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // Fails after 500 passes; with a 10 ms sleep in each pass, that is at least five
            // seconds of waiting.
            assertTrue("timed out", i < 500);
            idle();
            try {
                // The real sleep gives background threads time to answer, while idle advances only
                // the looper's clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle flushes main-thread work queued as the condition became true.
        idle();
    }

    static void idle() {
        // Runs the tasks due within the next 20 ms of the paused looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, intent(type));
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The activity that from started last, started in its turn. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so a second call sees the next one; the result is null
        // when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static Fragment shown(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<?> rows(View root) {
        // getOriginAdapter unwraps the SwipeRecyclerView's own adapter to reach the
        // BaseQuickAdapter and its data.
        return ((BaseQuickAdapter<?, ?>) ((SwipeRecyclerView) root.findViewById(R.id.recyclerview)).getOriginAdapter()).getData();
    }

    static View row(View root, int position) {
        // Idles first so the list has laid out and bound its holders; a row that is not laid out
        // gives a null holder, and this line then throws.
        idle();
        return ((SwipeRecyclerView) root.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the list to its end, as a user asks for more. */
    static void loadMore(View root) {
        SwipeRecyclerView list = root.findViewById(R.id.recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // The scroll callbacks are called directly, with a drag state first, instead of simulating
        // touch events.
        list.onScrollStateChanged(SwipeRecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 1);
    }

    String lastCall() {
        return server.seen.get(server.seen.size() - 1);
    }
}
