/*
 * Base of the app's activities, keeping the activity itself in a field.
 */
package cn.ixviria.app;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected final Activity activity = this;
}
