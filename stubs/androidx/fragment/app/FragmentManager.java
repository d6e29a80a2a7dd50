// Stand-in for androidx FragmentManager: swaps fragment views into their containers and keeps the back stack.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FragmentManager {
    public ArrayList mBackStack;
    public boolean stateSaved;
    private final AppCompatActivity activity;
    private final SparseArray<Fragment> shown = new SparseArray<>();

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public Fragment findFragmentById(int id) {
        return shown.get(id);
    }

    void show(int containerId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerId);
        Fragment old = shown.get(containerId);
        if (old != null) {
            old.view = null;
        }
        container.removeAllViews();
        shown.remove(containerId);
        if (fragment == null) {
            return;
        }
        fragment.host = activity;
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        shown.put(containerId, fragment);
    }

    // Reverses the last transaction: the fragment it replaced comes back with a new view.
    public void popBackStack() {
        // Pops at once, where androidx queues the pop. A null or empty mBackStack throws here,
        // while androidx then does nothing.
        BackStackRecord last = (BackStackRecord) mBackStack.remove(mBackStack.size() - 1);
        show(last.containerId, last.replaced);
    }
}
