/*
 * One bet the player has added, built in code with all six values and shown by AddNumberAdapter.
 */
package com.quadevio.onlinegame.POJO;

public class PlayGameRequest {

    /**
     * user_id and game_id have no getters here, so the adapters never show them.
     */
    String user_id;
    String game_id;
    String number;
    String mode;
    String type;
    String points;

    public PlayGameRequest(String user_id, String game_id, String number, String mode, String type, String points) {
        this.user_id = user_id;
        this.game_id = game_id;
        this.number = number;
        this.mode = mode;
        this.type = type;
        this.points = points;
    }

    public String getNumber() {
        return number;
    }

    public String getMode() {
        return mode;
    }

    public String getType() {
        return type;
    }

    public String getPoints() {
        return points;
    }
}
