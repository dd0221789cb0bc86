/*
 * Shows a static about-us layout whose only wired control is the back arrow, which returns to the
 * previous screen.
 */
package com.quadevio.onlinegame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    ImageView ic_arrow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initElements();
        setOnClickListner();
    }

    private void setOnClickListner() {
        ic_arrow.setOnClickListener(this);
    }

    private void initElements() {
        ic_arrow = findViewById(R.id.ic_arrow);
    }

    @Override
    public void onClick(View v) {

        // Only the back arrow is registered with this listener, so any other click is ignored.
        if (v.getId() == R.id.ic_arrow) {
            onBackPressed();
        }
    }
}
