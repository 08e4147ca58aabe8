package app.floatball;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts ExampleActivity under Robolectric, lets the ball open, taps More games and prints what
 * happened. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /** Runs the clock in frame steps, drawing the window each step, as MotionLayout moves only when drawn. */
    public static void frames(Activity activity, long millis) {
        // The draw only has to run, so a 64 by 64 bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Frames are 16 ms apart, about 60 per second. 2000 ms gives 125 steps, and any remainder
        // adds one more step.
        for (long time = 0; time < millis; time += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void run() {
        // Log output goes to the console beside the printed lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        String[] names = {"User", "More games", "Customer service", "Privacy", "Age badge"};
        int[] ids = {R.id.btnUser, R.id.btnMoreGame, R.id.btnKeFu, R.id.btnYinSi, R.id.btnAge8};
        for (int i = 0; i < ids.length; i++) {
            boolean shows = activity.findViewById(ids[i]).getVisibility() == View.VISIBLE;
            System.out.println(names[i] + (shows ? " shows" : " is hidden"));
        }
        // 2000 ms outlasts the open delay; the tests still find the ball shut at 1400 ms.
        frames(activity, 2000);
        MotionLayout ball = activity.findViewById(R.id.motionLayout);
        System.out.println("Ball open: " + (ball.getCurrentState() == R.id.floating_ball_end));
        // Tapped only once the ball is open, because a tap on a closed ball reaches no listener.
        activity.findViewById(R.id.btnMoreGame).performClick();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
