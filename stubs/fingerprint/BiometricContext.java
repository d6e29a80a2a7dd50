// Stand-in for androidx.biometric's legacy fingerprint context: the application context it works in, (context, kind).
package fingerprint;

import android.content.Context;

public final class BiometricContext {
    public final Context appContext;
    public final int kind;

    public BiometricContext(Context context, int kind) {
        this.appContext = context.getApplicationContext();
        this.kind = kind;
    }
}
