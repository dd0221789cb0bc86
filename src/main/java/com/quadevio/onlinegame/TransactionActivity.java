/*
 * Wires a date-range search: two date fields filled by a picker, a search button that checks both
 * are set, and a fetch that refills the list shared with TransactionAdapter. The order in onCreate
 * matters, because the search listener must exist and both dates must be filled before
 * performClick runs. Each search sends the stored user id with the two dates.
 */
package com.quadevio.onlinegame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.Adapter.TransactionAdapter;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.TransactionModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's transactions between two yyyy-MM-dd dates, the way HistoryActivity lists
 * played games: it opens on today's date and searches right away.
 */
public class TransactionActivity extends BaseActivity {

    /**
     * The same List instance the adapter reads; getDataFromServer refills it in place.
     */
    List<TransactionModel> list;
    RecyclerView recyclerView;
    TransactionAdapter adapter;

    EditText et_start_date, et_end_date;
    Button btnSearch;
    SPref sPref;
    ImageView ic_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        sPref = new SPref(this);
        recyclerView = findViewById(R.id.rclv_view_game);
        list = new ArrayList<>();
        adapter = new TransactionAdapter(this, list, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);

        ic_arrow = findViewById(R.id.ic_arrow);
        ic_arrow.setOnClickListener(v -> onBackPressed());
        et_start_date = findViewById(R.id.et_start_date);
        et_end_date = findViewById(R.id.et_end_date);
        btnSearch = findViewById(R.id.btnSearch);
        // Tapping a date field opens the picker for that field, and the pick overwrites the
        // field's text.
        et_start_date.setOnClickListener(v -> selectDate(et_start_date));
        et_end_date.setOnClickListener(v -> selectDate(et_end_date));

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDate = et_start_date.getText().toString();
                String endDate = et_end_date.getText().toString();

                // Only emptiness is checked here; the text is sent to the server as it stands.
                if (startDate.isEmpty()) {
                    displayMsgPopup(TransactionActivity.this, "Please select start Date", Toast.LENGTH_SHORT);
                    et_start_date.requestFocus();
                    return;
                }

                if (endDate.isEmpty()) {
                    displayMsgPopup(TransactionActivity.this, "Please select end Date", Toast.LENGTH_SHORT);
                    et_end_date.requestFocus();
                    return;
                }

                getDataFromServer(startDate, endDate);
            }
        });

        // SimpleDateFormat uses the default time zone, so today is the device's local date. The
        // pattern pads month and day to two digits, so the ninth day of the fourth month ends in
        // -04-09.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        et_start_date.setText(today);
        et_end_date.setText(today);
        // performClick runs the listener set above at once, so the first search uses today for
        // both ends and passes the empty checks.
        btnSearch.performClick();
    }

    private void getDataFromServer(String startDate, String endDate) {
        NetworkInterface networkInterface = RetrofitClientInstance.getRetrofitInstance().create(NetworkInterface.class);
        // If no user id is stored, it is sent as the empty string, SPref's default.
        Call<List<TransactionModel>> call = networkInterface.getMyTransactions(sPref.getUSER_ID(), startDate, endDate);
        call.enqueue(new Callback<List<TransactionModel>>() {
            @Override
            public void onResponse(Call<List<TransactionModel>> call, Response<List<TransactionModel>> response) {
                // The list is cleared before the success check, so an error reply also empties the
                // screen and ends in the not-found toast.
                list.clear();
                if (response.isSuccessful()) {
                    list.addAll(response.body());
                }
                adapter.notifyDataSetChanged();
                // An empty result, whether sent by the server or caused by an error code, shows
                // this toast after the list is redrawn.
                if (list.size() == 0) {
                    displayMsgPopup(TransactionActivity.this, "No Transaction Found", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<List<TransactionModel>> call, Throwable t) {
                // A failed call leaves the previous results in place.
                displayMsgPopup(TransactionActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Opens a date picker on today, with future days blocked, and writes the pick as yyyy-MM-dd.
     */
    private void selectDate(EditText et) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (dialog, year, monthOfYear, dayOfMonth) -> {
                    // A fresh Calendar keeps the current time of day; only the date part is
                    // replaced, and the pattern then drops the time.
                    Calendar c = Calendar.getInstance();
                    // monthOfYear is zero-based like Calendar.MONTH, so picking the third month
                    // passes 2, which prints as 03.
                    c.set(year, monthOfYear, dayOfMonth);
                    et.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(getSupportFragmentManager(), "DatePickerDialog");
    }
}
