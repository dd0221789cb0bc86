/*
 * Declares the Retrofit endpoints the app calls; each method returns a Call whose response body is
 * converted into the listed model type. Nothing is sent until the caller executes or enqueues that
 * Call. Form-encoded methods send their @Field values as a URL-encoded body, @Path values are
 * substituted into the relative URL, and the three bulk inserts send a whole list as the request
 * body.
 */
package com.quadevio.onlinegame.Networking;

import com.quadevio.onlinegame.Networking.POJO.AppSettingsModel;
import com.quadevio.onlinegame.Networking.POJO.GameListModel;
import com.quadevio.onlinegame.Networking.POJO.GeneralStatus;
import com.quadevio.onlinegame.Networking.POJO.LoginData;
import com.quadevio.onlinegame.Networking.POJO.MoneyTransferModel;
import com.quadevio.onlinegame.Networking.POJO.PlayFullSangamModel;
import com.quadevio.onlinegame.Networking.POJO.PlayGameModel;
import com.quadevio.onlinegame.Networking.POJO.PlayHalfSangamModel;
import com.quadevio.onlinegame.Networking.POJO.PreviousPlayedGames;
import com.quadevio.onlinegame.Networking.POJO.RateCardModel;
import com.quadevio.onlinegame.Networking.POJO.TransactionModel;
import com.quadevio.onlinegame.Networking.POJO.VerifyOTPModel;
import com.quadevio.onlinegame.POJO.HistoryModel;
import com.quadevio.onlinegame.POJO.PlayGameRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetworkInterface {

    @FormUrlEncoded
    @POST("login")
    Call<LoginData> login(
            @Field("mobile") String mobile
    );

    /**
     * Both values are substituted into the path, e.g. user 42 and code 1234 request
     * verifyOtp/42/1234.
     */
    @GET("verifyOtp/{user_id}/{otp}")
    Call<VerifyOTPModel> verify_otp(
            @Path("user_id") String user_id,
            @Path("otp") String otp
    );

    @GET("fetch_user_profile/{user_id}")
    Call<LoginData> fetch_user_profile(
            @Path("user_id") String user_id
    );

    @GET("getGameList")
    Call<List<GameListModel>> getGameList();

    @GET("getRateCard")
    Call<List<RateCardModel>> getRateCard();

    /**
     * Places a single entry with all six values as form fields; the bulk endpoints below take many
     * entries in one request.
     */
    @FormUrlEncoded
    @POST("playGame")
    Call<PlayGameModel> playGame(
            @Field("user_id") String user_id,
            @Field("game_id") String game_id,
            @Field("number") String number,
            @Field("mode") String mode,
            @Field("type") String type,
            @Field("points") String points
    );

    /**
     * Sends the whole list in one request; each element is serialized by the converter configured
     * on the Retrofit instance.
     */
    @POST("bulkInsert")
    Call<PlayGameModel> bulkInsert(
            @Body List<PlayGameRequest> list
    );

    /**
     * Same as bulkInsert, but each element carries an open and a close panna.
     */
    @POST("bulkInsertFullSangam")
    Call<PlayGameModel> bulkInsertFullSangam(
            @Body List<PlayFullSangamModel> list
    );

    /**
     * Same as bulkInsert, but each element carries both pannas and both digits.
     */
    @POST("bulkInsertHalfSangam")
    Call<PlayGameModel> bulkInsertHalfSangam(
            @Body List<PlayHalfSangamModel> list
    );

    /**
     * Filters by game, mode, type and user, all sent as form fields rather than in the path.
     */
    @FormUrlEncoded
    @POST("getPreviousPlayed")
    Call<List<PreviousPlayedGames>> getPreviousPlayed(
            @Field("game_id") String game_id,
            @Field("mode") String mode,
            @Field("type") String type,
            @Field("user_id") String user_id
    );

    /**
     * Combines a path value with form fields: the user id goes into the URL while the date range
     * travels in the body.
     */
    @FormUrlEncoded
    @POST("getMyTransactions/{user_id}")
    Call<List<TransactionModel>> getMyTransactions(
            @Path("user_id") String user_id,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    @FormUrlEncoded
    @POST("getMyPlayedGames/{user_id}")
    Call<List<HistoryModel>> getMyPlayedGames(
            @Path("user_id") String user_id,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    /**
     * These form keys are camelCase (userId, fcmKey), unlike most endpoints; the server receives
     * the annotation values, not the Java parameter names.
     */
    @FormUrlEncoded
    @POST("updateFCMKey")
    Call<Boolean> updateFcmToken(
            @Field("userId") String user_id,
            @Field("fcmKey") String fcmKey
    );

    @FormUrlEncoded
    @POST("addMoney")
    Call<GeneralStatus> addMoney(
            @Field("user_id") String user_id,
            @Field("amount") String amount,
            @Field("app_name") String app_name,
            @Field("trans_id") String trans_id
    );

    @FormUrlEncoded
    @POST("withdrawMoney")
    Call<GeneralStatus> withdrawMoney(
            @Field("user_id") String user_id,
            @Field("amount") String amount,
            @Field("bank_name") String bank_name,
            @Field("branch_name") String branch_name
    );

    /**
     * Sends the running app's version string; the response carries contact and payment details
     * plus a status flag.
     */
    @FormUrlEncoded
    @POST("checkSettings")
    Call<AppSettingsModel> checkSettings(
            @Field("current_version") String current_version
    );

    /**
     * Takes no parameters and expects the body to convert directly to a String.
     */
    @POST("getNotice")
    Call<String> getNotice();

    /**
     * The receiver is identified only by contact number, while the sender is sent by both id and
     * contact number.
     */
    @FormUrlEncoded
    @POST("transferMoneyWithinAccounts")
    Call<MoneyTransferModel> transferMoneyWithinAccounts(
            @Field("senderId") String senderId,
            @Field("senderContactNumber") String senderContactNumber,
            @Field("receiverContactNumber") String receiverContactNumber,
            @Field("amount") String amount
    );

}
