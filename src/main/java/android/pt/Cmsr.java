/*
 * Loads the native cmsr library when the class initializes and exposes its stripe reader calls as
 * native methods.
 */
package android.pt;

import pt.dorririx.zsrestmobile.helpers.Logger;

/**
 * Native bridge to the magnetic stripe reader library "cmsr".
 */
public class Cmsr {

    static
    {
        try {
            System.loadLibrary("cmsr");
        } catch (UnsatisfiedLinkError | Exception e)
        {
            // A load failure is only logged, so the class still initializes and its native calls
            // then throw UnsatisfiedLinkError.
            Logger.w(e);
        }
    }

    public native int openMsr();
    public native int closeMsr();
    public native int poll(int n);
    public native int getTrackError(int track_number);
    public native int getTrackDataLength(int track_number);
    public native int getTrackData(int track_number,byte[] data,int length);
}
