package app.floatball;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * A game's activity in short: it shows the ball with every button and opens it after the delay;
 * each tap shows a Toast that names the button.
 */
public class ExampleActivity extends Activity implements FloatBallListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatBallView ball = FloatBallView.getInstance();
        // 12 is one of 8, 12 or 16, so the age badge shows.
        ball.setAgeLevel(12);
        ball.setUserButtonVisible(true);
        // The three flags show More games, Privacy and Customer service, in that order.
        ball.show(this, true, true, true, this);
        // Opens the ball by itself once its delay runs out.
        ball.showAfterDelay();
    }

    private void toast(String button) {
        Toast.makeText(this, button + " tapped", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMoreGameClick() {
        toast("More games");
    }

    @Override
    public void onKeFuClick() {
        toast("Customer service");
    }

    @Override
    public void onYinSiClick() {
        toast("Privacy");
    }

    @Override
    public void onUserClick() {
        toast("User");
    }
}
