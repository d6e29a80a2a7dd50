// Stand-in for AppCompat ActionMode.Callback.
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

import menu.MenuModel;

public interface ModeCallback {
    boolean onActionItemClicked(ModeHandle actionMode, MenuItem menuItem);

    /**
     * Takes a MenuModel, where AppCompat's callback takes a Menu.
     */
    boolean onCreateActionMode(ModeHandle actionMode, MenuModel menu);

    boolean onPrepareActionMode(ModeHandle actionMode, Menu menu);

    void onDestroyActionMode(ModeHandle actionMode);
}
