package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PannaFamilies {

    /** Each of the 3 digits or its cut, written as pannas, without repeats ("123": 123 128 137 178 236 268 367 678). */
    public List<String> getFamilyList(String panna) {
        Set<String> family = new LinkedHashSet<>();
        for (char a : Pannas.withCut(panna.charAt(0)))
            for (char b : Pannas.withCut(panna.charAt(1)))
                for (char c : Pannas.withCut(panna.charAt(2)))
                    family.add(Pannas.canonical("" + a + b + c));
        return new ArrayList<>(family);
    }

    /** "3" single, "4" double, "5" triple. */
    public String getPannaType(String panna) {
        return Pannas.type(panna);
    }
}
