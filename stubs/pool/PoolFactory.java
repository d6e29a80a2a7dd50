// Stand-in for Glide FactoryPools.Factory, merged (int kind): kind 4 creates SHA-256 digest holders.
package pool;

import digest.DigestHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PoolFactory {
    public final int kind;

    public PoolFactory(int kind) {
        this.kind = kind;
    }

    public Object create() {
        switch (this.kind) {
            case 4:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            default:
                throw new IllegalStateException("PoolFactory kind " + this.kind + " creates nothing");
        }
    }
}
