package com.brabevel.yysdk.listener;

/**
 * The game's SDK listener: AgreementCallBack tells whether the player agreed to the protocol.
 */
public interface YYSDKListener {

    void AgreementCallBack(boolean isAgree);
}
