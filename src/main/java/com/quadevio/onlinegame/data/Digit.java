/*
 * Builds the ten single digits as strings, "0" through "9", in ascending order.
 */
package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.List;

public class Digit {

    /** "0".."9". */
    public List<String> getSingleDigits() {
        List<String> digits = new ArrayList<>();
        for (int d = 0; d < 10; d++) digits.add(String.valueOf(d));
        return digits;
    }
}
