/*
 * Wraps MifareDriver for authenticating, writing and reading Mifare blocks. On a Mifare Classic
 * card, a block's sector must be authenticated with certificationWithExternalKey before that block
 * is read or written. Authentication and write log SDK and driver errors and rethrow them as
 * IllegalStateException. Read logs the error and returns null.
 */
package com.jaltevex.smartpos;

import android.util.Log;

import com.evretec.exception.MifareDriverException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.CardReader;
import com.evretec.smartposapi.card.rf.MifareDriver;

public class MifareCard {
    private String TAG = MifareCard.class.getSimpleName();
    private MifareDriver mifareDriver;
    private static CardReader cardReader;

    public MifareCard() {
        mifareDriver = MifareDriver.getInstance();
    }

    public void certificationWithExternalKey(byte keyTypes, byte[] keys,
                                             byte block, byte[] cardId) {
        try {
            mifareDriver.certificationWithExternalKey(keyTypes, keys, block,
                    cardId);
        } catch (SDKException e) {
            Log.i(TAG, e.getMessage());
            // The original exception is kept as the cause, so callers can still inspect the driver
            // failure.
            throw new IllegalStateException(e);
        } catch (MifareDriverException e) {
            Log.i(TAG, e.getMessage());
            throw new IllegalStateException(e);
        }
    }

    public void write(byte block, byte[] data) {
        try {
            mifareDriver.write(block, data);
        } catch (SDKException e) {
            Log.i(TAG, e.getMessage());
            throw new IllegalStateException(e);
        } catch (MifareDriverException e) {
            Log.i(TAG, e.getMessage());
            throw new IllegalStateException(e);
        }
    }

    public byte[] read(byte block) {
        // Stays null when either exception is caught, so a null result means the read failed.
        byte[] readDatas = null;
        try {
            readDatas = mifareDriver.read(block);
        } catch (SDKException e) {
            Log.i(TAG, e.getMessage());
        } catch (MifareDriverException e) {
            Log.i(TAG, e.getMessage());
        }
        return readDatas;
    }
}
