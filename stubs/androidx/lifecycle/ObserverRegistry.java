// Stand-in for an androidx.lifecycle observer registry: keeps each registered listener once.
package androidx.lifecycle;

import java.util.ArrayList;

import listeners.Listener;

public class ObserverRegistry {
    final ArrayList<Listener> observers = new ArrayList<>();

    public void register(Listener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }
}
