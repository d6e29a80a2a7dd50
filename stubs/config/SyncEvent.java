// Stand-in for a synchronous lifecycle observer type.
package config;

import listeners.Listener;

public interface SyncEvent extends Listener {
}
