/*
 * Strips leading whitespace from the chat input as it changes; spaces after the first visible
 * character are left alone.
 */
package screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the chat input from starting with blanks or line breaks.
 */
public final class MessageTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Deleting re-enters this method, so one leading blank is removed per call.
        if (s.length() > 0 && Character.isWhitespace(s.charAt(0))) {
            // For "  hi", two nested calls delete one space each and the third call sees h.
            s.delete(0, 1);
        }
    }
}
