/*
 * Carries one game from getGameList, with its id, name, time window and status plus the open and
 * close results, all as strings.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class GameListModel {

    String game_id;
    String game_name;
    /**
     * Times are kept as the raw strings received; this class does no parsing or time-zone
     * handling.
     */
    String start_time;
    String end_time;
    String status;
    String created_on;

    /**
     * The last four parameters fill result fields declared further down, so arguments must follow
     * this signature, not field order.
     */
    public GameListModel(String game_id, String game_name, String start_time, String end_time, String status, String created_on, String open_panel, String open_ank, String close_panel, String close_ank) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status = status;
        this.created_on = created_on;
        this.open_panel = open_panel;
        this.open_ank = open_ank;
        this.close_panel = close_panel;
        this.close_ank = close_ank;
    }


    public String getOpen_panel() {
        return open_panel;
    }

    public String getOpen_ank() {
        return open_ank;
    }

    public String getClose_panel() {
        return close_panel;
    }

    public String getClose_ank() {
        return close_ank;
    }

    /**
     * Result values for the open and close sessions, kept as plain strings like the rest.
     */
    String open_panel;
    String open_ank;
    String close_panel;
    String close_ank;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_on() {
        return created_on;
    }
}
