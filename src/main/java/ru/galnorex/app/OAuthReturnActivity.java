/*
 * Passes an incoming return link on to MainActivity and finishes immediately.
 */
package ru.galnorex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class OAuthReturnActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isHistoryLaunch = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        Intent mainIntent = new Intent(this, MainActivity.class);
        // A launch from recents forwards no data, so a stale link is not replayed.
        if (!isHistoryLaunch) {
            mainIntent.setData(getIntent().getData());
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, delivering through onNewIntent.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
        finish();
    }
}
