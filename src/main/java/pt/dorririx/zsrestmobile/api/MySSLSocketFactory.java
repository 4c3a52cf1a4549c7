package pt.dorririx.zsrestmobile.api;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS socket factory for the Apache client: a server certificate is trusted when the device's
 * own trusted certificates accept it, or else when it is in the given trust store. Host names are
 * checked by the verifier the caller sets.
 */
public class MySSLSocketFactory extends SSLSocketFactory {

    /**
     * Separate from the parent's context. The sockets made below come from this one, so its trust
     * managers decide what is accepted.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The parent still gets the store, but the overrides below take their sockets from
        // sslContext rather than from the parent's context.
        super(truststore);
        List<X509TrustManager> trustManagers = new ArrayList<>();
        // A null KeyStore gives the device's trusted certificates.
        trustManagers.addAll(x509TrustManagers(null));
        // The device's managers come first, so the store's managers are tried only after the
        // device refuses a chain. A null store adds nothing.
        if (truststore != null) trustManagers.addAll(x509TrustManagers(truststore));
        // No key managers are given, so no client certificate is offered. The null SecureRandom
        // leaves the default source in place.
        sslContext.init(null, new TrustManager[]{new AnyOfTrustManager(trustManagers)}, null);
    }

    private static List<X509TrustManager> x509TrustManagers(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        List<X509TrustManager> list = new ArrayList<>();
        for (TrustManager tm : tmf.getTrustManagers()) {
            // Only X.509 managers can check certificate chains, so any other kind is dropped.
            if (tm instanceof X509TrustManager) list.add((X509TrustManager) tm);
        }
        return list;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The layered socket is checked here, because the parent only checks the sockets of its
        // own context.
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Also taken from sslContext, so plain connections follow the same trust rule as layered
        // ones.
        return sslContext.getSocketFactory().createSocket();
    }

    /**
     * Accepts a chain that at least one of its trust managers accepts; the last refusal is thrown
     * when none does.
     */
    private static class AnyOfTrustManager implements X509TrustManager {
        private final List<X509TrustManager> trustManagers;

        AnyOfTrustManager(List<X509TrustManager> trustManagers) {
            this.trustManagers = trustManagers;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // This message is thrown only when the list is empty. Otherwise it is replaced by the
            // last manager's refusal.
            CertificateException last = new CertificateException("No trust manager accepted the client certificate");
            for (X509TrustManager tm : trustManagers) {
                try {
                    tm.checkClientTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                    last = e;
                }
            }
            throw last;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // This message is thrown only when the list is empty. Otherwise it is replaced by the
            // last manager's refusal.
            CertificateException last = new CertificateException("No trust manager accepted the server certificate");
            for (X509TrustManager tm : trustManagers) {
                try {
                    tm.checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                    last = e;
                }
            }
            throw last;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            List<X509Certificate> issuers = new ArrayList<>();
            for (X509TrustManager tm : trustManagers) {
                // Union of every manager's issuers, with duplicates kept.
                issuers.addAll(Arrays.asList(tm.getAcceptedIssuers()));
            }
            return issuers.toArray(new X509Certificate[0]);
        }
    }
}
