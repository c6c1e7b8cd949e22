// Stand-in for the PK host SDK: the channel's login, called by the host.
package com.selrivik.pksuper.protocol.model.icallback;

public interface IPkLogin {
    void onLogin();
}
