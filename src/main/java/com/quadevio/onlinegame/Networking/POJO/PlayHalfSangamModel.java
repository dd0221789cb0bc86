/*
 * One half sangam entry for the bulkInsertHalfSangam body, holding both pannas, both digits and
 * points, set once by the constructor and exposed through getters only.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class PlayHalfSangamModel {

    String gameId;
    String userId;
    String openPanna;
    String closePanna;
    String openDigit;
    String closeDigit;
    String points;

    /**
     * Pannas come before digits here, and since every parameter is a String, swapped positions
     * still compile.
     */
    public PlayHalfSangamModel(String gameId, String userId, String openPanna, String closePanna, String openDigit, String closeDigit, String points){
        this.gameId = gameId;
        this.userId = userId;
        this.openPanna = openPanna;
        this.closePanna = closePanna;
        this.openDigit = openDigit;
        this.closeDigit = closeDigit;
        this.points = points;
    }
    public String getOpenDigit() {
        return openDigit;
    }

    public String getCloseDigit() {
        return closeDigit;
    }
    public String getGameId() {
        return gameId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenPanna() {
        return openPanna;
    }

    public String getClosePanna() {
        return closePanna;
    }

    public String getPoints() {
        return points;
    }
}
