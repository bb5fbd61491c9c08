/*
 * Maps Type objects to values by object identity in a fixed-size table of chained buckets. The
 * bucket is System.identityHashCode masked to the table size, so two equal but distinct Type
 * instances count as separate keys. The bucket array is final and never grows, and findClass
 * ignores hashing and scans every entry.
 */
package reflect;

import java.lang.reflect.Type;

public class TypeIdentityMap {
    private final Entry2[] buckets;
    private final int      mask;

    /**
     * tableSize should be a power of two so that the mask reaches every bucket: 1024 gives mask
     * 1023, which keeps the low ten bits of the hash.
     */
    public TypeIdentityMap(int tableSize) {
        this.mask = tableSize - 1;
        buckets = new Entry2[tableSize];
    }

    public Class findClass(String typeName) {
        for (int i = 0; i < buckets.length; ++i) {
            Entry2 entry = buckets[i];

            if (entry == null) {
                continue;
            }

            for (Entry2 e = entry; e != null; e = e.next) {
                // Only Class keys are compared, by name, and the first match in bucket order wins.
                if (e.key instanceof Class) {
                    Class clazz = (Class) e.key;
                    if (clazz.getName().equals(typeName)) {
                        return clazz;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A null return means either no entry or an entry stored with a null value.
     */
    public final Object get(Type key) {
        int bucket = System.identityHashCode(key) & mask;

        for (Entry2 entry = buckets[bucket]; entry != null; entry = entry.next) {
            if (key == entry.key) {
                return entry.value;
            }
        }
        return null;
    }

    /**
     * Returns true when an existing key's value was replaced, and false when a new entry was added
     * at the head of the bucket's chain.
     */
    public boolean put(Type key, Object entryValue) {
        int hash = System.identityHashCode(key);
        int bucket = hash & mask;

        for (Entry2 entry = buckets[bucket]; entry != null; entry = entry.next) {
            if (key == entry.key) {
                entry.value = entryValue;
                return true;
            }
        }

        Entry2 entry = new Entry2(key, entryValue, hash, buckets[bucket]);
        buckets[bucket] = entry;

        return false;
    }

    protected static final class Entry2 {

        public final Entry2 next;
        public final Type   key;
        public Object value;
        public final int    hash;

        public Entry2(Type key, Object value, int hash, Entry2 next) {
            this.key = key;
            this.value = value;
            this.next = next;
            this.hash = hash;
        }
    }
}
