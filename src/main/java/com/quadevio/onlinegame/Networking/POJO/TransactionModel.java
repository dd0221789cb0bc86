/*
 * One wallet transaction, as listed by getMyTransactions and shown by TransactionAdapter. Core
 * fields describe the transaction, the balances record the wallet before and after, and the
 * participation fields describe the game entry behind it. The constructor sets only the six core
 * fields; everything else stays null until setters or deserialization fill it, and all values are
 * strings.
 */
package com.quadevio.onlinegame.Networking.POJO;

public class TransactionModel {

    /**
     * Neither balance is set by the constructor, and TransactionAdapter does not display them.
     */
    String trans_closing_balance;
    String trans_opening_balance;

    /**
     * TransactionAdapter reads these game entry details only when participation_game_name is
     * non-null, so a transaction without a game name never needs them.
     */
    String participation_number;
    String participation_mode;
    /**
     * Type code mapped to a label by TransactionAdapter.getGameFromType; "6" and "7" also change
     * how the number is formatted.
     */
    String participation_type;
    /**
     * For type "7", an empty open panna makes the adapter show the open digit with the close
     * panna; a non-empty one shows the open panna with the close digit.
     */
    String participation_open_panna;
    String participation_close_panna;
    String participation_open_ank;
    String participation_close_ank;
    String participation_game_name;

    String trans_id;
    String user_id;
    /**
     * The adapter treats "-1" as a debit and any other value as a credit.
     */
    String trans_type;
    String amount;
    String created_on;
    /**
     * Free text that the adapter hides when it starts with "Play"; it must be non-null for
     * binding.
     */
    String comment;

    public String getParticipation_number() {
        return participation_number;
    }

    public void setParticipation_number(String participation_number) {
        this.participation_number = participation_number;
    }

    public String getParticipation_mode() {
        return participation_mode;
    }

    public void setParticipation_mode(String participation_mode) {
        this.participation_mode = participation_mode;
    }

    public String getParticipation_type() {
        return participation_type;
    }

    public void setParticipation_type(String participation_type) {
        this.participation_type = participation_type;
    }

    public String getParticipation_open_panna() {
        return participation_open_panna;
    }

    public void setParticipation_open_panna(String participation_open_panna) {
        this.participation_open_panna = participation_open_panna;
    }

    public String getParticipation_close_panna() {
        return participation_close_panna;
    }

    public void setParticipation_close_panna(String participation_close_panna) {
        this.participation_close_panna = participation_close_panna;
    }

    public String getParticipation_open_ank() {
        return participation_open_ank;
    }

    public void setParticipation_open_ank(String participation_open_ank) {
        this.participation_open_ank = participation_open_ank;
    }

    public String getParticipation_close_ank() {
        return participation_close_ank;
    }

    public void setParticipation_close_ank(String participation_close_ank) {
        this.participation_close_ank = participation_close_ank;
    }

    public String getParticipation_game_name() {
        return participation_game_name;
    }

    public void setParticipation_game_name(String participation_game_name) {
        this.participation_game_name = participation_game_name;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTrans_opening_balance() {
        return trans_opening_balance;
    }

    public void setTrans_opening_balance(String trans_opening_balance) {
        this.trans_opening_balance = trans_opening_balance;
    }

    public String getTrans_closing_balance() {
        return trans_closing_balance;
    }

    public void setTrans_closing_balance(String trans_closing_balance) {
        this.trans_closing_balance = trans_closing_balance;
    }


    /**
     * Only the core fields are set here, so a model built this way has null participation fields
     * and appears in the adapter as a plain debit or credit row.
     */
    public TransactionModel(String trans_id, String user_id, String trans_type, String amount, String created_on, String comment) {
        this.trans_id = trans_id;
        this.user_id = user_id;
        this.trans_type = trans_type;
        this.amount = amount;
        this.created_on = created_on;
        this.comment = comment;
    }


    public String getComment() {
        return comment;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_on() {
        return created_on;
    }
}
