/*
 * Returns an EditText's current text as a String, untrimmed.
 */
package com.quadevio.onlinegame.Utils;

import android.widget.EditText;

public class StringUtils {

    public String getString(EditText et) {
        return et.getText().toString();
    }
}
