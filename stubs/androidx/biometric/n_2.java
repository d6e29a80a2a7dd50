// Stand-in for androidx BiometricManager's API 29 helper: the platform BiometricManager.
package androidx.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public final class n_2 {
    public static Object b(Context context) {
        return context.getSystemService(BiometricManager.class);
    }
}
