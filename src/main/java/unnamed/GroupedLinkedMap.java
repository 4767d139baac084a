package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.io.PoolAble;

/**
 * A data structure that acts like both a {@link java.util.LinkedList} in that it keeps track of the
 * insertion order of items and a {@link java.util.Map} in that it provides a mechanism to optimize
 * retrieving based on keys.
 *
 * <p>Unlike {@link java.util.Map} though, we only allow a single item per key, and instead allow
 * multiple elements to be tracked.
 *
 * <p>This data structure in particular can be thought of as a list of lists. The outer and inner
 * lists both act like linked lists. The outer list acts like a linked list because tracks key
 * insertion order and the inner list so we allow duplicate elements. Using the map allows us to
 * quickly retrieve or insert inner lists and using the both lists allows us to track insertion
 * order.
 */
public class GroupedLinkedMap<K extends PoolAble, V> {

    /**
     * Sentinel node: an empty map has head.prev and head.next pointing at head itself, so
     * traversals stop on reaching head.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();

    public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    /**
     * Adds the object to the list stored at the given key; a new key's list is placed at the tail.
     *
     * @param key   The key of the list of values to add value.
     * @param value The object to add.
     */
    public void put(K key, V value) {
        // A new key's list goes to the tail, so it is the first candidate for removeLast until a
        // get moves it forward.
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            insertAtTail(entry);
            keyToEntry.put(key, entry);
        } else {
            // An equal key is already stored in the map, so the caller's key is not kept and is
            // offered back.
            key.offer();
        }
        entry.add(value);
    }

    /**
     * Returns the value most recently added to the list stored at the given key and moves the
     * provided key's list to the front. Returns null if the list for the given key is empty or if
     * there is no list for the given key.
     *
     * @param key The key of the list of values to remove and return a value from.
     */
    @Nullable
    public V get(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);

        if (entry == null) {
            // A missing key still gets an empty list, so this key counts as most recently used
            // even when nothing is returned.
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        // Works for a fresh entry too, because its prev and next point at itself and unlinking it
        // changes nothing.
        moveToFront(entry);

        return entry.pop();
    }

    /**
     * Returns the value removed from the tail of the list.
     */
    @Nullable
    public V removeLast() {
        // The walk goes from the tail toward head, dropping each empty list and offering its key.
        LinkedEntry<K, V> last = head.prev;

        while (!last.equals(head)) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }
            // We will clean up empty lists when we remove entries, but we also allow
            // the user to remove elements from the lists associated with those keys
            // directly. If we find any here, we clean them up.
            unlinkEntry(last);

            keyToEntry.remove(last.key);

            last.key.offer();

            last = last.prev;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");

        boolean hadAtLeastOneItem = false;
        for (LinkedEntry<K, V> current = head.next; !current.equals(head); current = current.next) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
        }
        if (hadAtLeastOneItem) {
            // Drops the trailing ", " left by the last group.
            sb.delete(sb.length() - 2, sb.length());
        }

        return sb.append(" )").toString();
    }

    public final void moveToFront(LinkedEntry<K, V> entry) {
        unlinkEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    public final void insertAtTail(LinkedEntry<K, V> entry) {
        unlinkEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    public static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    public static <K, V> void unlinkEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    public static class LinkedEntry<K, V> {

        public final K key;
        public LinkedEntry<K, V> prev = this;
        public LinkedEntry<K, V> next = this;
        @Nullable
        public List<V> values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        @Nullable
        public V pop() {
            final int valueSize = size();
            // Values come back last in, first out: put(k,1), put(k,2), get(k) returns 2.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
