package com.quadevio.onlinegame;

import com.quadevio.onlinegame.data.Pannas;
import com.quadevio.onlinegame.data.PannasModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The triple pana screen for double pannas: type "4", any double panna of the ten digits.
 */
public class DoublePanaActivity extends TriplePanaActivity {

    {
        TYPE = "4";
        layout = R.layout.activity_double_pana;
        numberInput = R.id.et_double_pana;
    }

    @Override
    void generateList() {
        number_list = new ArrayList<>();
        HashMap<String, PannasModel> pannas = new Pannas().getPannas();
        for (int i = 0; i < 10; i++) {
            number_list.addAll(pannas.get(String.valueOf(i)).getDoublePanna());
        }
    }
}
