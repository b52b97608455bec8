package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.entity.elements.InstagramElement;
import com.veldavio.android.data.network.api.InstaApi;
import com.veldavio.android.data.network.api.MailFireApi;
import com.veldavio.android.data.network.api.NurCommentsService;
import com.veldavio.android.data.network.api.PixelApi;
import com.veldavio.android.data.network.api.PushSystemsApi;
import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.network.api.YouTubeApi;
import com.veldavio.android.data.network.interceptor.CommentsHeaderInterceptor;
import com.veldavio.android.data.network.interceptor.HeaderInterceptor;
import com.veldavio.android.data.parsing.PostAdapterFactory;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.repository.RemoteConfigRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 2 services. The news and comments hosts are read from Remote Config (api_domain,
 * comments_api_domain) when the scoped service is first built; the other services have fixed
 * hosts.
 */
@Module
public class NetworkModule {

    // Defaults of the host settings host.mobile, host.counter and host.youtube, which are read when
    // each service is built.
    private static final String PUSH_SYSTEMS_URL = "https://mobile-api.example/";
    private static final String MAIL_FIRE_URL = "https://mailfire.example/";
    private static final String PIXEL_URL = "https://counter.yadro.ru/";
    private static final String YOUTUBE_URL = "https://www.youtube.com/";

    /**
     * Post content arrays are parsed into elements by PostAdapterFactory. StorIO gets this same
     * instance.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new PostAdapterFactory())
                .create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(RemoteConfigRepository remoteConfigRepository) {
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

    @Provides
    @Singleton
    ServerService provideApiService(RemoteConfigRepository remoteConfigRepository, OkHttpClient okHttpClient, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(toBaseUrl(remoteConfigRepository.getRemoteConfigSync()))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ServerService.class);
    }

    /**
     * The stored comments token, once there is one, goes with every request as a Bearer token.
     * It is read per request, so a login takes effect without rebuilding the service.
     */
    @Provides
    @Singleton
    NurCommentsService provideNurCommentsApiService(RemoteConfigRepository remoteConfigRepository, final Preferences preferences) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommentsHeaderInterceptor())
                .addInterceptor(chain -> {
                    String token = preferences.getCommentsUserToken();
                    Request request = chain.request();
                    if (token.isEmpty()) {
                        return chain.proceed(request);
                    }
                    return chain.proceed(request.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(toBaseUrl(remoteConfigRepository.getRemoteCommentsDomainSync()))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NurCommentsService.class);
    }

    @Provides
    @Singleton
    PushSystemsApi providePushSystemsApiService() {
        return createService(System.getProperty("host.mobile", PUSH_SYSTEMS_URL), PushSystemsApi.class);
    }

    @Provides
    @Singleton
    MailFireApi provideMailFire() {
        return createService(MAIL_FIRE_URL, MailFireApi.class);
    }

    @Provides
    @Singleton
    InstaApi provideInstaApiService() {
        return createService(InstagramElement.ENDPOINT_INSTAGRAM, InstaApi.class);
    }

    @Provides
    @Singleton
    PixelApi providePixelApiService() {
        return createService(System.getProperty("host.counter", PIXEL_URL), PixelApi.class);
    }

    @Provides
    @Singleton
    YouTubeApi provideYoutubeApi() {
        return createService(System.getProperty("host.youtube", YOUTUBE_URL), YouTubeApi.class);
    }

    private static <T> T createService(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Remote Config holds bare domains (served over https); a value that carries its own scheme,
     * such as http://127.0.0.1:8080, is used as it is.
     */
    private static String toBaseUrl(String domain) {
        String url = domain.contains("://") ? domain : "https://" + domain;
        return url.endsWith("/") ? url : url + "/";
    }
}
