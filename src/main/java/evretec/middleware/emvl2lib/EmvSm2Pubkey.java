/*
 * SM2 public key kept either as one joined X||Y array or as separate X and Y halves. Each getter
 * derives a missing form on demand. getX and getY split an even-length joined array into equal
 * halves and cache them, and getXY joins the halves when both exist.
 */
package evretec.middleware.emvl2lib;

public class EmvSm2Pubkey extends EmvPubkey
{
    private byte[] mX = null;
    private byte[] mY = null;
    private byte[] mEccParamFlag;
    private byte[] mXY = null;

    public EmvSm2Pubkey(byte[] pubK, byte[] eccParamFlag)
    {
        super(EmvPubkeyType.EMV_PK_SM2);

        mEccParamFlag = eccParamFlag;
        mXY = pubK;
    }

    public EmvSm2Pubkey(byte[] x, byte[] y, byte[] eccParamFlag)
    {
        super(EmvPubkeyType.EMV_PK_SM2);

        mX = x;
        mY = y;
        mEccParamFlag = eccParamFlag;
        // With both halves present, the joined form is built once here. If either half is null,
        // mXY stays null.
        mXY = getXY();
    }

    public byte[] getX()
    {
        // A 64-byte joined key yields 32-byte halves. An odd length, such as 65, or a null joined
        // array leaves mX null.
        if ((mX == null) && (mXY != null) && (mXY.length % 2 == 0))
        {
            mX = new byte[mXY.length / 2];
            for (int i = 0; i < mXY.length / 2; i++)
                mX[i] = mXY[i];
        }
        return mX;
    }

    public byte[] getY()
    {
        if ((mY == null) && (mXY != null) && (mXY.length % 2 == 0))
        {
            mY = new byte[mXY.length / 2];
            for (int i = 0; i < mXY.length / 2; i++)
                mY[i] = mXY[mXY.length / 2 + i];
        }
        return mY;
    }

    public byte[] getEccParamFlag()
    {
        return mEccParamFlag;
    }
    
    public byte[] getXY()
    {
	    // key built from the joined X||Y form has no separate halves yet
	    if (mX == null || mY == null)
	        return mXY;
	    byte[] pubK = new byte[mX.length + mY.length];
	    int i = 0;
	    for (; i < mX.length; i++)
	        pubK[i] = mX[i];
	    // i carries on from mX.length, so Y is written directly after X.
	    for (; i < mY.length + mX.length; i++)
	        pubK[i] = mY[i - mX.length];
	    return pubK;
    }

}
