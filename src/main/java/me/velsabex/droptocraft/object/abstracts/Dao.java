package me.velsabex.droptocraft.object.abstracts;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * One value a key; a second add for a key replaces the first.
 */
public abstract class Dao<K, V> {

    private final Map<K, V> map = Maps.newHashMap();

    /**
     * Subclasses take the key from the value; the two-argument add stores it under a given key.
     */
    public abstract void add(V value);

    public abstract void remove(K key);

    public void add(K key, V value) {
        map.put(key, value);
    }

    public void delete(K key) {
        map.remove(key);
    }

    public V get(K key) {
        // Null for a missing key; has tells that apart from a stored null.
        return map.get(key);
    }

    public boolean has(K key) {
        return map.containsKey(key);
    }

}
