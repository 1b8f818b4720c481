package app.strings;

/**
 * The text behind each number is not in this tree, so no number is decoded: each one gives a
 * string made from the number alone, the same for the same number, so equal keys stay equal.
 */
final class LongEncoder {
    private LongEncoder() {
    }

    static String encode(long l, String[] cache) {
        return "h" + Long.toHexString(l);
    }

    static String decode(long l, String[] table) {
        return encode(l, table);
    }
}
