// Stand-in for androidx ActivityResultContracts.StartActivityForResult (kind 2): the input intent in, an ActivityResult out.
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class y_2 {
    public final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Object input) {
        return (Intent) input;
    }

    public ActivityResult parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
