// Stand-in for androidx BiometricManager's API 29 helper: the platform BiometricManager.
package androidx.biometric;

import android.content.Context;

public final class BiometricManager {
    public static final class Api29Impl {
        public static Object create(Context context) {
            return context.getSystemService(android.hardware.biometrics.BiometricManager.class);
        }
    }
}
