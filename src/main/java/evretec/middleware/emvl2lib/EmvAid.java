/*
 * Holds one application's settings for the EMV kernel: identity, limits, action codes,
 * random-selection values, terminal abilities and risk data. Objects are passed to the native
 * EmvApi.addAid and returned by getAid, readFirstAid and readNextAid. The constructor fills only
 * the identity. The rest comes through grouped setters, and any group not set stays null or zero.
 * Getters return the stored arrays themselves, so changing a returned array changes this object.
 */
package evretec.middleware.emvl2lib;

public class EmvAid
{
    private byte[] aid;
    private byte appSelIndicator;
    private byte[] appVer;
    private byte[] floorLimit;
    private byte[] cvmLimit;
    private byte[] ecLimit;
    private byte[] clLimit;
    private byte[] clOfflineLimit;
    private byte targetPerent;
    private byte maxTargetPercent;
    private byte[] thresholdValue;
    private byte[] tacDefault;
    private byte[] tacOnline;
    private byte[] tacDenial;
    private byte[] defaultDDOL;
    private byte[] transcurrcode;
    private byte[] termcountrycode;
    private byte[] cap;
    private byte[] addcap;
    private byte type;
    private byte[] termTTQ;
    private byte isSupportOnlinePin;
    private byte[] riskManaData;

    /**
     * Only the AID, selection indicator and version are set here. Limits, action codes, DDOL and
     * terminal abilities stay null until their setters run.
     */
    public EmvAid(byte[] aid, byte appSelIndicator, byte[] appVer)
    {
        this.aid = aid;
        this.appSelIndicator = appSelIndicator;
        this.appVer = appVer;
    }

    /**
     * The three action codes are stored as given, with no length check. Callers must pass them in
     * default, online, denial order.
     */
    public void setTac(byte[] tacDefault, byte[] tacOnline, byte[] tacDenial)
    {
        this.tacDefault = tacDefault;
        this.tacOnline = tacOnline;
        this.tacDenial = tacDenial;
    }

    /**
     * The parameter order (floor, EC, contactless, contactless offline, CVM) differs from the
     * field order. Swapping arguments silently stores a limit under the wrong name.
     */
    public void setLimit(byte[] floorLimit, byte[] ecLimit, byte[] clLimit, byte[] clOfflineLimit, byte[] cvmLimit)
    {
        this.floorLimit = floorLimit;
        this.ecLimit = ecLimit;
        this.clLimit = clLimit;
        this.clOfflineLimit = clOfflineLimit;
        this.cvmLimit = cvmLimit;

    }

    public void setDDOL(byte[] defaultDDOL)
    {
        this.defaultDDOL = defaultDDOL;
    }

    /**
     * Arguments go threshold, maximum percent, target percent. Both percents are bytes, so as
     * ordinary Java values anything above 127 reads back negative.
     */
    public void  setRandomTransactionParam(byte[] thresholdValue, byte maxTargetPercent, byte targetPerent)
    {
        this.thresholdValue = thresholdValue;
        this.maxTargetPercent = maxTargetPercent;
        this.targetPerent = targetPerent;
    }

    /**
     * One call sets six terminal values at once, so updating only one of them means passing the
     * current values of the other five again.
     */
    public void setTermAbilities(byte[] transcurrcode, byte[] termcountrycode, byte[] cap, byte[] addcap, byte type, byte[] termTTQ)
    {
        this.transcurrcode = transcurrcode;
        this.termcountrycode = termcountrycode;
        this.cap = cap;
        this.addcap = addcap;
        this.type = type;
        this.termTTQ = termTTQ;
    }

    public void setIsSupportOnlinePin(byte isSupportOnlinePin)
    {
        this.isSupportOnlinePin = isSupportOnlinePin;
    }

    public void setRiskManaData(byte[] riskManaData)
    {
        this.riskManaData = riskManaData;
    }

    /**
     * The same array reference passed to the constructor is returned, with no copy.
     */
    public byte[] getAid()
    {
        return aid;
    }

    public byte getAppSelIndicator()
    {
        return appSelIndicator;
    }

    public byte getMaxTargetPercent()
    {
        return maxTargetPercent;
    }

    public byte getTargetPerent()
    {
        return targetPerent;
    }

    public byte[] getAppVer()
    {
        return appVer;
    }

    public byte[] getClLimit()
    {
        return clLimit;
    }
    public byte[] getDefaultDDOL()
    {
        return defaultDDOL;
    }
    public byte[] getEcLimit()
    {
        return ecLimit;
    }
    public byte[] getClOfflineLimit()
    {
        return clOfflineLimit;
    }
    public byte[] getCvmLimit()
    {
        return cvmLimit;
    }
    public byte[] getFloorLimit()
    {
        return floorLimit;
    }

    public byte[] getTacDefault()
    {
        return tacDefault;
    }
    public byte[] getTacDenial()
    {
        return tacDenial;
    }
    public byte[] getTacOnline()
    {
        return tacOnline;
    }
    public byte[] getThresholdValue()
    {
        return thresholdValue;
    }

    public byte[] getTranscurrcode()
    {
        return  transcurrcode;
    }
    public byte[] getTermcountrycode()
    {
        return  termcountrycode;
    }
    public byte[] getCap() {
        return cap;
    }
    public byte[] getAddcap() {
        return addcap;
    }
    public byte getType() {
        return type;
    }
    public byte[] gettermTTQ() {
        return termTTQ;
    }
    public byte getIsSupportOnlinePin() {
        return isSupportOnlinePin;
    }
    public byte[] getRiskManaData() {
        return riskManaData;
    }
}
