/*
 * Interface the application implements to answer the kernel during a transaction: show messages,
 * collect or verify a PIN, pick an application or account type, confirm a PAN or ID document, and
 * supply risk-management data. It is handed to EmvApi through its constructor or setCallback. The
 * constant groups are the codes exchanged through these methods.
 */
package evretec.middleware.emvl2lib;

public interface EmvCallback
{
    final int EMV_ACCOUNT_TYPE_DEFAULT      = 1;
    final int EMV_ACCOUNT_TYPE_SAVINGS      = 2;
    final int EMV_ACCOUNT_TYPE_CHEQUE_DEBIG = 3;
    final int EMV_ACCOUNT_TYPE_CREDIT       = 4;

    /**
     * Document type codes start at 0, unlike the account and PIN groups, which start at 1.
     */
    final int EMV_CERT_TYPE_ID_CARD     = 0;
    final int EMV_CERT_TYPE_OFFICERS    = 1;
    final int EMV_CERT_TYPE_PASSPORT    = 2;
    final int EMV_CERT_TYPE_ARRIVAL_CARD= 3;
    final int EMV_CERT_TYPE_INTERIM_ID  = 4;
    final int EMV_CERT_TYPE_OTHERS      = 5;

    final int EMV_OFFLINEPIN    = 1;
    final int EMV_OFFLINE_ONLY  = 2;
    final int EMV_ONLINEPIN     = 3;
    final int EMV_EC_ONLINEPIN  = 4;

    final int EMV_LCD_MSG_CANCEL    = 0;
    final int EMV_LCD_MSG_OK        = 1;

    public int lcdMsg(byte[] display, byte[] Language, boolean bSupportPinRepeat, int repeatCnt);

    public int confirmEC();

    public int VerifyOfflinePin(byte bMode, EmvRsaPubkey arSrc, int bTotalPinTryCnt);

    public EmvCallbackGetPinResult getPin(int pinMode, int tryCount);

    public int aidSelect(EmvAidCandidate[] arAids, int bAidNum);

    public int accountTypeSelect();

    public int panConfirm(byte[] pan);

    public EmvRiskManageResult termRiskManage(byte []appliedAid,int ccyLen);

    public int issuerReference(byte[] message);

    public int certConfirm(int iCertLen, byte[] sCertNo);

    public int deleteOfflineFailRec(byte[] pan);

    public int ConfirmTransType(byte[] transType, int getType); //paywave交易类型确认
}
