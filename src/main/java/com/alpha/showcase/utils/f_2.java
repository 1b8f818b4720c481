/*
 * Builds unmodifiable lists, maps and sets from fixed arguments or arrays, choosing the form by
 * size. Zero items give the shared empty constants, one item gives a singleton wrapper, and larger
 * sizes fill a backing collection from g or h and wrap it as unmodifiable. Every call here passes
 * false to g and h, so sizes up to 256 use androidx ArrayMap or ArraySet, and larger sizes use
 * HashMap or HashSet with load factor 1.0.
 */
package com.alpha.showcase.utils;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class f_2 {

    public static List a(Object item) {
        return Collections.singletonList(item);
    }

    public static List b(Object... items) {
        int length = items.length;
        if (length != 0) {
            if (length != 1) {
                // Arrays.asList is backed by the items array, so later writes to that array show
                // through this unmodifiable view.
                return Collections.unmodifiableList(Arrays.asList(items));
            }
            return Collections.singletonList(items[0]);
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Duplicate keys keep the last value written, so the result may hold fewer than three entries.
     */
    public static Map c(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3) {
        Map map = g(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }

    public static Map d(Object[] keys, Object[] values) {
        int length = keys.length;
        int valuesLength = values.length;
        // Mismatched lengths are rejected before anything is built. For example, 2 keys and 3
        // values throw with the message ending "2 != 3".
        if (length != valuesLength) {
            throw new IllegalArgumentException("Key and values array lengths not equal: " + length + " != " + valuesLength);
        } else if (length == 0) {
            return Collections.EMPTY_MAP;
        } else {
            if (length != 1) {
                Map map = g(length, false);
                int i = 0;
                // Keys and values are paired by index; a repeated key keeps its later value.
                while (i < keys.length) {
                    map.put(keys[i], values[i]);
                    i++;
                }
                return Collections.unmodifiableMap(map);
            }
            return Collections.singletonMap(keys[0], values[0]);
        }
    }

    /**
     * Equal arguments collapse, so e(x, x, y) returns a two-element set.
     */
    public static Set e(Object first, Object second, Object third) {
        Set set = h(3, false);
        set.add(first);
        set.add(second);
        set.add(third);
        return Collections.unmodifiableSet(set);
    }

    public static Set f(Object... items) {
        int length = items.length;
        if (length == 0) {
            return Collections.EMPTY_SET;
        }
        if (length == 1) {
            return Collections.singleton(items[0]);
        }
        if (length == 2) {
            Object first = items[0];
            Object second = items[1];
            Set set = h(2, false);
            set.add(first);
            set.add(second);
            return Collections.unmodifiableSet(set);
        } else if (length == 3) {
            return e(items[0], items[1], items[2]);
        } else {
            // Five or more items are copied with Collections.addAll, while two, three and four
            // items are added one at a time.
            if (length != 4) {
                Set set = h(length, false);
                Collections.addAll(set, items);
                return Collections.unmodifiableSet(set);
            }
            Object first = items[0];
            Object second = items[1];
            Object third = items[2];
            Object fourth = items[3];
            Set set = h(4, false);
            set.add(first);
            set.add(second);
            set.add(third);
            set.add(fourth);
            return Collections.unmodifiableSet(set);
        }
    }

    private static Map g(int size, boolean alternate) {
        // With either flag value the cutoff is 256. For example, 300 keys produce a HashMap sized
        // 300 with load factor 1.0.
        if (size <= (alternate ? 256 : 256)) {
            return new androidx.collection.ArrayMap(size);
        }
        return new HashMap(size, 1.0f);
    }

    private static Set h(int size, boolean alternate) {
        // A false flag gives threshold 256 and load factor 1.0; a true flag gives threshold 128
        // and load factor 0.75.
        int threshold = true != alternate ? 256 : 128;
        float loadFactor = true != alternate ? 1.0f : 0.75f;
        if (size <= threshold) {
            return new androidx.collection.ArraySet(size);
        }
        return new HashSet(size, loadFactor);
    }
}
