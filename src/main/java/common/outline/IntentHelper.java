/*
 * Builds an Intent with only the given action set, nothing else.
 */
package common.outline;

import android.content.Intent;

public class IntentHelper {

    public static Intent newIntent(String action) {
        return new Intent(action);
    }
}
