// Stand-in for the Android support library's v4 Fragment (support 23.x is not served); it is the platform
// fragment, so activities manage it through getFragmentManager(). The app calls only platform members.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
