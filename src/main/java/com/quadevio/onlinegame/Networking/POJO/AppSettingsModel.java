/*
 * Holds the settings returned by checkSettings: a status flag, contact numbers, payment details
 * and a QR code URL.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class AppSettingsModel {

    String phone_no;
    String whatsapp_no;
    String upi_id;
    String upi_payee_name;
    /**
     * Not set by the constructor, so it stays null unless setQrCodeURL or deserialization fills
     * it.
     */
    String qrCodeURL;

    public String getQrCodeURL() {
        return qrCodeURL;
    }

    public void setQrCodeURL(String qrCodeURL) {
        this.qrCodeURL = qrCodeURL;
    }

    /**
     * Boxed Boolean, so it is null until something sets it.
     */
    Boolean status;

    public AppSettingsModel(Boolean status, String phone_no, String whatsapp_no, String upi_id, String upi_payee_name) {
        this.status = status;
        this.phone_no = phone_no;
        this.whatsapp_no = whatsapp_no;
        this.upi_id = upi_id;
        this.upi_payee_name = upi_payee_name;
    }

    public String getUpi_payee_name() {
        return upi_payee_name;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getWhatsapp_no() {
        return whatsapp_no;
    }

    public String getUpi_id() {
        return upi_id;
    }
}
