package com.quadevio.onlinegame;

import com.quadevio.onlinegame.data.Pannas;
import com.quadevio.onlinegame.data.PannasModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The triple pana screen for single pannas: type "3", any single panna of the ten digits.
 */
public class SinglePanaActivity extends TriplePanaActivity {

    {
        TYPE = "3";
        layout = R.layout.activity_single_pana;
        numberInput = R.id.et_single_pana;
    }

    @Override
    void generateList() {
        number_list = new ArrayList<>();
        HashMap<String, PannasModel> pannas = new Pannas().getPannas();
        for (int i = 0; i < 10; i++) {
            number_list.addAll(pannas.get(String.valueOf(i)).getSinglePanna());
        }
    }
}
