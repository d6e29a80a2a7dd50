// Stand-in for an androidx.lifecycle observer: the type a registry keeps.
package listeners;

public interface Listener {
}
