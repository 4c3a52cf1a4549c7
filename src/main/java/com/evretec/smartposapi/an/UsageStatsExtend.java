/*
 * A plain mutable holder for one app's usage record: package name, launch count, foreground time
 * and collection date are kept as strings, and three timestamps as longs. UsageStatsUtil fills it
 * from either the platform usage query or parsed XML, and toString prints every field for logging.
 */
package com.evretec.smartposapi.an;

public class UsageStatsExtend {



    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(String launchCount) {
        this.launchCount = launchCount;
    }

    /**
     * From getAllUsageStats this is whole seconds as decimal text; from readXML it is the raw
     * timeActive attribute, so the unit depends on which path filled it.
     */
    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    private String packName;
    private String launchCount;
    private String totalTime;
    private String collectDate;
    /**
     * The long fields stay 0 unless their setter is called; readXML sets none of them.
     */
    private long mBeginTimeStamp;

    @Override
    public String toString() {
        return "UsageStatsExtend{" +
                "packName='" + packName + '\'' +
                ", launchCount='" + launchCount + '\'' +
                ", totalTime='" + totalTime + '\'' +
                ", collectDate='" + collectDate + '\'' +
                ", mBeginTimeStamp=" + mBeginTimeStamp +
                ", mEndTimeStamp=" + mEndTimeStamp +
                ", mLastTimeUsed=" + mLastTimeUsed +
                '}';
    }

    public long getmBeginTimeStamp() {
        return mBeginTimeStamp;
    }

    public void setmBeginTimeStamp(long mBeginTimeStamp) {
        this.mBeginTimeStamp = mBeginTimeStamp;
    }

    public long getmEndTimeStamp() {
        return mEndTimeStamp;
    }

    public void setmEndTimeStamp(long mEndTimeStamp) {
        this.mEndTimeStamp = mEndTimeStamp;
    }

    public long getmLastTimeUsed() {
        return mLastTimeUsed;
    }

    public void setmLastTimeUsed(long mLastTimeUsed) {
        this.mLastTimeUsed = mLastTimeUsed;
    }

    private long mEndTimeStamp;
    private long mLastTimeUsed;
}
