/*
 * Hostname verifier whose verify method returns true for every host name and session.
 */
package com.alvabex.sdk.network.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 接受任意主机名的主机名校验器
 */
class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        return true;
    }

}
