package app.strings;

public abstract class LongText {
    private final static String[] emptyCache = new String[1];

    static {
        emptyCache[0] = "";
    }

    /*
     * Convert a long to a String, passing the shared single-entry array along.
     */
    public static String longToString(long l) {
        return LongEncoder.encode(l, emptyCache);
    }
}
