/*
 * Keeps encoders in registration order under one lock and returns the first one whose registered
 * class is the requested class or one of its supertypes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread safe class that manages registered {@link Encoder Encoder}s.
 */
public class TypeEncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();


    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
        // The first match wins, so an encoder registered for Object before one for String is
        // returned for String.
        for (Entry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                // The cast holds because the entry's class is the requested class or a supertype
                // of it.
                return (Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {

        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }

    }
}
