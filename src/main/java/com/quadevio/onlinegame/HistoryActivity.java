/*
 * Shows the signed-in user's played games between two chosen dates, fetched from the server on
 * each search. onCreate binds a HistoryAdapter over one shared list, then initElements finds the
 * views, sets the date-field and search listeners, and prefills today before running a first
 * search. The search button checks both fields, and getDataFromServer requests the history for the
 * user id held in SPref. Its asynchronous callback refills the list in place. The back arrow is
 * routed through the activity's own onClick.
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

import com.quadevio.onlinegame.Adapter.HistoryAdapter;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.POJO.HistoryModel;
import com.quadevio.onlinegame.Utils.SPref;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * This one list instance is handed to the adapter, so results are cleared and added in place
     * rather than replaced; the adapter sees them after notifyDataSetChanged.
     */
    List<HistoryModel> list;
    RecyclerView recyclerView;
    HistoryAdapter adapter;

    EditText et_start_date, et_end_date;
    Button btnSearch;
    SPref sPref;
    ImageView ic_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        recyclerView = findViewById(R.id.rclv_view_game);
        list = new ArrayList<>();
        adapter = new HistoryAdapter(this, list, this);
        // A span count of 1 lays the history out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        initElements();
        // This must follow initElements, which is where ic_arrow is found; called first, it would
        // dereference a null view.
        setOnClickListner();


    }

    /**
     * Returns at once; the result arrives later in a callback, which is the only place the list
     * changes.
     */
    private void getDataFromServer(String startDate, String endDate) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofit.create(NetworkInterface.class);
        Call<List<HistoryModel>> call = networkInterface.getMyPlayedGames(sPref.getUSER_ID(), startDate, endDate);
        call.enqueue(new Callback<List<HistoryModel>>() {
            @Override
            public void onResponse(Call<List<HistoryModel>> call, Response<List<HistoryModel>> response) {
                // Clearing before the success check means a non-successful status leaves an empty
                // list, so the previous search's rows disappear and the no-history message shows.
                list.clear();
                if (response.isSuccessful()) {
                    list.addAll(response.body());
                }
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    displayMsgPopup(HistoryActivity.this, "No History Found", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<List<HistoryModel>> call, Throwable t) {
                // On a network failure the list is left untouched, so the previous results stay on
                // screen.
                displayMsgPopup(HistoryActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Only the back arrow uses the activity's onClick; the date fields and search button get their
     * own listeners in initElements.
     */
    private void setOnClickListner() {
        ic_arrow.setOnClickListener(this);

    }

    private void initElements() {
        ic_arrow = findViewById(R.id.ic_arrow);
        // SPref must exist before the prefilled search below reads the user id from it.
        sPref = new SPref(this);
        et_start_date = findViewById(R.id.et_start_date);
        et_end_date = findViewById(R.id.et_end_date);
        btnSearch = findViewById(R.id.btnSearch);

        // Each field passes itself to selectDate, so the picked date is written back into the
        // field that was tapped.
        et_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(et_start_date);
            }
        });
        et_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(et_end_date);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDate = et_start_date.getText().toString();
                String endDate = et_end_date.getText().toString();

                // The start field is checked first, so with both empty only the start message
                // shows and focus goes there.
                if(startDate.isEmpty()) {
                    displayMsgPopup(HistoryActivity.this,"Please select start Date",Toast.LENGTH_SHORT);
                    et_start_date.requestFocus();
                    return;
                }

                if(endDate.isEmpty()) {
                    displayMsgPopup(HistoryActivity.this,"Please select end Date",Toast.LENGTH_SHORT);
                    et_end_date.requestFocus();
                    return;
                }

                // The dates go to the server as the text in the fields, in the yyyy-MM-dd form
                // that the prefill and selectDate write.
                getDataFromServer(startDate, endDate);

            }
        });

        // Both fields are prefilled with today in the same yyyy-MM-dd pattern selectDate writes.
        // performClick then runs the search through the button's own empty-field checks. It must
        // stay after the button's listener above, or the click does nothing.
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String cdate = formatter.format(c.getTime());
            et_start_date.setText(cdate);
            et_end_date.setText(cdate);
            btnSearch.performClick();

        } catch (Exception ignored) {

        }

    }

    /**
     * Opens a picker set to today and, on confirmation, writes the chosen day into the given field
     * as yyyy-MM-dd.
     */
    private void selectDate(EditText et) {
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (dialog, year, monthOfYear, dayOfMonth) -> {
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, like monthOfYear, so month index 2 formats
                    // as 03; the time of day kept from getInstance is dropped by the pattern.
                    c.set(year, monthOfYear, dayOfMonth);

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String cdate = formatter.format(c.getTime());

                    et.setText(cdate);

                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)

        );

        // Days after today cannot be picked, so neither field can hold a future date.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener.
        if (v.getId() == R.id.ic_arrow) {
            onBackPressed();
            return;
        }


    }
}
