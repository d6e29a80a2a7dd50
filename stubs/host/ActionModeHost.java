// Stand-in for the AppCompat delegate's action-mode state: the content group, the action-mode bar and its fade.
package host;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import actionmode.ModeHandle;
import viewsupport.ViewAnimation;

public class ActionModeHost {
    public ViewGroup contentGroup;
    public View actionModeView;
    public Window window;
    public Runnable hideRunnable;
    public View actionView;
    public ViewAnimation fadeAnimator;
    public ModeHandle actionMode;

    // After an action mode ends the content asks for its window insets again.
    public void cleanup() {
        contentGroup.requestApplyInsets();
    }
}
