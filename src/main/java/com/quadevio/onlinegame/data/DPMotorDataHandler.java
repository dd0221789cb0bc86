package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DPMotorDataHandler {

    /**
     * Every double panna made only of the given digits, without repeats: "1234" gives
     * 112 113 114 122 133 144 223 224 233 244 334 344. Fills buffer (length at least k, k = 3)
     * as scratch space and changes nothing else.
     */
    public List<String> printDPMotor(int k, char[] digits, char[] buffer) {
        Set<String> out = new LinkedHashSet<>();
        fill(k, digits, buffer, 0, 0, out);
        return new ArrayList<>(out);
    }

    /** Puts digits[start..] at buffer[pos], recursing so each multiset of digits is visited once. */
    private static void fill(int k, char[] digits, char[] buffer, int pos, int start, Set<String> out) {
        if (pos == k) {
            String panna = Pannas.canonical(new String(buffer, 0, k));
            if (Pannas.type(panna).equals(Pannas.DOUBLE)) out.add(panna);
            return;
        }
        for (int i = start; i < digits.length; i++) {
            buffer[pos] = digits[i];
            fill(k, digits, buffer, pos + 1, i, out);
        }
    }
}
