// Stand-in for a library lock object.
package locks;

import java.util.concurrent.locks.ReentrantLock;

public final class LockHolder extends ReentrantLock {
}
