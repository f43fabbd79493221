package lib.app.core.util;

import android.widget.TextView;

import app.util.SendCodeTimer;

public class CountdownHelper {

    /**
     * Starts the 60 s "send the code again" countdown on the button.
     */
    public static void startCountdown(TextView button) {
        new SendCodeTimer(button.getContext(), 60 * 1000L, 1000L, button).start();
    }
}
