/*
 * One past bet as the history list shows it. Gson fills the fields by their snake_case names, and
 * any field missing from the JSON stays null.
 */
package com.quadevio.onlinegame.POJO;

public class HistoryModel {

    String game_name;
    String number;
    String mode;
    String type;
    String points;
    String created_on;

    public String getGame_name() {
        return game_name;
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
