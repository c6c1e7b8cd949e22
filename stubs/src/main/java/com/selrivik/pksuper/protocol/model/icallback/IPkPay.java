// Stand-in for the PK host SDK: the channel's pay, called by the host with the order it created.
package com.selrivik.pksuper.protocol.model.icallback;

import com.selrivik.pksuper.protocol.response.PkCreateOrder;

public interface IPkPay {
    void onPay(PkCreateOrder createOrderResponse);
}
