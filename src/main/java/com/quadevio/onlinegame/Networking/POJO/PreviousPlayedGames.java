/*
 * One entry a user has already placed, as returned by getPreviousPlayed for a given game, mode and
 * type. It is read-only: the constructor sets all eight values and only getters follow.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class PreviousPlayedGames {

    String participation_id;
    String user_id;
    String game_id;
    String number;
    String mode;
    String type;
    String points;
    String created_on;

    /**
     * All eight parameters are Strings, so their positional order must be kept exactly; swapping
     * mode and type, for example, would compile without any error.
     */
    public PreviousPlayedGames(String participation_id, String user_id, String game_id, String number, String mode, String type, String points, String created_on) {
        this.participation_id = participation_id;
        this.user_id = user_id;
        this.game_id = game_id;
        this.number = number;
        this.mode = mode;
        this.type = type;
        this.points = points;
        this.created_on = created_on;
    }

    public String getParticipation_id() {
        return participation_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGame_id() {
        return game_id;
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

    public String getCreated_on() {
        return created_on;
    }


}
