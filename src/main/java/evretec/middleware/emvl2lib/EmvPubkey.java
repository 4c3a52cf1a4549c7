/*
 * Base key type holding only the type tag that EmvCapk checks before casting to a subclass.
 */
package evretec.middleware.emvl2lib;

public class EmvPubkey
{
    private EmvPubkeyType mType = EmvPubkeyType.EMV_PK_UNKNOW;

    public EmvPubkey(EmvPubkeyType type)
    {
        mType = type;
    }

    public EmvPubkeyType getEmvType()
    {
        return mType;
    }
}
