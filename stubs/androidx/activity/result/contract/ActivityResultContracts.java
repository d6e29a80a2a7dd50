// Stand-in for androidx ActivityResultContracts: StartActivityForResult, the input intent in, an ActivityResult out.
package androidx.activity.result.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    public static final class StartActivityForResult {
        /**
         * Takes the Intent alone, where androidx's createIntent also takes a Context.
         */
        public Intent createIntent(Object input) {
            return (Intent) input;
        }

        public ActivityResult parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }
}
