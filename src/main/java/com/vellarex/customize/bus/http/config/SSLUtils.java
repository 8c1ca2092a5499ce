/*
 * Builds an SSLSocketFactory and a matching X509TrustManager whose trust comes only from
 * certificates the app loads. If the app-specific Downloads/certs folder exists, it reads files
 * there whose names contain "HTTP-SSL_". Otherwise it reads every file in assets/certs plus one
 * built-in certificate. Each certificate goes into a fresh in-memory KeyStore, and that KeyStore
 * initializes a TrustManagerFactory. The resulting manager backs both the SSLContext and a
 * delegating wrapper, and the two are returned together in SSLParams. Any failure is logged and
 * yields null.
 */
package com.vellarex.customize.bus.http.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.vellarex.ibd.base.model.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLUtils {
    private static final String TAG = "SSLUtils";


    /**
     * The list index is appended to make aliases unique, for example VELLAREX0 and VELLAREX1 for
     * two certificates.
     */
    public final static String CERT_ALIAS = "VELLAREX";

    /**
     * 优先加载外部下载目录certs文件夹内的证书，否则加载assets的certs文件夹内的证书及默认证书
     * @param context context
     * @return certificateList
     */
    private static ArrayList<Certificate> getCertificatesFromAssets(Context context) {
        ArrayList<Certificate> certificateList = new ArrayList<>();
        try {
            //1.读取证书文件
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // If external storage gives no directory, the NullPointerException is caught below and
            // the method returns null.
            String targetPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "certs";
            File targetDir = new File(targetPath);
            // An existing folder replaces the assets entirely, even when it holds no matching
            // file, in which case the list comes back empty.
            if(targetDir.exists()){
                File[] certFiles = targetDir.listFiles();
                // listFiles returns null on an I/O error or a non-directory, so the code falls
                // back to assets.
                if(certFiles == null){
                    getCertificatesFromAssets(context, certificateList, certificateFactory);
                }else {
                    //遍历出文件名包含HTTP-SSL_的证书文件
                    for (File certFile : certFiles) {
                        if(certFile.isFile() && certFile.getName().contains("HTTP-SSL_")){
                            // The catch is per file, so a file that cannot be parsed is skipped
                            // without losing the others.
                            try {
                                try (FileInputStream certStream = new FileInputStream(certFile)) {
                                    certificateList.add(certificateFactory.generateCertificate(certStream));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return certificateList;
            }
            getCertificatesFromAssets(context, certificateList, certificateFactory);
            return certificateList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        // Callers treat this null the same as an empty list.
        return null;
    }

    /**
     * Exceptions propagate to the caller's catch, so one unreadable asset discards the whole list
     * and the caller gets null.
     */
    private static void getCertificatesFromAssets(Context context, ArrayList<Certificate> certificateList, CertificateFactory certificateFactory) throws IOException, CertificateException {
        AssetManager assetManager = context.getAssets();
        // AssetManager.list returns bare file names, which is why "certs/" is prepended when
        // opening each one.
        String[] cers = assetManager.list("certs");

        //遍历assets的certs文件夹内的全部证书文件
        for (String localCertificate : cers) {
                // try-with-resources closes each stream even when parsing fails.
                try (InputStream certStream = assetManager.open("certs/"+localCertificate)) {
                    certificateList.add(certificateFactory.generateCertificate(certStream));
                }
                Log.i(TAG, "cer name:" + "certs/"+localCertificate);
        }

        //add the default certificates
        certificateList.add(certificateFactory.generateCertificate(DefaultCer.getInputStream(
                "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        ""
        )));

    }

    /**
     * Returns null if any step throws. With no certificates, the KeyStore stays empty but is still
     * used, so no app-supplied trust anchors exist.
     */
    public static SSLParams getOkHttpClientBuilderWithCerts(Context context) {
        try {
            //创建 KeyStore
            KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore, which must happen before setCertificateEntry
            // can be called.
            localKeyStore.load(null);

            //2.将证书添加到KeyStore中
            //将证书设置到ssl的Manager中去，
            ArrayList<Certificate> certificateList = getCertificatesFromAssets(context);
            if(certificateList != null && !certificateList.isEmpty()){
                for (int i = 0; i < certificateList.size(); i++) {
                    localKeyStore.setCertificateEntry(CERT_ALIAS + i, certificateList.get(i));
                }
            }

            //3.初始化TrustManagerFactory
            //用于后续的信任管理器来验证证书
            //4.初始化SSLContext 信任管理器
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(localKeyStore);
            // Passing null key managers means no client certificate is offered. The trust managers
            // come from the app KeyStore instead of the system store.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            //5.获取SSLSocketFactory
            //用于建立SSL/TLS连接
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            //6.设置信任管理器
            //证书校验交给基于KeyStore的信任管理器
            final X509TrustManager keyStoreTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Every callback delegates to the KeyStore manager. checkServerTrusted only adds a
            // debug log, so verification stays the same as the socket factory's.
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    keyStoreTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    LogUtil.d(TAG, "checkServerTrusted: ");
                    keyStoreTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return keyStoreTrustManager.getAcceptedIssuers();
                }
            };

            // The socket factory and trust manager are returned as a pair so a client can be
            // configured with matching objects.
            return new SSLParams(sslSocketFactory, trustManager);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


}
