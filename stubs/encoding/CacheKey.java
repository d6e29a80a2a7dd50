// Stand-in for Glide Key: a cache key that feeds its identity into a digest.
package encoding;

import java.security.MessageDigest;

public interface CacheKey {
    void updateDigest(MessageDigest messageDigest);
}
