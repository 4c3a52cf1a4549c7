// Stand-in for com.pax.dal.entity.TrackData, part of PAX's NeptuneLite API (a device SDK for PAX
// terminals, not served by any registry), written from the app's calls: PaxCardReaderCoroutines
// reads the tracks of a swipe and the bit mask of the tracks that were read.
package com.pax.dal.entity;

/** Result of a magnetic-stripe read. */
public class TrackData {

    private int resultCode;
    private String track1 = "";
    private String track2 = "";
    private String track3 = "";

    /** Bit mask of the tracks read: 0x01 track 1, 0x02 track 2, 0x04 track 3; 0 when none. */
    public int getResultCode() {
        // Always 0 here; the SDK sets it per read.
        return resultCode;
    }

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }

    @Override
    public String toString() {
        return "TrackData{resultCode=" + resultCode + ", track1=" + track1 + ", track2=" + track2
                + ", track3=" + track3 + "}";
    }
}
