package unnamed;

/**
 * Decodes a string from an encoded long key.
 */
public class StringDecoder {
    public static final String[] placeholder = new String[]{""};
    public static String decode(final long value) {
        final String[] table = placeholder;
        final long low = 0xFFFFFFFFL & value;
        final long mixed = (low ^ low >>> 33) * 7109453100751455733L;
        final long seed = HashMix.mix((mixed ^ mixed >>> 28) * -3808689974395783757L >>> 32);
        final long initial = HashMix.mix(seed);
        // Key combines the high half of the input with bits of both mixed values
        final int key = (int)(value >>> 32 ^ seed >>> 32 & 0xFFFFL ^ initial >>> 16 & ~0xFFFFL);
        long state = HashMix.step(key, table, initial);
        final int len = (int)(state >>> 32 & 0xFFFFL);
        final char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            state = HashMix.step(key + i + 1, table, state);
            chars[i] = (char)(int)(state >>> 32 & 0xFFFFL);
        }
        return new String(chars);
    }

}
