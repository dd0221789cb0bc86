/*
 * Passes on Pannas.all(): all 220 pannas, in that method's order.
 */
package com.quadevio.onlinegame.data;

import java.util.List;

public class FullSangamDataHandler {

    /** All 220 pannas. */
    public List<String> getAllPannas() {
        return Pannas.all();
    }
}
