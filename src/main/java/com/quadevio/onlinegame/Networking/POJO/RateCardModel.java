/*
 * One rate card line from getRateCard with three string values; with no declared constructor, only
 * the default one exists, and fields are filled through setters or by deserialization.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class RateCardModel {

    String G_NAME;
    String B_AMT;
    String B_W_AMT;

    public String getG_NAME() {
        return G_NAME;
    }

    public void setG_NAME(String g_NAME) {
        G_NAME = g_NAME;
    }

    public String getB_AMT() {
        return B_AMT;
    }

    public void setB_AMT(String b_AMT) {
        B_AMT = b_AMT;
    }

    public String getB_W_AMT() {
        return B_W_AMT;
    }

    public void setB_W_AMT(String b_W_AMT) {
        B_W_AMT = b_W_AMT;
    }
}
