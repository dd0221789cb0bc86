/*
 * Play and bulk insert response; the boxed status may be null.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class PlayGameModel {

    Boolean status;

    public PlayGameModel(Boolean status) {
        this.status = status;
    }

    public Boolean getStatus() {
        return status;
    }
}
