// Stand-in for a configuration observer interface, with the default observer every registry starts with.
package config;

import listeners.Listener;

public interface ConfigListener {
    Listener DEFAULT = new Listener() {
    };
}
