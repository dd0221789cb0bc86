/*
 * Gson fills the status flag of a server reply by field name.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class GeneralStatus {

    Boolean status;
}
