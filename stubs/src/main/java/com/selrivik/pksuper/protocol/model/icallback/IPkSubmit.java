// Stand-in for the PK host SDK: the channel's role report, called by the host.
package com.selrivik.pksuper.protocol.model.icallback;

import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;

public interface IPkSubmit {
    void onSubmit(PKReportRoleInfo data);
}
