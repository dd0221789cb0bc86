/*
 * Reply to an OTP check: a status flag and the player's LoginData. status is a Boolean, so it can
 * be null.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class VerifyOTPModel {

    Boolean status;
    LoginData data;

    public VerifyOTPModel(Boolean status, LoginData data) {
        this.status = status;
        this.data = data;
    }

    public Boolean getStatus() {
        return status;
    }

    public LoginData getData() {
        return data;
    }
}
