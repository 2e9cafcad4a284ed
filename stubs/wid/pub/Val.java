// Stand-in for the ad network: an ad is never loaded or shown.
package wid.pub;

import android.app.Activity;

public class Val {

    public static void loadAndShow(String placement, Activity activity) {
    }
}
