/*
 * Describes one certification-authority public key: RID, index, expiry, hash and the key itself.
 * The algorithm bytes are derived from the key's type tag: RSA gives 1 and 1 (RSA, SHA-1), and any
 * other tag gives 4 and 7 (SM2, SM3). The typed accessors cast the stored key and return null when
 * the type does not match. For example, getRsaModulus on an SM2 key returns null instead of
 * throwing.
 */
package evretec.middleware.emvl2lib;

import java.util.Arrays;

public class EmvCapk
{
    public static final int CAPK_PK_ALGORITHM_RSA         = 1;
    public static final int CAPK_PK_ALGORITHM_SM2         = 4;
    
    public static final int CAPK_HASH_ALGORITHM_SHA1      = 1;	
    public static final int CAPK_HASH_ALGORITHM_SM3       = 7;
    
    private byte[] mExpiredDate = null;
    private byte[] mRid = null;
    private byte mIndex;

    private byte mPkAlgorithm;
    private byte mHashAlgorithm;
    private byte mDisable;

    private byte[] mHashValue;
    private EmvPubkey mPubkey;

    /**
     * Only the key is set. RID, index, expiry and hash stay null or zero. The key must be
     * non-null, because its type is read right away.
     */
    public EmvCapk(EmvPubkey key)
    {
        mPubkey = key;
        // Only EMV_PK_RSA selects the RSA pair. An EMV_PK_UNKNOW key also falls into the else
        // branch and is labelled SM2/SM3.
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_RSA))
        {
            mPkAlgorithm = CAPK_PK_ALGORITHM_RSA;
            mHashAlgorithm = CAPK_HASH_ALGORITHM_SHA1;
        }
        else
        {
            mPkAlgorithm = CAPK_PK_ALGORITHM_SM2;
            mHashAlgorithm = CAPK_HASH_ALGORITHM_SM3;
        }
    }

    /**
     * The key and both algorithm bytes are left null or zero. The key accessors read the key's
     * type, so they need an object built with one of the other constructors.
     */
    public EmvCapk(byte[] expiredDate, byte[] rid, byte index, byte[] hashValue)
    {
        mExpiredDate = expiredDate;
        mRid = rid;
        mIndex = index;
        mHashValue = hashValue;
    }
    
    public EmvCapk(byte[] expiredDate, byte[] rid, byte index, EmvPubkey key, byte[] hashValue)
    {
        mExpiredDate = expiredDate;
        mRid = rid;
        mIndex = index;
        mPubkey = key;
        mHashValue = hashValue;
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_RSA))
        {
            mPkAlgorithm = CAPK_PK_ALGORITHM_RSA;
            mHashAlgorithm = CAPK_HASH_ALGORITHM_SHA1;
        }
        else
        {
            mPkAlgorithm = CAPK_PK_ALGORITHM_SM2;
            mHashAlgorithm = CAPK_HASH_ALGORITHM_SM3;
        }
    }

    /**
     * Returns the stored key object itself, cast, rather than a copy.
     */
    public EmvRsaPubkey getRsaKey()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_RSA))
            return (EmvRsaPubkey)mPubkey;
        return null;
    }

    public byte[] getRsaModulus()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_RSA))
            return ((EmvRsaPubkey)mPubkey).getPubkeyModulus();
        return null;
    }

    public byte[] getRsaExp()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_RSA))
            return ((EmvRsaPubkey)mPubkey).getPubkeyExp();
        return null;
    }

    public EmvSm2Pubkey getSm2Key()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_SM2))
            return (EmvSm2Pubkey)mPubkey;
        return null;
    }

    public byte[] getSm2KeyX()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_SM2))
            return ((EmvSm2Pubkey)mPubkey).getX();
        return null;
    }

    public byte[] getSm2KeyY()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_SM2))
            return ((EmvSm2Pubkey)mPubkey).getY();
        return null;
    }
    
    public byte[] getSm2KeyXY()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_SM2))
            return ((EmvSm2Pubkey)mPubkey).getXY();
        return null;
    }
    
    public byte[] getSm2EccParamFlag()
    {
        if (mPubkey.getEmvType().equals(EmvPubkeyType.EMV_PK_SM2))
            return ((EmvSm2Pubkey)mPubkey).getEccParamFlag();
        return null;
    }

    public byte[] getRid()
    {
        return mRid;
    }

    public byte getIndex()
    {
        return mIndex;
    }

    public byte getDisable()
    {
        return mDisable;
    }

    public byte getPkAlgorithm()
    {
        return mPkAlgorithm;
    }

    public byte getHashAlgorithm()
    {
        return mHashAlgorithm;
    }

    public byte[] getExpiredDate()
    {
        return mExpiredDate;
    }

    public byte[] getHashValue()
    {
        return mHashValue;
    }

    public EmvPubkey getPubkey()
    {
        return mPubkey;
    }
    
	/**
	 * Arrays.toString prints bytes as signed decimals, so a byte 0xA0 appears as -96.
	 */
	@Override
	public String toString()
	{
		return "EmvCapk{" +
			"mExpiredDate=" + Arrays.toString(mExpiredDate) +
			", mRid=" + Arrays.toString(mRid) +
			", mIndex=" + mIndex +
			", mPkAlgorithm=" + mPkAlgorithm +
			", mHashAlgorithm=" + mHashAlgorithm +
			", mDisable=" + mDisable +
			", mHashValue=" + Arrays.toString(mHashValue) +
			", mPubkey=" + mPubkey +
			'}';
	}
}
