package com.quadevio.onlinegame.data;

import java.util.ArrayList;
import java.util.List;

/** The single (SP), double (DP) and triple (TP) pannas of one digit "0".."9". */
public class SpDpTpHandler {

    public List<String> getSpForDigit(String digit) {
        return model(digit).getSinglePanna();
    }

    public List<String> getDpForDigit(String digit) {
        return model(digit).getDoublePanna();
    }

    public List<String> getTpForDigit(String digit) {
        return model(digit).getTriplePanna();
    }

    /** Anything other than "0".."9" has no pannas. */
    private static PannasModel model(String digit) {
        PannasModel model = new Pannas().getPannas().get(digit);
        return model != null ? model
                : new PannasModel(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
    }
}
