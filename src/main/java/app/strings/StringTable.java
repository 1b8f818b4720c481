package app.strings;

public abstract class StringTable {
	/**
	 * Two-entry table, filled once in the static block and passed to every lookup.
	 */
	private static final String[] table = new String[2];
	static {
		table[0] = "";
		table[1] = "";
	}
	/**
	 * Returns whatever LongEncoder.decode yields for x and the shared table.
	 */
	public static String lookup(long x) {
		return LongEncoder.decode(x,table);
	}
}
