package app.floatball;

/**
 * Told by FloatBallView when a button of the open ball is tapped; the host activity implements it.
 */
public interface FloatBallListener {
    /**
     * Each is called only when the ball is open, and the ball then closes.
     */
    void onMoreGameClick();

    void onKeFuClick();

    void onYinSiClick();

    void onUserClick();
}
