/*
 * Base class for the Robolectric UI tests. Before each test, one static StubApiServer is started
 * if none exists, its address is put in the system property shoppingguide.api, and RxJava's IO
 * scheduler is replaced by an immediate one. start() then builds IndexActivity, and the helpers
 * click views, look them up in the shown fragment or pager page, and run the main looper until
 * work settles. After each test, resetHooks restores RxJava and restarts the server if a test
 * stopped it.
 */
package com.zennonor.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.index.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import apiserver.StubApiServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The setup every test shares: the stub API server with the setting pointed at it, requests run
 * at once, and IndexActivity started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    protected static StubApiServer server;
    private static boolean stopped;
    protected IndexActivity activity;
    protected ActivityController<IndexActivity> controller;

    @Before
    public void startServer() {
        if (server == null) {
            // Port 0 lets the system choose a free port, which start() then stores for getAddress.
            server = new StubApiServer(0);
            server.start();
        }
        System.setProperty("shoppingguide.api", server.getAddress());
        // IO work then runs on the calling thread, so a request ends inside the start or click
        // that sends it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
        // A test that stopped the server leaves it running again for the next test.
        serverUp();
    }

    protected IndexActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
    }

    protected IndexActivity start(Intent intent) {
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    protected void tab(int index) {
        click(((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(index));
    }

    protected void settle() {
        // Runs the main looper over 5 steps of 500 ms, 2.5 s of clock time, so that tasks posted
        // during one step also run; anything due later stays queued.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        // Only the first fragment that is not hidden is searched; if the id is not in it, the
        // result is null even when another fragment holds it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return (T) fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }

    /** The root view of the page the shown tab's view pager shows. */
    protected View page() {
        return currentPage((ViewPager) find(R.id.viewpager)).getView();
    }

    protected View withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is by containment with case ignored; the first match in traversal order wins,
        // and none gives null.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    protected Fragment currentPage(ViewPager pager) {
        return currentPage(activity.getSupportFragmentManager(), pager);
    }

    private Fragment currentPage(FragmentManager manager, ViewPager pager) {
        for (Fragment fragment : manager.getFragments()) {
            // The page is the fragment whose view sits directly in the pager and whose
            // user-visible hint is set; child fragment managers are searched depth first.
            if (fragment.getView() != null && fragment.getView().getParent() == pager && fragment.getUserVisibleHint()) {
                return fragment;
            }
            // Only added fragments have their child managers queried.
            Fragment child = fragment.isAdded() ? currentPage(fragment.getChildFragmentManager(), pager) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected Intent nextStartedActivity() {
        // Takes the oldest recorded started activity off the queue, or gives null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected void serverDown() {
        server.stop();
        stopped = true;
    }

    protected void serverUp() {
        if (stopped) {
            // The same port keeps the address already set in the system property valid.
            server = new StubApiServer(server.getPort());
            server.start();
            stopped = false;
        }
    }
}
