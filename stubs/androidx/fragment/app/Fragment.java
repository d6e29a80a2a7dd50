// Stand-in for androidx Fragment: a screen whose view onCreateView() builds and the FragmentManager puts into a container.
package androidx.fragment.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    AppCompatActivity host;
    View view;

    // onCreateView: a fragment without a view returns null.
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public AppCompatActivity requireActivity() {
        // Gives null when not attached, where androidx throws IllegalStateException.
        return host;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public View getView() {
        return view;
    }
}
