/*
 * Builds an OkHttpClient whose TLS setup uses the platform's default trusted certificates and
 * default hostname check. It takes the first X509TrustManager from the default TrustManagerFactory
 * and gives it to an SSLContext. It then passes both the context's socket factory and that same
 * manager to the OkHttp builder. Any failure during setup is rethrown as a RuntimeException.
 */
package app.ssl;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import strings.StringDecoder;

/**
 * Crea un cliente HTTP que valida los certificados con el almacén de confianza del sistema.
 * Seguridad sensible.
 */
public class SslContextFactory {

    public static OkHttpClient createSslClient() {
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory load the system's default trust
            // store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            // Only the first X509TrustManager is kept; OkHttp's sslSocketFactory call needs this
            // exact manager together with the matching factory.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            // The protocol name is produced by StringDecoder at runtime.
            final SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(-830387719613L));
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            OkHttpClient httpClient = builder.build();

            return httpClient;
        } catch (Exception e) {
            // Checked exceptions such as NoSuchAlgorithmException, along with the
            // IllegalStateException above, are wrapped, so callers only ever see an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

}
