// Stand-in for the PK host SDK: what the host calls on the channel's Application part.
package com.selrivik.pksuper.protocol.model.icallback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {
    void onCreate(Application application);

    void onAttachBaseContext(Context base, Application application);

    void onConfigurationChanged(Configuration newConfig, Application application);

    void onTerminate(Application application);
}
