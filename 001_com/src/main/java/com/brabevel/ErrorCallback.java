package com.brabevel;

/**
 * The dispatcher's account settings group; each answers a QueryListener. queryAccountBalance
 * checks the real name (token, type), queryWithKeys binds a phone (token, mobile, code),
 * queryTripleSecond sets the real name (token, id card, name), queryWithCallback changes the
 * password (token, new password), queryTriple asks the key to change the phone (token, mobile,
 * code), queryQuint changes the phone (token, new mobile, its code, key, old mobile).
 */
public interface ErrorCallback {
    void queryAccountBalance(String str, String str2, QueryListener queryListener);

    void queryWithKeys(String str, String str2, String str3, QueryListener queryListener);

    void queryTripleSecond(String str, String str2, String str3, QueryListener queryListener);

    void queryWithCallback(String str, String str2, QueryListener queryListener);

    void queryTriple(String str, String str2, String str3, QueryListener queryListener);

    void queryQuint(String str, String str2, String str3, String str4, String str5, QueryListener queryListener);
}
