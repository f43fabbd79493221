package common.outline;

import android.content.Intent;

public class StringBuilderHelper {

    public static Intent newIntent(String action) {
        return new Intent(action);
    }
}
