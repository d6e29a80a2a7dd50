// Stand-in for AppCompat ActionMode.
package actionmode;

public abstract class ModeHandle extends android.view.ActionMode {
}
