/*
 * Holds, in final fields, the socket factory and trust manager that RetrofitClient.createClient
 * passes together to OkHttpClient.Builder.sslSocketFactory.
 */
package com.vellarex.customize.bus.http.config;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLUtils 生成的证书参数，交给 OkHttp
 */
public class SSLParams {
    public final SSLSocketFactory sSLSocketFactory;
    public final X509TrustManager trustManager;

    public SSLParams(SSLSocketFactory sSLSocketFactory, X509TrustManager trustManager) {
        this.sSLSocketFactory = sSLSocketFactory;
        this.trustManager = trustManager;
    }
}
