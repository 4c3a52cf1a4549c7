package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.R;

/**
 * The <b><i>SIBSSSLSocketFactory</i></b> is responsible to instantiate a secured SSLSocketFactory
 * that will check the server certificate.
 */
public class SIBSSSLSocketFactory implements X509TrustManager {

    private static List<String> listTrustFingerPrints;
    private static SSLSocketFactory sslSocketFactory;

    /**
     * Check if the certificate fingerPrint is present in the list of trust fingerprint
     *
     * @param fingerPrint
     *            certificate SHA-1 Fingerprint
     * @return <code>true</code> if fingerPrint is present in the list of trust fingerprint,
     *         <code>false</code> otherwise.
     */
    private boolean checkTrustFingerPrint(final String fingerPrint) {
        // Exact string match, so entries in R.array.FingerPrints must use the lowercase,
        // colon-separated form that generateFingerPrint produces.
        return listTrustFingerPrints.contains(fingerPrint);
    }

    /**
     * Generates the certificate SHA-1 Fingerprint
     *
     * @param encoded
     *            certificate byte array
     * @return certificate SHA-1 Fingerprint
     * @throws NoSuchAlgorithmException
     *             If SHA-1 algorithm is not available
     * @throws CertificateEncodingException
     *             If error in encoding the certificate
     */
    private String generateFingerPrint(final byte[] encoded) throws NoSuchAlgorithmException, CertificateEncodingException {
        final byte[] sha1;
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        sha1 = md.digest(encoded);
        final int separatorLenth = sha1.length - 1;
        // The capacity is exact. SHA-1 gives 20 bytes, so 40 hex digits plus 19 colons make 59
        // chars.
        final StringBuilder stringBuilder = new StringBuilder(separatorLenth + (sha1.length << 1));
        for (int i = 0; i < sha1.length; i++) {
            sha1[i] &= 0xff;
            // %02x prints a negative byte as its unsigned value, so every byte becomes exactly two
            // lowercase digits.
            stringBuilder.append(String.format("%02x", sha1[i]));
            if (i < sha1.length - 1) {
                stringBuilder.append(':');
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Get a singleton instance of the secured SSLSocketFactory.
     *
     * @return The SSLSocketFactory instance
     * @throws CertificateException
     *             If fail to initialize the client sslSocketFactory
     */
    public static SSLSocketFactory getInstance() throws CertificateException {

        // Later calls reuse the first factory, so the fingerprint list is read from resources only
        // once.
        if (sslSocketFactory != null) {
            return sslSocketFactory;
        }

        // Must be set before any handshake reaches checkServerTrusted, which reads this static
        // list.
        listTrustFingerPrints = getTrustFingerPrints();

        final X509TrustManager trustManager = new SIBSSSLSocketFactory();
        TrustManager[] trustManagers = new TrustManager[1];
        trustManagers[0] = trustManager;
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // With no key managers, no client certificate is offered; a null random uses the
            // default source.
            sslContext.init(null, trustManagers, null);
            final SSLEngine engine = sslContext.createSSLEngine();
            engine.getSupportedProtocols();
            sslSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new CertificateException(e);
        }
        return sslSocketFactory;
    }

    /**
     * Reads the collection of the trusted certificates SHA-1 FingerPrints from the
     * resources
     *
     * @return The collection of trusted certificates SHA-1 FingerPrints
     */
    private static List<String> getTrustFingerPrints() {
        final Context context = ApplicationLib.getContext();
        final Resources res = context.getResources();
        final String[] listFingerPrints = res.getStringArray(R.array.FingerPrints);
        return new ArrayList<>(Arrays.asList(listFingerPrints));
    }

    /**
     * Loads the bundled sbsrootca2 certificate into a KeyStore
     *
     * @return KeyStore containing the sbsrootca2 certificate
     */
    private KeyStore loadLocalCertificatesKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // Keys type BKS - Bouncy Castle KeyStore
        final KeyStore mKeyStore = KeyStore.getInstance("BKS");
        // Certificate type X.509
        final CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Load the given file
        InputStream caInput = ApplicationLib.getContext().getResources().openRawResource(R.raw.sbsrootca2);
        // This certificate is the only trust anchor for server chains; the platform's root store
        // is not consulted there.
        final Certificate ca = cf.generateCertificate(caInput);
        caInput.close();
        // Load the KeyStore
        mKeyStore.load(null, null);
        // Add the Certificate Alias to the KeyStore
        mKeyStore.setCertificateEntry("sbsrootca2", ca);
        return mKeyStore;
    }

    /**
     * Checks the certificate chain provided by the client with the platform's
     * default trust managers.
     *
     * @param chain
     *            the peer certificate chain
     * @param authType
     *            the authentication type based on the client certificate
     * @throws CertificateException
     *             If any of the default trust managers rejects the chain
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            // A null KeyStore loads the platform's default trust store, and every trust manager it
            // yields must accept the chain.
            tmf.init((KeyStore) null);
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkClientTrusted(chain, authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e);
        }
    }

    /**
     * The checkServerTrusted method first checks the server certificates by using
     * the sbsrootca2 certificate and the TrustManagerFactory<p/>
     *
     * Then the SHA-1 Fingerprint of each server certificate is crosschecked with the
     * fingerprints stored in the trusted list. If the chain was verified, the chain is
     * accepted as soon as one fingerprint matches; if it was not, only the fingerprint of
     * the server's own certificate is considered. Otherwise the message of the last
     * failure is thrown.<p/>
     *
     * @param chain
     *            the peer certificate chain
     * @param authType
     *            the authentication type based on the client certificate
     * @throws CertificateException
     *             If no certificate of the chain has a trusted fingerprint
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        boolean certCheckValid = false;
        boolean chainVerified = false;
        String certCheckMessage = null;

        // If Certificate Chain from the server is empty ...
        if (chain == null) {
            // A null or empty chain throws IllegalArgumentException rather than
            // CertificateException.
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }
        // ... or chain count is empty
        if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        // Try check SSL server Certificates
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            // Any failure here, a missing BKS type or resource included, is recorded instead of
            // thrown; the fingerprint check below decides the outcome.
            tmf.init(loadLocalCertificatesKeyStore());
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
            chainVerified = true;
        } catch (Exception e) {
            certCheckMessage = e.toString();
        }

        // Check the certificate SHA-1 fingerPrints present in the chain and check with the trusted FingerPrint list.
        // Without a verified chain only the server's own certificate is bound to the connection.
        final int certsToCheck = chainVerified ? chain.length : 1;
        // For a verified chain, any certificate with a listed fingerprint is enough. Otherwise
        // only chain[0], the server's own certificate, is compared.
        for (int i = 0; i < certsToCheck; i++) {
            X509Certificate mCert = chain[i];
            try {
                // getEncoded can throw CertificateEncodingException, which is not caught here and
                // leaves the method directly.
                certCheckValid = checkTrustFingerPrint(generateFingerPrint(mCert.getEncoded()));
            } catch (NoSuchAlgorithmException e) {
                // A missing SHA-1 digest counts as no match, and its message replaces any earlier
                // one.
                certCheckValid = false;
                certCheckMessage = e.toString();
                continue;
            }
            if (certCheckValid)
                break;
        }

        if (!certCheckValid) {
            // When the chain verified but no fingerprint matched, certCheckMessage is still null
            // and the exception carries no message.
            throw new CertificateException(certCheckMessage);
        }

    }

    /**
     * Returns the accepted issuers, which is always an empty array.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // No issuers are advertised; checkServerTrusted does not use this list.
        return new X509Certificate[0];
    }

}
