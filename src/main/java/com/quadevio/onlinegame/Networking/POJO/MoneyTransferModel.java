/*
 * Reply to a money transfer call, keeping only its status flag.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class MoneyTransferModel {

    Boolean status;
}
