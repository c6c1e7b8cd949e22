/*
 * Closes the given red envelope dialog when an order check reports success; a failure report does
 * nothing.
 */
package com.brabevel;

import com.brabevel.yysdk.callback.PayStatusCallBack;

public class RedEnvelopePayCallback implements PayStatusCallBack {

    public final RedEnvelopeDialog dialog;

    public RedEnvelopePayCallback(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void paySuccessful() {
        dialog.dismiss();
    }

    @Override
    public void payFailed() {

    }
}
