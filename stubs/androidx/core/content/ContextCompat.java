// Stand-in for androidx ContextCompat: checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // No null-permission check, unlike androidx.
        return context.checkSelfPermission(permission);
    }
}
