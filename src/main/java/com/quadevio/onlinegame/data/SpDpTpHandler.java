package com.quadevio.onlinegame.data;

import java.util.List;

/** The single (SP), double (DP) and triple (TP) pannas of one digit "0".."9". */
public class SpDpTpHandler {

    public List<String> getSpForDigit(String digit) {
        return new Pannas().getPannas().get(digit).getSinglePanna();
    }

    public List<String> getDpForDigit(String digit) {
        return new Pannas().getPannas().get(digit).getDoublePanna();
    }

    public List<String> getTpForDigit(String digit) {
        return new Pannas().getPannas().get(digit).getTriplePanna();
    }
}
