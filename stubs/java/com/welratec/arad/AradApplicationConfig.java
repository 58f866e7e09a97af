// Stand-in for the app's framework "Arad": what the application configures.
package com.welratec.arad;

import com.welratec.arad.http.HttpConfig;

public class AradApplicationConfig {
    public HttpConfig httpConfig;
}
