package zn;

import app.strings.LongText;

/**
 * The app's hidden-string call: the same string as LongText.longToString for the same number.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(long l) {
        return LongText.longToString(l);
    }
}
