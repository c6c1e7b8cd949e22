package com.brabevel;

/**
 * The dispatcher's pay group; each answers a FormListener. submitPayment, requestRecharge and
 * queryFormAlt launch the url, QR code and platform coin pay (token, order id, pay type);
 * queryStatus gets the pay config (token); queryFormThird uploads ad info (token, order id,
 * data); submitBasicForm creates an order; resetAndQuery queries it (token, order id) from the
 * first domain; submitExtendedForm creates a channel order; queryQuad creates an ad order;
 * querySingle a temporary ad order (token); submitFullForm updates an ad order; queryForm drops
 * its item (token, appid, order id).
 */
public interface SubmitCallback {
    void submitPayment(String str, String str2, String str3, FormListener formListener);

    void requestRecharge(String str, String str2, String str3, FormListener formListener);

    void queryFormAlt(String str, String str2, String str3, FormListener formListener);

    void queryFormThird(String str, String str2, String str3, FormListener formListener);

    void queryStatus(String str, FormListener formListener);

    void submitBasicForm(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int i, String str10, FormListener formListener);

    void submitFullForm(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, int i, String str11, String str12, FormListener formListener);

    void submitExtendedForm(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int i, String str10, String str11, String str12, FormListener formListener);

    void queryQuad(String str, String str2, String str3, String str4, FormListener formListener);

    void querySingle(String str, FormListener formListener);

    void queryForm(String str, String str2, String str3, FormListener formListener);

    void resetAndQuery(String str, String str2, FormListener formListener);
}
