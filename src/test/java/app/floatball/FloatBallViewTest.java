/*
 * Checks the floating ball under Robolectric: which buttons and age badge show for each setting,
 * where the ball sits, when it opens and closes by itself, how taps reach the listener, and what
 * full-screen mode and the dp and pixel helpers produce. Each test starts from a null singleton
 * and a fresh activity, so no state carries between tests. Time moves only through
 * ExampleRun.frames, which also draws the window, so every check of open or closed follows enough
 * frames for the transition to finish.
 */
package app.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatBallViewTest {
    /**
     * Records listener calls in the order they arrive, so one equality check covers both which
     * buttons fired and their order.
     */
    private final List<String> taps = new ArrayList<>();
    private final FloatBallListener listener = new FloatBallListener() {
        public void onMoreGameClick() {
            taps.add("moreGame");
        }

        public void onKeFuClick() {
            taps.add("keFu");
        }

        public void onYinSiClick() {
            taps.add("yinSi");
        }

        public void onUserClick() {
            taps.add("user");
        }
    };
    private Activity activity;
    private FloatBallView ball;

    @Before
    public void newBall() {
        // The singleton outlives a test in Robolectric's sandbox.
        ReflectionHelpers.setStaticField(FloatBallView.class, "instance", null);
        // Reassigned on each reset, so view() and screenHeight() always read the latest activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ball = FloatBallView.getInstance();
    }

    /**
     * Looks in the current activity; after a mid-test newBall() it no longer finds views of the
     * earlier one.
     */
    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean isOpen() {
        return ((MotionLayout) view(R.id.motionLayout)).getCurrentState() == R.id.floating_ball_end;
    }

    /**
     * The 400 ms of frames let the open or close transition finish before the caller checks the
     * state.
     */
    private void tapBall() {
        view(R.id.icon233).performClick();
        ExampleRun.frames(activity, 400);
    }

    private int screenHeight() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Yields the drawable resource the badge was built from, which tells the 8, 12 and 16 icons
     * apart.
     */
    private int ageIcon() {
        return shadowOf(((ImageView) view(R.id.btnAge8)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showPutsTheBallOverTheContentOnce() {
        ball.setAgeLevel(16);
        ball.setUserButtonVisible(true);
        // With the second flag false, btnYinSi is expected GONE while the other flagged buttons
        // show.
        ball.show(activity, true, false, true, listener);
        assertEquals(View.VISIBLE, view(R.id.btnUser).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnMoreGame).getVisibility());
        assertEquals(View.GONE, view(R.id.btnYinSi).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnKeFu).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnAge8).getVisibility());
        assertEquals(R.drawable.icon16, ageIcon());
        // With no position set, the ball's y is expected to equal pxToDp of the full screen
        // height.
        assertEquals(ball.pxToDp(screenHeight()), view(R.id.motionLayout).getY(), 0);

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A second show() on another activity is expected to add nothing there and to leave the
        // first ball's buttons as they were, btnYinSi included.
        ball.show(other, false, true, false, listener);
        assertNull(other.findViewById(R.id.motionLayout));
        assertEquals(View.GONE, view(R.id.btnYinSi).getVisibility());
    }

    @Test
    public void ageBadgeShowsOnlyForEightTwelveOrSixteen() {
        ball.setAgeLevel(12);
        ball.show(activity, false, false, false, listener);
        assertEquals(R.drawable.icon12, ageIcon());
        // btnUser stays GONE here because setUserButtonVisible(true) is never called in this test.
        assertEquals(View.GONE, view(R.id.btnUser).getVisibility());

        // Resets the singleton and swaps in a new activity, so the level 10 check starts clean; 10
        // is not one of 8, 12 or 16, so no badge shows.
        newBall();
        ball.setAgeLevel(10);
        ball.show(activity, true, true, true, listener);
        assertEquals(View.GONE, view(R.id.btnAge8).getVisibility());
    }

    @Test
    public void opensAfterTheDelayClosesItselfAndTogglesOnTap() {
        ball.show(activity, true, false, true, listener);
        ball.showAfterDelay();
        // After showAfterDelay the ball is still closed at 1400 ms and open by 2000 ms.
        ExampleRun.frames(activity, 1400);
        assertFalse(isOpen());
        ExampleRun.frames(activity, 600);
        assertTrue(isOpen());
        assertEquals(View.GONE, view(R.id.btnYinSi).getVisibility());
        tapBall();
        assertFalse(isOpen());
        // Reopening clears the close still pending from the first opening.
        tapBall();
        // Still open 2800 ms after the reopening tap and closed 1000 ms later.
        ExampleRun.frames(activity, 2400);
        assertTrue(isOpen());
        ExampleRun.frames(activity, 1000);
        assertFalse(isOpen());
        assertEquals(R.id.floating_ball_start, ((MotionLayout) view(R.id.motionLayout)).getCurrentState());
    }

    @Test
    public void tapsWhileOpenReachTheListenerThenCloseTheBall() {
        ball.setUserButtonVisible(true);
        ball.show(activity, true, true, true, listener);
        // A tap while the ball is closed must not reach the listener.
        view(R.id.btnMoreGame).performClick();
        assertTrue(taps.isEmpty());
        for (int id : new int[] {R.id.btnMoreGame, R.id.btnKeFu, R.id.btnYinSi, R.id.btnUser}) {
            tapBall();
            assertTrue(isOpen());
            view(id).performClick();
            ExampleRun.frames(activity, 400);
            assertFalse(isOpen());
        }
        assertEquals(Arrays.asList("moreGame", "keFu", "yinSi", "user"), taps);
    }

    @Test
    public void ageBadgeTapShowsTheAgeNotice() {
        ball.setAgeLevel(8);
        ball.show(activity, true, true, true, listener);
        tapBall();
        view(R.id.btnAge8).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the dialog's fixed title, then that its message names the age 8 set above.
        assertEquals("适龄提示", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("年满 8周岁"));
    }

    @Test
    public void positionSetBeforeShowIsAppliedThenClamped() {
        ball.setFloatPosition(0.25F);
        ball.show(activity, true, true, true, listener);
        View layout = view(R.id.motionLayout);
        // The expected y is pxToDp of twice the fraction times the screen height: 0.25 gives half
        // the height, 3 is held at the value for 1 (twice the height), and -1 is held at 0. A
        // position set after show() is applied at once.
        assertEquals(ball.pxToDp(0.5F * screenHeight()), layout.getY(), 0);
        ball.setFloatPosition(3);
        assertEquals(ball.pxToDp(2 * screenHeight()), layout.getY(), 0);
        ball.setFloatPosition(-1);
        assertEquals(0, layout.getY(), 0);
    }

    @Test
    public void fullScreenModeSetsCutoutModeAndSystemUiFlags() {
        ball.show(activity, true, true, true, listener);
        ball.setFullScreenMode();
        // Exact values the window and the decor view are expected to hold after setFullScreenMode.
        assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(4102, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dpAndPxRoundToTheNearestPixel() {
        ball.show(activity, true, true, true, listener);
        // At 440 dpi the density is 2.75: 10 dp is 27.5 px and rounds to 28, and 10 px is about
        // 3.64 dp and rounds to 4.
        assertEquals(28, ball.dpToPx(10));
        assertEquals(4, ball.pxToDp(10));
    }
}
