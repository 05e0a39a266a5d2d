package hb.xnotification;

import android.app.Activity;
import android.os.Bundle;

/** Invisible screen that receives notification taps (activity callback type) and closes at once. */
public class XNotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XNotificationUtils.dispatch(getIntent());
        finish();
    }
}
