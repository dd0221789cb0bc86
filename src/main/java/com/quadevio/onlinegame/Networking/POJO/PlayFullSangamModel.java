/*
 * One full sangam entry for the bulkInsertFullSangam body, holding game, user, both pannas and
 * points, fixed at construction with getters only.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class PlayFullSangamModel {

    String gameId;
    String userId;
    String openPanna;
    String closePanna;
    /**
     * Points are kept as a string, and no numeric check happens here.
     */
    String points;

    public PlayFullSangamModel(String gameId, String userId, String openPanna, String closePanna, String points){
        this.gameId = gameId;
        this.userId = userId;
        this.openPanna = openPanna;
        this.closePanna = closePanna;
        this.points = points;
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
