package de.codecentric.centerdevice.base.android.data.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache;
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider;
import de.codecentric.centerdevice.base.android.data.net.apiservices.AuthApiService;
import de.codecentric.centerdevice.base.android.data.net.restresponses.ProgressResponseBody;
import de.codecentric.centerdevice.base.android.data.utils.ApplicationInfo;
import de.codecentric.centerdevice.base.android.data.utils.DeviceInfo;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP clients of the app: the Retrofit client of the REST server, whose calls carry
 * the access token and the user agent and refresh the token on a 401, the plain OkHttp clients
 * for uploads and downloads, and the Retrofit client of the auth server.
 * <p>
 * The REST and upload clients are built once and kept until onResetClients() drops them, e.g.
 * after the token was refreshed or before a new sign-in.
 */
@Singleton
public class BaseServiceManager implements ResetClientsCallback {

    /**
     * A PDF preview is asked for with "wait-for-generation=30", so the server may take 30 seconds
     * before it answers.
     */
    private static final long PDF_READ_TIMEOUT_SECONDS = 40;

    private final AuthCache authCache;
    private final UserAgentInterceptor userAgentInterceptor;
    private final Gson gson;

    private Retrofit restClient;
    private OkHttpClient uploadClient;

    @Inject
    public BaseServiceManager(Context context, AuthCache authCache, ApplicationInfo applicationInfo, DeviceInfo deviceInfo) {
        this.authCache = authCache;
        this.userAgentInterceptor = new UserAgentInterceptor(new UserAgentInterceptor.UserAgent(applicationInfo, deviceInfo));
        this.gson = new GsonBuilder()
                .registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory())
                .create();
    }

    public synchronized Retrofit getRestClient() {
        if (restClient == null) {
            restClient = createRetrofit(ServerUrlKt.serverUrl(DataPrefProvider.INSTANCE.getRestServerUrl()), createAuthorizedClient());
        }
        return restClient;
    }

    public synchronized OkHttpClient getUploadClient() {
        if (uploadClient == null) {
            uploadClient = createAuthorizedClient();
        }
        return uploadClient;
    }

    /**
     * A client whose responses report every read of their body to the listener.
     */
    public OkHttpClient getDownloadClient(ProgressResponseBody.ProgressListener listener) {
        return createDownloadClientBuilder(listener).build();
    }

    /**
     * Like the download client, but it asks for the document's PDF representation and waits for
     * the server to generate it.
     */
    public OkHttpClient getPdfDownloadClient(ProgressResponseBody.ProgressListener listener) {
        return createDownloadClientBuilder(listener)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Accept", "application/pdf").build()))
                .readTimeout(PDF_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The client of the auth server's token endpoint; the app authenticates with its client id and
     * secret.
     */
    public Retrofit getAuthClient(String secret, String clientId) {
        String credentials = Credentials.basic(clientId, secret);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", credentials).build()))
                .addInterceptor(userAgentInterceptor)
                .build();
        return createRetrofit(ServerUrlKt.serverUrl(DataPrefProvider.INSTANCE.getAuthServerUrl()), client);
    }

    @Override
    public synchronized void onResetClients() {
        restClient = null;
        uploadClient = null;
    }

    private OkHttpClient createAuthorizedClient() {
        AuthApiService authService = getAuthClient(DataPrefProvider.INSTANCE.getClientSecret(), DataPrefProvider.INSTANCE.getClientId())
                .create(AuthApiService.class);
        return new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor(authCache))
                .addInterceptor(userAgentInterceptor)
                .authenticator(new RefreshTokenAuthenticator(authCache, authService, this))
                .build();
    }

    private OkHttpClient.Builder createDownloadClientBuilder(ProgressResponseBody.ProgressListener listener) {
        return createAuthorizedClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                });
    }

    private Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
