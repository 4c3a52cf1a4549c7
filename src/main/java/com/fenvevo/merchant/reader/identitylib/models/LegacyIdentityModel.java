/*
 * Copies the result of a legacy login RPC event into the shared identity model and into
 * preferences. processLoginEvent parses the event's result object into a temporary IdentityModel.
 * It then copies that model's access token into the injected model and into preferences as the
 * legacy token, and finally copies the business. If parsing throws JsonParsingException, only the
 * stack trace is printed and neither the model nor preferences change.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import androidx.annotation.NonNull;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.network.serverdriven.cube.json.JsonHelperFactory;
import com.fenvevo.base.network.serverdriven.cube.json.JsonParsingException;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This model exists only to store the access_token in legacy mode
 */
@Singleton
@Deprecated
public class LegacyIdentityModel {

    private final IdentityModel mIdentityModel;
    private final IdentityPreferencesManager mIdentityPreferencesManager;

    @Inject
    public LegacyIdentityModel(@NonNull IdentityModel identityModel,
                               @NonNull IdentityPreferencesManager identityPreferencesManager) {
        mIdentityModel = identityModel;
        mIdentityPreferencesManager = identityPreferencesManager;
    }

    @Deprecated
    public void processLoginEvent(@NonNull rpcEventLogin event) {
        Log.v("processLoginEvent() called with: event = [" + event + "]");
        try {
            // The parsed model is thrown away after this block; only its token and business are
            // copied across, so the injected model's other fields keep their values.
            IdentityModel identityModel = JsonHelperFactory.getParser().parse(event.getResultObject(), IdentityModel.class);
            mIdentityModel.setAccessToken(identityModel.getAccessToken());
            // Store accessToken for legacy mode
            mIdentityPreferencesManager.setLegacyToken(identityModel.getAccessToken());

            mIdentityModel.setBusiness(identityModel.getBusiness());
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

}
