/*
 * Reads unencrypted magnetic stripe track data through Magcard and returns null instead of
 * throwing when the SDK reports an error.
 */
package com.jaltevex.smartpos;

import android.util.Log;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.magcard.CardInfo;
import com.evretec.smartposapi.magcard.Magcard;

public class MagneticCard {
    private String TAG = MagneticCard.class.getSimpleName();
    /**
     * Static, so all instances share the Magcard obtained when the class loads.
     */
    private static Magcard magcard = Magcard.getInstance();

    public CardInfo getCardInfo() {
        CardInfo cardInfo = null;
        try {
            cardInfo = magcard.readUnEncryptTrack();
        } catch (SDKException e) {
            Log.i(TAG, e.getMessage());
        }
        return cardInfo;
    }
}
