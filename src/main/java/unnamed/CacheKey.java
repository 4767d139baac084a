package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying a cached resource.
 */
public interface CacheKey {
    /**
     * Implementations use this to turn strings into bytes for the digest.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    /**
     * Keys are compared for lookup, so equals and hashCode must be overridden consistently.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
