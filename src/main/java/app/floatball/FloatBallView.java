/*
 * Shows a collapsible floating ball over one activity and passes taps on its buttons to a
 * listener. show attaches an inflated layout to the activity's content frame once and wires every
 * button. setAgeLevel and setUserButtonVisible store values that show reads once, so they only
 * take effect when called before it; setFloatPosition works both before and after show. A Handler
 * moves the MotionLayout between its start (collapsed) and end (expanded) states: showAfterDelay
 * queues an expand, a finished expand queues a collapse three seconds later, and a transition
 * leaving the collapsed state clears the queue. Clicks act only while the ball is expanded, and
 * then collapse it at once.
 */
package app.floatball;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * One shared instance from getInstance holds the host activity and view state between calls.
 */
public class FloatBallView implements View.OnClickListener {
    private static FloatBallView instance;
    private Activity activity;
    private FloatBallListener listener;
    public String logTag = "FloatBtn";
    /**
     * Id of the MotionLayout state that last finished a transition, set in onTransitionCompleted;
     * it starts at 0, which matches neither state id, so clicks are ignored until the first
     * transition completes.
     */
    private int ballState = 0;
    /**
     * Set on the first show call and never cleared here, so every later show call returns without
     * doing anything.
     */
    private boolean shown = false;
    private MotionLayout ballLayout;
    private View rootView;
    // what == 66 expands the ball, anything else collapses it
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 66) {
                FloatBallView.this.ballLayout.transitionToState(R.id.floating_ball_end);
                return;
            }
            FloatBallView.this.ballLayout.transitionToState(R.id.floating_ball_start);
        }
    };
    /**
     * Set when setFloatPosition runs before show, so show reapplies the stored floatPosition
     * instead of the 0.5 default.
     */
    private boolean positionPending = false;
    private float floatPosition = 0.0F;
    private boolean userButtonVisible = false;

    /**
     * Only the values 8, 12 and 16 make show display the age button; any other value hides it.
     */
    private int ageLevel = 0;

    private FloatBallView() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so settings
     * stored before show are still there when show runs.
     */
    public static FloatBallView getInstance() {
        if (instance == null) {
            instance = new FloatBallView();
        }
        return instance;
    }

    /**
     * Multiplies by screen density and adds 0.5, so the int cast rounds to nearest for
     * non-negative input: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. activity is assigned only
     * in show, so calling this or pxToDp before show throws NullPointerException.
     */
    public int dpToPx(float dp) {
        return (int) (dp * this.activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int pxToDp(float px) {
        return (int) (px / this.activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Does nothing until show has stored an activity.
     */
    public void setFullScreenMode() {
        if (activity != null) {
            // Display cutout mode exists only from API 28; short-edges lets content extend into
            // the cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(attributes);
            }
            // Hides the navigation and status bars; immersive-sticky lets a swipe show them
            // briefly before they hide again.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void show(final Activity hostActivity, boolean showMoreGame, boolean showYinSi, boolean showKeFu, FloatBallListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        activity = hostActivity;
        this.listener = listener;
        // android.R.id.content is the frame that holds the activity's own layout, so adding
        // rootView there lays the ball over the existing content.
        FrameLayout contentFrame = hostActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = LayoutInflater.from(hostActivity).inflate(R.layout.floating_ball_layout, null, false);
        contentFrame.addView(rootView);
        ballLayout = rootView.findViewById(R.id.motionLayout);
        View userView = rootView.findViewById(R.id.btnUser);
        userView.setOnClickListener(this);
        // userButtonVisible is read only here, so setUserButtonVisible must be called before show.
        if (userButtonVisible) {
            userView.setVisibility(View.VISIBLE);
        } else {
            userView.setVisibility(View.GONE);
        }

        View moreGameView = this.rootView.findViewById(R.id.btnMoreGame);
        moreGameView.setOnClickListener(this);
        if (showMoreGame)
            moreGameView.setVisibility(View.VISIBLE);
        else
            moreGameView.setVisibility(View.GONE);
        View keFuView = this.rootView.findViewById(R.id.btnKeFu);
        keFuView.setOnClickListener(this);
        if (showKeFu)
            keFuView.setVisibility(View.VISIBLE);
        else
            keFuView.setVisibility(View.GONE);
        View yinSiView = this.rootView.findViewById(R.id.btnYinSi);
        yinSiView.setOnClickListener(this);
        if (showYinSi)
            yinSiView.setVisibility(View.VISIBLE);
        else
            yinSiView.setVisibility(View.GONE);

        // One ImageView serves all three age ratings with a different drawable for each, and only
        // those three levels get a click listener.
        ImageView ageView = this.rootView.findViewById(R.id.btnAge8);
        if (ageLevel == 8) {
            ageView.setOnClickListener(this);
            ageView.setImageResource(R.drawable.icon8btn);
            ageView.setVisibility(View.VISIBLE);
        } else if (ageLevel == 12) {
            ageView.setOnClickListener(this);
            ageView.setImageResource(R.drawable.icon12);
            ageView.setVisibility(View.VISIBLE);
        } else if (ageLevel == 16) {
            ageView.setOnClickListener(this);
            ageView.setImageResource(R.drawable.icon16);
            ageView.setVisibility(View.VISIBLE);
        } else {
            ageView.setVisibility(View.GONE);
        }

        ballLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                Log.e("motionLayout", "onTransitionCompleted:" + currentId);
                // onClick checks this recorded state to decide whether taps are allowed.
                FloatBallView.this.ballState = currentId;
                if (currentId == R.id.floating_ball_end) {
                    // collapse again after a while
                    FloatBallView.this.handler.sendEmptyMessageDelayed(1, 3000L);
                }
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                Log.e("motionLayout", "onTransitionStarted" + startId + "....." + endId);
                int ballStartId = R.id.floating_ball_start;
                Log.e("motionLayout", "onTransitionStarted" + ballStartId);
                // A transition leaving the collapsed state means expansion has begun, so every
                // queued expand or collapse message is dropped.
                if (startId == ballStartId) {
                    Log.e("motionLayout", "onTransitionStarted floating_ball_start");
                    FloatBallView.this.handler.removeCallbacksAndMessages(null);
                } else if (startId == R.id.floating_ball_end) {
                    Log.e("motionLayout", "onTransitionStarted floating_ball_end");
                }
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
            }
        });

        // Uses a position stored by an earlier setFloatPosition call, and otherwise 0.5.
        if (this.positionPending) {
            setFloatPosition(this.floatPosition);
        } else {
            setFloatPosition(0.5F);
        }
    }

    public void setAgeLevel(int level) {
        this.ageLevel = level;
    }

    /**
     * Stores the fraction even before show, so it can be applied later. Once the ball is shown,
     * the fraction is doubled and clamped to 0..2, multiplied by the display height in pixels and
     * passed through pxToDp to become the layout's Y. For example, 0.3 on a 1920-pixel-high
     * display at density 3 gives 0.6 × 1920 = 1152, then 1152 / 3 + 0.5 = 384.5, cast to 384.
     */
    public void setFloatPosition(float position) {
        Log.i(logTag, "setFloatViewPosition " + position);
        floatPosition = position;
        if ((this.activity != null) && (ballLayout != null)) {
            Log.i(logTag, "setFloatViewPosition1 ");
            position *= 2.0F;
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            Log.i(logTag, "x = " + width + ",y = " + height);
            // Inputs above 1 or below 0 land on these bounds after doubling.
            if (position > 2.0F) {
                position = 2.0F;
            } else if (position < 0.0F) {
                position = 0.0F;
            }
            ballLayout.setY(pxToDp(position * height));
        } else {
            // applied later once the view has been shown
            Log.i(logTag, "setFloatViewPosition2 ");
            positionPending = true;
        }
    }

    public void setUserButtonVisible(boolean visible) {
        userButtonVisible = visible;
    }

    /**
     * Needs ballLayout, which exists only after show; before that it only logs. Message 66 expands
     * the ball after 1.5 seconds.
     */
    public void showAfterDelay() {
        if (ballLayout != null) {
            Log.e(logTag, "is not nulllllll");
            handler.sendEmptyMessageDelayed(66, 1500L);
        } else {
            Log.e(logTag, "is nullllll");
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Taps count only while the expanded state is the last completed one.
        if (ballState == R.id.floating_ball_end) {
            if (clickedView.getId() == R.id.btnMoreGame) {
                Log.e(logTag, "btnMoregame");
                if (listener != null) {
                    listener.onMoreGameClick();
                }
            } else if (clickedView.getId() == R.id.btnKeFu) {
                Log.e(logTag, "btnKeFu");
                if (listener != null) {
                    listener.onKeFuClick();
                }
            } else if (clickedView.getId() == R.id.btnYinSi) {
                Log.e(logTag, "btnYinSi");
                if (listener != null) {
                    listener.onYinSiClick();
                }
            } else if (clickedView.getId() == R.id.btnUser) {
                Log.e(logTag, "btnYinSi");
                if (listener != null) {
                    listener.onUserClick();
                }
            } else if (clickedView.getId() == R.id.btnAge8) {
                Log.d(logTag, "btnAge8");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("适龄提示");
                builder.setMessage(
                        "1）本游戏是一款休闲游戏，适用于年满 " + ageLevel + "周岁及以上的用户，建议未成年人在家长监护下使用游戏产品。\n\n" +
                                "2）本游戏关卡多种多样,内容搞笑风趣,需要玩家脑洞大开，欢乐的休闲玩法感受全新的挑战。游戏中没有基于文字和语音的陌生人社交系统。\n\n" +
                                "3）本游戏中有用户实名认证系统，游戏中有用户实名认证系统，未实名账号不能登录游戏。认证为未成年的用户将接受以下管理：\n" +
                                "游戏中无付费内容。\n未成年玩家可在周五、周六、周日和法定节假日每日20时至21时登录游戏，其他时间无法登陆游戏。\n\n" +
                                "4）本游戏休闲解密为主题，玩法简单，有趣的解密能提升和发挥想象力。");
                builder.setPositiveButton("确定", null);
                builder.show();
            }
            // Any tap in the expanded state, whether or not it matched a button, clears queued
            // messages and collapses the ball at once.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        } else {
            Log.e(this.logTag, "没展开不能点击");
        }
    }
}
