/*
 * Builds the home screen. On create it wires a one-column game list and seven menu rows, then asks
 * the server for the games once; on each resume it shows the stored wallet amount. The list handed
 * to GameListAdapter is the same object that getGameList refills in place, so the adapter sees new
 * games after notifyDataSetChanged. Menu taps go through onClick, which matches the view id to a
 * screen.
 */
package com.quadevio.onlinegame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.onlinegame.Adapter.GameListAdapter;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.GameListModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;
import com.quadevio.onlinegame.Utils.SPref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen after login: the wallet, the server's games (a tap opens that game's menu) and the
 * way into the account screens.
 */
public class MainDashboardActivity extends BaseActivity implements View.OnClickListener {

    TextView walletamttv;
    RecyclerView recyclerView;
    GameListAdapter adapter;
    /**
     * Shared with the adapter, so it must be refilled rather than replaced; a new list object
     * would leave the adapter showing the old one.
     */
    List<GameListModel> list;
    SPref sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);

        sPref = new SPref(this);
        walletamttv = findViewById(R.id.walletamttv);
        recyclerView = findViewById(R.id.recyclerview);
        list = new ArrayList<>();
        adapter = new GameListAdapter(this, list, this);
        // A grid with a span of 1 lays the games out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.gamebatll).setOnClickListener(this);
        findViewById(R.id.transactionll).setOnClickListener(this);
        findViewById(R.id.ratechartll).setOnClickListener(this);
        findViewById(R.id.addamtll).setOnClickListener(this);
        findViewById(R.id.viewpaymentll).setOnClickListener(this);
        findViewById(R.id.withdrawtimingsll).setOnClickListener(this);
        findViewById(R.id.aboutusll).setOnClickListener(this);

        // The games are fetched only here, so coming back to this screen redraws the wallet but
        // does not reload the games.
        getGameList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bets placed on other screens lower the stored wallet, so it is shown afresh each time.
        walletamttv.setText("₹" + sPref.getWALLET_AMOUNT());
    }

    private void getGameList() {
        NetworkInterface networkInterface = RetrofitClientInstance.getRetrofitInstance().create(NetworkInterface.class);
        Call<List<GameListModel>> call = networkInterface.getGameList();
        call.enqueue(new Callback<List<GameListModel>>() {
            @Override
            public void onResponse(Call<List<GameListModel>> call, Response<List<GameListModel>> response) {
                // An unsuccessful reply or an empty body leaves the current list as it was and
                // shows no message.
                if (response.isSuccessful() && response.body() != null) {
                    list.clear();
                    list.addAll(response.body());
                    // Retrofit on Android runs this callback on the main thread, so the list and
                    // adapter are changed on the UI thread.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<GameListModel>> call, Throwable t) {
                // A network failure keeps whatever games were already shown.
                displayMsgPopup(MainDashboardActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row id opens one screen; an id not listed here does nothing.
        if (v.getId() == R.id.gamebatll) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (v.getId() == R.id.transactionll) {
            startActivity(new Intent(this, TransactionActivity.class));
        } else if (v.getId() == R.id.ratechartll) {
            startActivity(new Intent(this, RateChartActivity.class));
        } else if (v.getId() == R.id.addamtll) {
            startActivity(new Intent(this, AddPaymentStaticActivity.class));
        } else if (v.getId() == R.id.viewpaymentll) {
            startActivity(new Intent(this, WithdrawMoneyActivity.class));
        } else if (v.getId() == R.id.withdrawtimingsll) {
            startActivity(new Intent(this, ShowWithdrawTimingsActivity.class));
        } else if (v.getId() == R.id.aboutusll) {
            startActivity(new Intent(this, AboutUsActivity.class));
        }
    }
}
