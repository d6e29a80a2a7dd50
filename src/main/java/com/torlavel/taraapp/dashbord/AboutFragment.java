/*
 * Inflates the shared info layout and fills its title and body with the about strings.
 */
package com.torlavel.taraapp.dashbord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.R;

/**
 * The "About" page of the drawer.
 */
public class AboutFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ((TextView) view.findViewById(R.id.infoTitle)).setText(R.string.about_title);
        ((TextView) view.findViewById(R.id.infoText)).setText(R.string.about_text);
        return view;
    }
}
