// Stand-in for Glide FactoryPools: makes a bounded pool whose missing objects the factory creates.
package pool;

import holders.BindingHolder;

public final class ObjectPool {
    public static BindingHolder create(int maxSize, PoolFactory factory) {
        return new BindingHolder(factory, maxSize);
    }
}
