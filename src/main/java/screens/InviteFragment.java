/*
 * Shows the invite page on the shared info layout. On a tap it offers the same invite text,
 * through a chooser, to any app that accepts plain-text ACTION_SEND.
 */
package screens;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.R;

/**
 * The invite page of the drawer; its button shares the invitation text through the system chooser.
 */
public class InviteFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ((TextView) view.findViewById(R.id.infoTitle)).setText(R.string.invite_title);
        ((TextView) view.findViewById(R.id.infoText)).setText(R.string.invite_text);
        TextView button = view.findViewById(R.id.infoButton);
        button.setText(R.string.invite_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the same string shown on the page, so editing invite_text changes
        // both.
        intent.putExtra(Intent.EXTRA_TEXT, requireActivity().getString(R.string.invite_text));
        // createChooser makes the system ask each time instead of reusing a default app; its title
        // reuses the button's label.
        startActivity(Intent.createChooser(intent, requireActivity().getString(R.string.invite_button)));
    }
}
