// Stand-in for androidx ContextCompat: checkSelfPermission.
package C;

import android.content.Context;

public final class g {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
