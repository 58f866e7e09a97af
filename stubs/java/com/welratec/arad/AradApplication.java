// Stand-in for the app's framework "Arad": the Application base that sets Arad up.
package com.welratec.arad;

import android.app.Application;

public abstract class AradApplication extends Application {
    private boolean setUp;

    protected abstract AradApplicationConfig appConfig();

    @Override
    public void onCreate() {
        // Subclasses may call super.onCreate() more than once; Arad is set up once per application.
        if (setUp) {
            return;
        }
        setUp = true;
        super.onCreate();
        Arad.setUp(this, appConfig());
    }
}
