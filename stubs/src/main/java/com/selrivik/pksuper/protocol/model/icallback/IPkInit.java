// Stand-in for the PK host SDK: the channel's init, called by the host.
package com.selrivik.pksuper.protocol.model.icallback;

public interface IPkInit {
    void onInit();
}
