/*
 * Checks the panna, jodi and motor tables with plain JUnit against rules rather than copied lists:
 * distinctDigits gives a panna's kind, digitSum its digit, and assertSameItems compares against
 * space-separated expected strings regardless of order.
 */
package com.quadevio.onlinegame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class DataRulesTest {

    /** Same items, ignoring order; a repeated item fails. */
    private static void assertSameItems(String expected, List<String> actual) {
        List<String> e = new ArrayList<>(Arrays.asList(expected.split(" ")));
        List<String> a = new ArrayList<>(actual);
        Collections.sort(e);
        Collections.sort(a);
        assertEquals(e, a);
    }

    private static int distinctDigits(String panna) {
        Set<Character> set = new HashSet<>();
        for (char c : panna.toCharArray()) set.add(c);
        return set.size();
    }

    private static int digitSum(String panna) {
        int sum = 0;
        for (char c : panna.toCharArray()) sum += c - '0';
        // Keeps the last digit of the sum: "127" gives 10, so digit 0.
        return sum % 10;
    }

    @Test
    public void pannaTableHas12Single9Double1TriplePerDigitAnd220InAll() {
        Map<String, PannasModel> map = new Pannas().getPannas();
        assertEquals(new HashSet<>(new Digit().getSingleDigits()), map.keySet());
        assertSameItems("0 1 2 3 4 5 6 7 8 9", new Digit().getSingleDigits());

        Set<String> seen = new HashSet<>();
        for (Map.Entry<String, PannasModel> entry : map.entrySet()) {
            List<List<String>> kinds = Arrays.asList(entry.getValue().getSinglePanna(),
                    entry.getValue().getDoublePanna(), entry.getValue().getTriplePanna());
            // The kinds have 3, 2 and 1 distinct digits, hence 3 - kind below; 22 pannas per digit
            // over 10 digits gives 220.
            int[] sizes = {12, 9, 1};
            for (int kind = 0; kind < 3; kind++) {
                assertEquals(sizes[kind], kinds.get(kind).size());
                for (String p : kinds.get(kind)) {
                    assertEquals(3 - kind, distinctDigits(p));
                    assertEquals(entry.getKey(), String.valueOf(digitSum(p)));
                    // seen spans every digit and kind, so a panna filed twice anywhere fails.
                    assertTrue(p + " listed twice", seen.add(p));
                }
            }
        }
        assertEquals(220, seen.size());
        List<String> all = new FullSangamDataHandler().getAllPannas();
        assertEquals(220, all.size());
        assertEquals(seen, new HashSet<>(all));
    }

    @Test
    public void pannasAreAscendingWithZeroCountedAsTen() {
        List<String> all = new FullSangamDataHandler().getAllPannas();
        for (String p : all) {
            // Zero counts as ten, so "190" reads 1, 9, 10 and is listed, while "109" reads 1, 10,
            // 9 and is not.
            int a = p.charAt(0) == '0' ? 10 : p.charAt(0) - '0';
            int b = p.charAt(1) == '0' ? 10 : p.charAt(1) - '0';
            int c = p.charAt(2) == '0' ? 10 : p.charAt(2) - '0';
            assertTrue(p, a <= b && b <= c);
        }
        assertTrue(all.containsAll(Arrays.asList("128", "127", "190", "550", "000", "100", "999")));
        for (String p : Arrays.asList("109", "019", "055", "505", "172", "001")) assertFalse(p, all.contains(p));
    }

    @Test
    public void spDpTpOfDigitZero() {
        SpDpTpHandler handler = new SpDpTpHandler();
        assertSameItems("127 136 145 190 235 280 370 389 460 479 569 578", handler.getSpForDigit("0"));
        assertSameItems("118 226 244 299 334 488 550 668 677", handler.getDpForDigit("0"));
        assertSameItems("000", handler.getTpForDigit("0"));
    }

    @Test
    public void jodiFamilyUsesEachDigitOrItsCutInBothOrders() {
        JodiFamilies families = new JodiFamilies();
        // Each digit may become itself plus five modulo ten: {1,6} × {2,7} in both orders gives
        // eight jodis, while "00" and "05" both give {0,5} × {0,5}, four once repeats merge.
        assertSameItems("12 17 21 26 62 67 71 76", families.getFamilyList("12"));
        assertSameItems("00 05 50 55", families.getFamilyList("00"));
        assertSameItems("00 05 50 55", families.getFamilyList("05"));
    }

    @Test
    public void pannaFamilyOf123() {
        // The same substitution on each of the three digits, re-sorted with zero as ten: 6, 7, 3
        // becomes 367, and 1, 7, 8 stays 178.
        assertSameItems("123 128 137 178 236 268 367 678", new PannaFamilies().getFamilyList("123"));
    }

    @Test
    public void mixedPannaFamilyGivesEachMemberItsOwnType() {
        PannaFamilies families = new PannaFamilies();
        List<String> family = families.getFamilyList("112");
        // Of the eight combinations, 126 and 167 each appear twice, leaving six; only those two
        // have three distinct digits and type "3", the rest "4".
        assertSameItems("112 117 126 167 266 667", family);
        for (String p : family) {
            assertEquals(p, p.equals("126") || p.equals("167") ? "3" : "4", families.getPannaType(p));
        }

        family = families.getFamilyList("550");
        // From 550 each digit swaps between 5 and 0, giving 000, 500, 550 and 555; one distinct
        // digit gives type "5".
        assertSameItems("000 500 550 555", family);
        for (String p : family) {
            assertEquals(p, distinctDigits(p) == 1 ? "5" : "4", families.getPannaType(p));
        }
    }

    @Test
    public void spMotorGivesEveryThreeDigitChoiceAsAPanna() {
        SPMotorDataHandler handler = new SPMotorDataHandler();
        // All C(4,3) = 4 three-digit choices; a zero is written last, as in 120.
        assertSameItems("123 124 134 234", handler.printCombination("1234".split(""), 4, 3));
        assertSameItems("120 130 230 123", handler.printCombination("0123".split(""), 4, 3));
    }

    @Test
    public void dpMotorGivesEveryDoublePannaOfTheDigits() {
        DPMotorDataHandler handler = new DPMotorDataHandler();
        // Any one of the four digits doubled with any of the other three gives 4 × 3 = 12; with
        // zero, 100 reads 1, 10, 10 in ascending order.
        assertSameItems("112 113 114 122 133 144 223 224 233 244 334 344",
                handler.printDPMotor(3, "1234".toCharArray(), new char[3]));
        assertSameItems("100 110 112 113 122 133 200 220 223 233 300 330",
                handler.printDPMotor(3, "0123".toCharArray(), new char[3]));
    }
}
