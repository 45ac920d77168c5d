/*
 * Builds and holds the Retrofit clients the app shares, as top-level singletons. generateApi must
 * run with a Context before anything reads api, and unSafeApi before apiV2, because both getters
 * use !! and otherwise throw NullPointerException. generateApi assembles an OkHttp builder in a
 * fixed order: a 5-second read timeout, then BASIC logging, then an SSL socket factory built from
 * the raw client certificate resource, and only then creates the service. Both clients target
 * BASE_URL and parse JSON with Gson.
 */
package com.fennolia.tech.btctracker.api

import android.content.Context

import com.fennolia.tech.btctracker.R

import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.security.cert.CertificateException

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit rejects a base URL whose path does not end in "/". The system property
 * btctracker.baseUrl points the app at another server, such as the stand-in in stubs/.
 */
val BASE_URL = System.getProperty("btctracker.baseUrl") ?: "https://backend.example/api/"

/**
 * The 24-hour price ticker Home polls; the system property btctracker.tickerUrl replaces it.
 */
val TICKER_URL = System.getProperty("btctracker.tickerUrl") ?: "https://api.binance.com/api/v3/ticker/24hr"

/**
 * Stays null until generateApi runs and is never reset, so later generateApi calls return early
 * and the first Context passed is the one used.
 */
private var _api: APIInterface? = null
/**
 * The JvmName rename keeps this getter from clashing on the JVM with the getApi function below,
 * which has the same signature.
 */
@get:JvmName("api")
val api get() = _api!!

fun getApi() = api

// Second instance, built without the custom SSL and logging setup
private var _apiV2: APIInterface? = null
@get:JvmName("apiV2")
val apiV2 get() = _apiV2!!

fun getApiV2() = apiV2

/**
 * Shared between generateApi and its init helpers so they can add the interceptor and socket
 * factory before the client is built.
 */
private var httpClientBuilder: OkHttpClient.Builder? = null

fun generateApi(context: Context) {
    // nothing to do if the instance already exists
    if (_api != null)
        return

    // The builder has to exist before the two init calls: initHttpLogging uses ?. and would
    // silently skip, and initSSL uses !! and would throw.
    httpClientBuilder = OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS)
    initHttpLogging()
    initSSL(context)

    val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)

    // client() builds the OkHttpClient from the builder at this point, so anything added to
    // httpClientBuilder afterwards never reaches api.
    _api = retrofit
        .client(httpClientBuilder!!.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(APIInterface::class.java)
}

/**
 * Builds apiV2 with Retrofit's default OkHttp client, so it gets no timeout change, no logging and
 * no custom socket factory; it needs no Context and also runs only once.
 */
fun unSafeApi() {
    if (_apiV2 != null)
        return
    _apiV2 = Retrofit.Builder().baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(APIInterface::class.java)
}

private fun initHttpLogging() {
    val logging = HttpLoggingInterceptor()
    // BASIC logs the request line and the response status, size and time, without headers or
    // bodies.
    logging.level = HttpLoggingInterceptor.Level.BASIC

    httpClientBuilder?.addInterceptor(logging)
}

private fun initSSL(context: Context) {
    // Any of the caught exceptions leaves sslContext null, so the client keeps OkHttp's default
    // TLS setup instead of making generateApi fail.
    val sslContext = try {
        val testCert = context.resources.openRawResource(R.raw.client)
        createCertificate(testCert)
    } catch (e: CertificateException) {
        e.printStackTrace()
        null
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } catch (e: KeyStoreException) {
        e.printStackTrace()
        null
    } catch (e: KeyManagementException) {
        e.printStackTrace()
        null
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        null
    }
    if (sslContext != null) {
        val sslSocketFactory = sslContext.socketFactory
        val x509defaultTrustManager = systemDefaultTrustManager()
        httpClientBuilder!!.sslSocketFactory(sslSocketFactory, x509defaultTrustManager)
    }
}

/**
 * Reads one X.509 certificate from the stream, closing the stream in finally even when parsing
 * fails, and makes it the only trusted entry of an in-memory key store.
 */
private fun createCertificate(trustedCertificateIS: InputStream): SSLContext {
    val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
    val ca: Certificate = try {
        cf.generateCertificate(trustedCertificateIS)
    } finally {
        trustedCertificateIS.close()
    }
    // creating a KeyStore containing our trusted CAs
    val keyStoreType: String = KeyStore.getDefaultType()
    val keyStore: KeyStore = KeyStore.getInstance(keyStoreType)
    // load(null, null) initializes an empty key store; setCertificateEntry throws
    // KeyStoreException on a store that was never loaded.
    keyStore.load(null, null)
    keyStore.setCertificateEntry("ca", ca)
    // creating a TrustManager that trusts the CAs in our KeyStore
    val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
    val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
    tmf.init(keyStore)
    // creating an SSLContext that uses our TrustManager
    val sslContext = SSLContext.getInstance("TLS")
    // No key managers and default randomness are given, so the context only decides which servers
    // to trust, with the bundled certificate as its sole trust anchor.
    sslContext.init(null, tmf.trustManagers, null)
    return sslContext
}

private fun systemDefaultTrustManager(): X509TrustManager {
    try {
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // Requires exactly one trust manager that is an X509TrustManager and otherwise throws
        // IllegalStateException listing the array, since sslSocketFactory takes that single
        // manager.
        check(
            !(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)
        ) { "Unexpected default trust managers:" + Arrays.toString(trustManagers) }
        return trustManagers[0] as X509TrustManager
    } catch (e: GeneralSecurityException) {
        // A GeneralSecurityException from getInstance or init ends generateApi with an
        // AssertionError.
        throw AssertionError()
    }
}
