// Stand-in for an androidx.lifecycle observer registry: f() registers a listener once.
package androidx.lifecycle;

import java.util.ArrayList;

import listeners.Listener;

public class z_2 {
    final ArrayList<Listener> observers = new ArrayList<>();

    public void f(Listener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }
}
