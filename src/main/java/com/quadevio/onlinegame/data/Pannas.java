package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The panna table, plus the panna rules shared by this package.
 *
 * <p>A panna is three digits written in ascending order with 0 counted as 10 (128, 190, 550, 000).
 * Its digit is the sum of its three digits mod 10. It is single (three different digits), double
 * (exactly two alike) or triple (all alike); the type codes are those of TransactionAdapter.
 */
public class Pannas {

    static final String SINGLE = "3";
    static final String DOUBLE = "4";
    static final String TRIPLE = "5";

    /** Pannas keyed "0".."9" by digit: 12 single, 9 double and 1 triple per digit. */
    public HashMap<String, PannasModel> getPannas() {
        List<String> all = all();
        HashMap<String, PannasModel> map = new HashMap<>();
        for (int d = 0; d < 10; d++) {
            String digit = String.valueOf(d);
            map.put(digit, new PannasModel(select(all, digit, SINGLE), select(all, digit, DOUBLE),
                    select(all, digit, TRIPLE)));
        }
        return map;
    }

    private static List<String> select(List<String> pannas, String digit, String type) {
        List<String> out = new ArrayList<>();
        for (String p : pannas) {
            int sum = p.charAt(0) + p.charAt(1) + p.charAt(2) - 3 * '0';
            if (String.valueOf(sum % 10).equals(digit) && type(p).equals(type)) out.add(p);
        }
        return out;
    }

    /** All 220 pannas: ascending digit triples over 1..10, with 10 written as 0. */
    static List<String> all() {
        List<String> out = new ArrayList<>();
        for (int a = 1; a <= 10; a++)
            for (int b = a; b <= 10; b++)
                for (int c = b; c <= 10; c++)
                    out.add("" + a % 10 + b % 10 + c % 10);
        return out;
    }

    /** Writes digits as a panna: ascending, with '0' sorted last (':' is the char after '9'). */
    static String canonical(String digits) {
        char[] c = digits.replace('0', ':').toCharArray();
        Arrays.sort(c);
        return new String(c).replace(':', '0');
    }

    /** Type code of a three-digit panna: SINGLE, DOUBLE or TRIPLE. */
    static String type(String panna) {
        Set<Character> distinct = new HashSet<>();
        for (char c : panna.toCharArray()) distinct.add(c);
        return distinct.size() == 3 ? SINGLE : distinct.size() == 2 ? DOUBLE : TRIPLE;
    }

    /** A digit and its cut, (d + 5) mod 10. */
    static char[] withCut(char digit) {
        return new char[]{digit, (char) ('0' + (digit - '0' + 5) % 10)};
    }
}
