// Stand-in for androidx.biometric's FingerprintManager compat calls.
package fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintHelper {
    // Null when the device has no fingerprint feature.
    public static FingerprintManager getFingerprintManager(Context context) {
        // The feature is checked on every API level; the androidx compat skips that check on API
        // 23.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                ? context.getSystemService(FingerprintManager.class) : null;
    }

    public static boolean isHardwareDetected(FingerprintManager fingerprintManager) {
        return fingerprintManager.isHardwareDetected();
    }

    public static boolean hasEnrolledFingerprints(FingerprintManager fingerprintManager) {
        return fingerprintManager.hasEnrolledFingerprints();
    }
}
