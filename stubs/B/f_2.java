// Stand-in for androidx ActivityCompat: requestPermissions.
package B;

import android.app.Activity;

public final class f_2 {
    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
