// Stand-in for an observer that carries a data object for the dispatcher.
package config;

import listeners.Listener;

public final class ContentHolder implements Listener {
    public final Object data;

    public ContentHolder(Object data) {
        this.data = data;
    }
}
