package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.List;

public class SPMotorDataHandler {

    /**
     * Every choice of r of the n digits (no repetition), each written as a panna. With distinct
     * digits and r = 3 these are single pannas: "1234" gives 123 124 134 234.
     */
    public List<String> printCombination(String[] digits, int n, int r) {
        List<String> out = new ArrayList<>();
        combine(digits, n, r, 0, "", out);
        return out;
    }

    private static void combine(String[] digits, int n, int left, int start, String chosen, List<String> out) {
        if (left == 0) {
            out.add(Pannas.canonical(chosen));
            return;
        }
        for (int i = start; i < n; i++) combine(digits, n, left - 1, i + 1, chosen + digits[i], out);
    }
}
