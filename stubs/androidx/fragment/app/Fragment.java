// Stand-in for androidx Fragment: a screen whose view t() builds and the FragmentManager puts into a container.
package androidx.fragment.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import f.g;

public class Fragment {
    g host;
    View view;

    // onCreateView: a fragment without a view returns null.
    public View t(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public g h() {
        return host;
    }

    public void M(Intent intent) {
        host.startActivity(intent);
    }

    public View getView() {
        return view;
    }
}
