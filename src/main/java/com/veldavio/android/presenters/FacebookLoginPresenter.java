/*
 * Signs the user in with Facebook and links that login to the app's comments server. An onCreate
 * overload registers a Facebook login callback, and the host must forward its activity results
 * through onActivityResult for that callback to fire. On success a Graph "me" request fetches the
 * name and id and stores them. The Facebook token is then exchanged for a server token, which is
 * saved and used both to fetch the server profile and to register the device for pushes. Each step
 * writes to the profile in PreferencesManager, and FacebookAuthCallback listeners receive the
 * stored profile, or null after logout.
 */
package com.veldavio.android.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.data.remote.api.ICommentsService;
import com.veldavio.android.models.ProfileModel;
import com.veldavio.android.models.RegistrationResponse;
import com.veldavio.android.models.ServerProfile;
import com.veldavio.android.models.ServerResponse;
import com.veldavio.android.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacebookLoginPresenter {

    private static final String TAG = FacebookLoginPresenter.class.getSimpleName();
    /**
     * Which of these two is set depends on the onCreate overload used; performLogin tries the
     * activity first.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private Context mContext;

    /**
     * Null until onCreate runs, so onActivityResult does nothing before then.
     */
    private CallbackManager mCallbackManager;
    /**
     * Built once in the constructor, so the server calls work even before onCreate.
     */
    private ICommentsService mCommentsService;

    /**
     * Listeners are called in the order they were added. A listener added twice is called twice,
     * and each removal drops only one entry.
     */
    private List<FacebookAuthCallback> mAuthCallbacks = new ArrayList<>();

    public FacebookLoginPresenter() {
        initEndPoint();
    }

    public void onCreate(Activity activity, Callback<RegistrationResponse> listener) {
        mActivity = activity;
        onCreate(activity.getApplicationContext(), listener);
    }

    public void onCreate(Fragment fragment, Callback<RegistrationResponse> listener) {
        mFragment = fragment;
        // The fragment must be attached to a context; otherwise the private overload fails when it
        // asks that context for the application context.
        onCreate(fragment.getContext(), listener);
    }

    private void onCreate(Context context, @Nullable Callback<RegistrationResponse> callback) {
        mContext = context.getApplicationContext();
        // Each onCreate creates a new CallbackManager and registers a callback on the shared
        // LoginManager against it, so only results forwarded through this manager reach the
        // callback.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Utils.debugLog(TAG, "Facebook login success!");
                        // The caller's callback is passed down the chain so the server token step
                        // can report success or failure to it.
                        receiveProfileFromFacebook(callback);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login notifies neither the callback nor the listeners.
                        Utils.debugLog(TAG, "Facebook login cancelled.");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (callback != null) {
                            // The caller's failure handler receives null rather than a
                            // RetrofitError here.
                            callback.failure(null);
                        }
                        Utils.warnLog(TAG, "Facebook login error: " + exception.getMessage());
                    }
                });
    }

    /**
     * Receives the profile read back from PreferencesManager after a server profile update, or
     * null after local logout.
     */
    public interface FacebookAuthCallback {
        void onLoginChanged(ProfileModel profile);
    }

    public void addListener(FacebookAuthCallback listener) {
        mAuthCallbacks.add(listener);
    }

    public void removeListener(FacebookAuthCallback listener) {
        mAuthCallbacks.remove(listener);
    }

    private void notifyListeners(ProfileModel profile) {
        for (FacebookAuthCallback callback : mAuthCallbacks) {
            callback.onLoginChanged(profile);
        }
    }

    /**
     * Precondition: a current Facebook access token must exist, otherwise this throws
     * IllegalStateException.
     */
    private void receiveProfileFromFacebook(@Nullable final Callback<RegistrationResponse> callback) {
        if (AccessToken.getCurrentAccessToken() == null) {
            throw new IllegalStateException("User must receive token before we get profile info");
        }

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        // A null Graph result is treated as an expired token and restarts the
                        // Facebook login UI.
                        if (object == null) {
                            facebookTokenHasExpired();
                        } else {
                            Utils.debugLog(TAG, object.toString());
                            ProfileModel model = new ProfileModel();
                            // If "name" is missing, the id is not read either, yet the partial
                            // model is still stored and the token exchange still runs.
                            try {
                                model.setName(object.getString("name"));
                                model.setFbUserId(object.getLong("id"));
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            PreferencesManager.getInstance().updateProfile(mContext, model);
                            receiveTokenFromEndPoint(AccessToken.getCurrentAccessToken().getToken(), callback);
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Asks for id, name and link, though only name and id are read above.
        parameters.putString("fields", "id, name, link");
        request.setParameters(parameters);

        Utils.debugLog(TAG, "CurrentAccessToken: " + ((AccessToken.getCurrentAccessToken() != null)
                ? "present" : "null"));
        request.executeAsync();
    }

    private void facebookTokenHasExpired() {
        performLogin();
    }

    private void initEndPoint() {
        if (mCommentsService == null) {
            RestAdapter customRestAdapter = new RestAdapter.Builder()
                    .setEndpoint("no_nur_support")
                    .build();
            mCommentsService = customRestAdapter.create(ICommentsService.class);
        }
    }

    public void receiveTokenFromEndPoint(String token, final Callback<RegistrationResponse> callback) {
        // Exchanges the Facebook token for a server token.
        mCommentsService.getToken(token, new Callback<RegistrationResponse>() {
            @Override
            public void success(RegistrationResponse response, Response response2) {
                if (response != null) {
                    // Status 1 is the success path; the data is turned to a string and parsed as
                    // JSON to read "token".
                    if (response.getStatus() == 1) {
                        String token = null;
                        try {
                            JSONObject object = new JSONObject(String.valueOf(response.getData()));
                            token = object.getString("token");
                            // This exception is not caught by the JSONException handler, so it
                            // leaves success() and the caller's callback is not called.
                            if (TextUtils.isEmpty(token)) {
                                throw new IllegalStateException("Server returns empty token");
                            }
                            ProfileModel model = new ProfileModel();
                            model.setUserToken(token);
                            PreferencesManager.getInstance().updateProfile(mContext, model);
                            // Both requests get the new server token and run independently of each
                            // other.
                            receiveProfileFromEndPoint(token, callback);
                            registerForPushes(token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a JSON parse failure too, so the callback can report
                        // success while no token was saved.
                        if (callback != null) {
                            callback.success(response, response2);
                        }
                        Utils.debugLog(TAG, "token: " + (token != null ? "received" : "null"));
                    } else {
                        // Server code 14 restarts the Facebook login; other failure codes are
                        // ignored and the callback is not called.
                        if (response.getCode() == 14) {
                            performLogin();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.failure(error);
                }
                Utils.errorLog(TAG, "failed : " + ((error != null) ? error.toString() : ""));
            }
        });
    }


    public void receiveProfileFromEndPoint(String token, final Callback<RegistrationResponse> callback) {
        mCommentsService.getProfile(token, new Callback<ServerProfile>() {
            @Override
            public void success(ServerProfile data, Response response) {
                // A null body leaves the profile unchanged and notifies no listener.
                if (data != null) {
                    ProfileModel model = new ProfileModel();
                    model.setServerId(data.getUserId());
                    model.setKarma(data.getKarma());
                    model.setPictureUrl(data.getUserProfile());
                    PreferencesManager.getInstance().updateProfile(mContext, model);

                    // Listeners get the profile read back from PreferencesManager, not the partial
                    // model built above.
                    notifyListeners(PreferencesManager.getInstance().getProfile(mContext));
                    Utils.debugLog(TAG, "data: " + data.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only failure is reported to the callback here; success was already reported by
                // the token step.
                if (callback != null) {
                    callback.failure(error);
                }
                Utils.errorLog(TAG, "failed : " + ((error != null) ? error.toString() : ""));
            }
        });
    }

    public void registerForPushes(String token) {
        String device = PreferencesManager.getInstance().getRegistrationId(mContext);
        // Registration is skipped when no device registration id is stored; "platform" is sent as
        // "1".
        if (!TextUtils.isEmpty(device)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("platform", String.valueOf(1));
            map.put("reg_id", device);
            mCommentsService.registerPushes(token, map, new Callback<ServerResponse>() {
                @Override
                public void success(ServerResponse serverResponse, Response response) {
                    if (serverResponse != null && serverResponse.getStatus() == 1) {
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Utils.warnLog(TAG, "warn " + error.toString());
                }
            });
        }
    }

    /**
     * Must be called from the host's onActivityResult, or the Facebook login callbacks never fire.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the server to log out only when both a profile and a registration id exist; otherwise
     * it clears local data right away.
     */
    public void logOut() {
        ProfileModel model = PreferencesManager.getInstance().getProfile(mContext);
        if (model != null) {
            String deviceId = PreferencesManager.getInstance().getRegistrationId(mContext);
            if (deviceId != null) {
                Map<String, String> params = new HashMap<>();
                params.put("reg_id", deviceId);
                mCommentsService.logOut(params, new Callback<ServerResponse>() {
                    @Override
                    public void success(ServerResponse serverResponse, Response response) {
                        // Local data is cleared only on status 1; any other result or a network
                        // failure leaves the profile and the Facebook session in place.
                        if (serverResponse != null && serverResponse.getStatus() == 1) {
                            cleanLocalUserData();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error != null) {
                            Utils.warnLog(TAG, "Log out error : " + error.toString());
                        }
                    }
                });
            } else {
                cleanLocalUserData();
            }
        } else {
            cleanLocalUserData();
        }
    }

    /**
     * Removes the stored profile, ends the Facebook session, then tells listeners with null.
     */
    private void cleanLocalUserData() {
        PreferencesManager.getInstance().removeProfile(mContext);
        LoginManager.getInstance().logOut();
        notifyListeners(null);
    }

    /**
     * Null when no Facebook user is logged in.
     */
    public String getFacebookToken() {
        return (AccessToken.getCurrentAccessToken() != null) ? AccessToken.getCurrentAccessToken().getToken() : null;
    }


    /**
     * Does nothing if neither an activity nor a fragment was supplied through onCreate.
     */
    public void performLogin() {
        if (mActivity != null) {
            LoginManager.getInstance().logInWithReadPermissions(
                    mActivity, Arrays.asList("public_profile", "user_friends"));
        } else if (mFragment != null) {
            LoginManager.getInstance().logInWithReadPermissions(
                    mFragment, Arrays.asList("public_profile", "user_friends"));
        }
    }
}
