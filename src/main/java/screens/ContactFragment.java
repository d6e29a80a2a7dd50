/*
 * Fills the shared info layout with the contact title and text, and turns its button into a link
 * to ContactUsActivity.
 */
package screens;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.ContactUsActivity;
import com.torlavel.taraapp.R;

/**
 * The contact page of the drawer; its button opens ContactUsActivity.
 */
public class ContactFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ((TextView) view.findViewById(R.id.infoTitle)).setText(R.string.contact_page_title);
        ((TextView) view.findViewById(R.id.infoText)).setText(R.string.contact_page_text);
        TextView button = view.findViewById(R.id.infoButton);
        button.setText(R.string.contact_page_button);
        // The shared layout's button is made visible here; RulesFragment leaves it as the layout
        // sets it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Each tap starts its own ContactUsActivity, and nothing is passed in the Intent.
        startActivity(new Intent(requireActivity(), ContactUsActivity.class));
    }
}
