/*
 * Shows the game rate chart. On creation it inflates the layout, starts looping pulse animations
 * on five win-amount labels, then asks the server for the rate card. The Retrofit callback walks
 * the returned list and matches each entry's game name to a pair of labels, writing its win amount
 * and play amount with a rupee prefix. If the call fails or the response is unsuccessful, nothing
 * is written and the labels keep the text from the layout.
 */
package com.quadevio.onlinegame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quadevio.onlinegame.Networking.NetworkInterface;
import com.quadevio.onlinegame.Networking.POJO.RateCardModel;
import com.quadevio.onlinegame.Networking.RetrofitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RateChartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_rate_chart);

        // repeat(YoYo.INFINITE) loops the pulse for the life of the view. Only the five digit and
        // pana win amounts pulse; the sangam ones do not.
        YoYo.with(Techniques.Pulse)
                .repeat(YoYo.INFINITE).playOn(findViewById(R.id.tv_s_d_win));

        YoYo.with(Techniques.Pulse)
                .repeat(YoYo.INFINITE).playOn(findViewById(R.id.tv_j_d_win));

        YoYo.with(Techniques.Pulse)
                .repeat(YoYo.INFINITE).playOn(findViewById(R.id.tv_s_p_win));

        YoYo.with(Techniques.Pulse)
                .repeat(YoYo.INFINITE).playOn(findViewById(R.id.tv_d_p_win));

        YoYo.with(Techniques.Pulse)
                .repeat(YoYo.INFINITE).playOn(findViewById(R.id.tv_t_p_win));

        // The request starts only after the views exist, because its callback writes straight into
        // them.
        fetchRateCard();
    }

    private void fetchRateCard()
    {
        // A proxy is built from NetworkInterface on the shared Retrofit instance each time this
        // method runs.
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        NetworkInterface networkInterface = retrofit.create(NetworkInterface.class);

        Call<List<RateCardModel>> call = networkInterface.getRateCard();

        // enqueue returns at once and the callback runs later. On Android, Retrofit delivers it on
        // the main thread, so setting label text here is allowed.
        call.enqueue(new Callback<List<RateCardModel>>() {
            @Override
            public void onResponse(Call<List<RateCardModel>> call, Response<List<RateCardModel>> response) {

                // Only successful responses are read. Any other status leaves the labels as they
                // were.
                if (response.isSuccessful()) {

                    // If two entries share a game name, the later one overwrites the earlier one's
                    // labels.
                    for (int i = 0; i < response.body().size(); i++) {
                        RateCardModel rateCardModel = response.body().get(i);
                        // The String switch compares with equals, so names must match exactly,
                        // including case and spaces. Entries with any other name are skipped. For
                        // example, an entry named "Jodi Digit" with B_AMT 10 sets tv_j_d_play to
                        // "₹ 10".
                        switch (rateCardModel.getG_NAME()) {

                            case "Single Digit":
                                ((TextView) findViewById(R.id.tv_s_d_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_s_d_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                            case "Jodi Digit":
                                ((TextView) findViewById(R.id.tv_j_d_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_j_d_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                            case "Single Pana":
                                ((TextView) findViewById(R.id.tv_s_p_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_s_p_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                            case "Double Pana":
                                ((TextView) findViewById(R.id.tv_d_p_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_d_p_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                            case "Triple Pana":
                                ((TextView) findViewById(R.id.tv_t_p_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_t_p_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                            case "Half Sangam":
                                ((TextView) findViewById(R.id.tv_h_s_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_h_s_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                            case "Full Sangam":
                                ((TextView) findViewById(R.id.tv_f_s_win)).setText("₹ " + rateCardModel.getB_W_AMT());
                                ((TextView) findViewById(R.id.tv_f_s_play)).setText("₹ " + rateCardModel.getB_AMT());
                                break;

                        }
                    }
                }
            }

            // Network errors are ignored here, so no message is shown and the layout text stays.
            @Override
            public void onFailure(Call<List<RateCardModel>> call, Throwable t) {

            }
        });
    }

    /**
     * The View parameter lets this be wired as an onClick handler from the layout. finish closes
     * this screen and returns to the previous one.
     */
    public void goBack(View view)
    {
        finish();
    }
}
