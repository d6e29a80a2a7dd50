// Stand-in for the observer dispatcher: keeps the registered synchronous observers and content objects.
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.SyncEvent;

public final class EventDispatcher {
    public final List<SyncEvent> syncEvents = new CopyOnWriteArrayList<>();
    public final List<Object> contents = new CopyOnWriteArrayList<>();

    public void registerSync(SyncEvent event) {
        this.syncEvents.add(event);
    }

    public void registerContent(Object data) {
        this.contents.add(data);
    }
}
