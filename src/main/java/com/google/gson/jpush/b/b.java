/*
 * Changes the reader's peeked state code in place. A reader of type h is handed to its own o
 * method. Any other reader has its code remapped 13 to 9, 12 to 8 or 14 to 10, with a's
 * access$4000 filling the code in first when it is still 0. Any other code throws an
 * IllegalStateException whose message joins the z strings with values read from the reader. The
 * static block builds z once at class load.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            ((h) reader).o();
            return;
        }
        // A code of 0 is replaced by the one access$4000 returns before the checks below.
        int peeked = reader.i;
        if (peeked == 0) {
            peeked = a.access$4000(reader);
        }
        if (peeked == 13) {
            reader.i = 9;
            return;
        }
        if (peeked == 12) {
            reader.i = 8;
            return;
        }
        if (peeked != 14) {
            throw new IllegalStateException(new StringBuilder(z[2]).append(reader.f()).append(z[1])
                    .append(a.access$4100(reader)).append(z[0]).append(reader.u())
                    .append(z[3]).append(reader.q()).toString());
        }
        reader.i = 10;
    }

    private static final String[] z;

    static {
        String[] strings = new String[4];
        String[] sources = {"", "", "", ""};
        for (int index = 0; index < sources.length; index++) {
            char[] chars = sources[index].toCharArray();
            int length = chars.length;
            int position = 0;
            // a string of at most one char is decoded at position 0 before the length is checked
            boolean decode = length <= 1;
            while (true) {
                if (decode) {
                    int key;
                    // The key cycles with position: position 7 gives 7 % 5 = 2, so key 97. Each
                    // char is XORed exactly once.
                    switch (position % 5) {
                        case 0:
                            key = 110;
                            break;
                        case 1:
                            key = 83;
                            break;
                        case 2:
                            key = 97;
                            break;
                        case 3:
                            key = 76;
                            break;
                        default:
                            key = 115;
                    }
                    chars[position] = (char) (chars[position] ^ key);
                    position++;
                    decode = false;
                    continue;
                }
                if (length <= position) {
                    break;
                }
                decode = true;
            }
            strings[index] = new String(chars).intern();
        }
        z = strings;
    }
}
