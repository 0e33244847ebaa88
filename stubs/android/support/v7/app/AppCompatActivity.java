// Stand-in for the Android support library's AppCompatActivity (support 23.x is not served); the app's
// activities call only platform Activity members on it, so it adds nothing.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
