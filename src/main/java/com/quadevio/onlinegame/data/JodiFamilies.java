package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JodiFamilies {

    /** Each digit of the jodi or its cut, in both orders, without repeats ("12": 12 17 21 26 62 67 71 76). */
    public List<String> getFamilyList(String jodi) {
        Set<String> family = new LinkedHashSet<>();
        for (char a : Pannas.withCut(jodi.charAt(0)))
            for (char b : Pannas.withCut(jodi.charAt(1))) {
                family.add("" + a + b);
                family.add("" + b + a);
            }
        return new ArrayList<>(family);
    }
}
