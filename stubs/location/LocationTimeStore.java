// Stand-in for OneSignal's location time store interface: when the location was last taken.
package location;

public interface LocationTimeStore {
    long getLastLocationTime();

    void setLastLocationTime(long value);
}
