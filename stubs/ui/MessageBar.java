// Stand-in for Material Snackbar: shows a short message for the given view's screen (as a Toast).
package ui;

import android.view.View;
import android.widget.Toast;

public final class MessageBar {
    private final Toast toast;

    private MessageBar(Toast toast) {
        this.toast = toast;
    }

    public static MessageBar make(View view, CharSequence text) {
        return new MessageBar(Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
    }
}
