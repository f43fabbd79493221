package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.midaza.xuanliao.R;

/**
 * Disables the "send code" button and shows the seconds left each tick; at the end the button
 * gets its text back and is enabled again.
 */
public class SendCodeTimer extends CountDownTimer {

    private final Context context;
    private final TextView button;
    private final CharSequence text;

    public SendCodeTimer(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(context.getString(R.string.send_code_countdown, (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
