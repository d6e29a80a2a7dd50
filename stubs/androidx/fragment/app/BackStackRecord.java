// Stand-in for androidx BackStackRecord: a replace transaction, optionally recorded on the back stack.
package androidx.fragment.app;

import java.util.ArrayList;

public final class BackStackRecord {
    public boolean mAllowAddToBackStack = true;
    public boolean mAddToBackStack;
    public String mName;
    final FragmentManager manager;
    int containerId;
    Fragment fragment;
    Fragment replaced;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public BackStackRecord replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    public int commitInternal(boolean allowStateLoss) {
        if (!allowStateLoss && manager.stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        // Runs the replace at once, whereas androidx commit() schedules it for later on the main
        // thread.
        replaced = manager.findFragmentById(containerId);
        manager.show(containerId, fragment);
        if (!mAddToBackStack) {
            return -1;
        }
        if (manager.mBackStack == null) {
            manager.mBackStack = new ArrayList();
        }
        manager.mBackStack.add(this);
        return manager.mBackStack.size() - 1;
    }
}
