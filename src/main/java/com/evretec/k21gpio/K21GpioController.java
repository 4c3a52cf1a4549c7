/*
 * Switches the K21 module's power and drives a single safety GPIO on several device models,
 * choosing the mechanism from the model name read at construction. HI96 reaches its GPIO through
 * sysfs files under /sys/class/gpio. The other models go through native methods from the k21power
 * library, and A9 and i80 power uses native GPIO 95. Public methods test the model
 * case-insensitively and route to one of these paths, so the safety pin is sysfs GPIO 28 on HI96
 * and native GPIO 3 elsewhere. The Java write paths return 0 for success and -1 for failure, while
 * native results are passed through unchanged.
 */
package com.evretec.k21gpio;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Gpio Controller<br/>
 * 1.k21 power control<br/>
 * 2.safe gpio control<br/>
 */
public class K21GpioController {

    private static final String TAG = "K21GpioController";
    static {
        // Runs once when the class is first loaded, before any native method can be called; if the
        // library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("k21power");
    }
    /**
     * Captured once from Build.MODEL; every dispatch compares against it case-insensitively, and
     * models not named in a branch take the final else path.
     */
    private String model;

    public K21GpioController(){
        model = Build.MODEL;
    }

    /*
    * Powers the k21 on, depending on the device model
    * */
    public int K21PowerOn(){
        if(model.equalsIgnoreCase("HI96") || model.equalsIgnoreCase("ZW-DT200") || model.equalsIgnoreCase("ZW-WT200")) {
            // The HI96 native call signals success with 1, so it is remapped to this class's
            // 0-on-success convention; any other value, e.g. 0, becomes -1.
            int powerOnState = HI96K21PowerOn(1);
            if(powerOnState==1){
                return 0;
            } else {
                return -1;
            }
        } else if(model.equalsIgnoreCase("X990")) {
            return X990K21PowerOn(1);
        } else if(model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")) {
            // A9 and i80 power the K21 by driving native GPIO 95 high rather than through a
            // dedicated power call.
            return X990SetGpioValue(95,1);
        } else if(model.equalsIgnoreCase("P990-XD")) {
            return P990K21PowerOn(1);
        } else if(model.equalsIgnoreCase("X970")) {
            // X970 reports success without touching any hardware here.
            return 0;
        }else {
            // Unrecognised models fall back to the X990 native power call.
            return X990K21PowerOn(1);
        }
    }

    public int K21PowerOff(){
        if(model.equalsIgnoreCase("HI96")||model.equalsIgnoreCase("ZW-DT200") || model.equalsIgnoreCase("ZW-WT200")) {
            // Same native call as power-on, now with 0; success is still signalled by 1 and
            // remapped the same way.
            int powerOffState = HI96K21PowerOn(0);
            if(powerOffState==1){
                return 0;
            } else {
                return -1;
            }
        }  else if(model.equalsIgnoreCase("X990")) {
            return X990K21PowerOn(0);
        }  else if(model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")) {
            return X990SetGpioValue(95,0);
        } else if(model.equalsIgnoreCase("P990-XD")) {
            return P990K21PowerOn(0);
        } else if(model.equalsIgnoreCase("X970")) {
            // X970: power cycle instead of staying off
            X990K21PowerOn(0);
            // The off call's result is discarded and the method returns the power-on result after
            // a 100 ms gap, so X970 is left powered when this returns.
            SystemClock.sleep(100);
            return X990K21PowerOn(1);
        }else {
            return X990K21PowerOn(0);
        }
    }



    /*
     *
     * get the current Security management status
     * LOW:0
     * HIGH:1
     * */
    public int getSafeValue(){
        if(model.equalsIgnoreCase("HI96")) {
            // HI96 reads sysfs GPIO 28 and gets -1 if the file cannot be read or parsed; every
            // other model, including the named ones, reads native GPIO 3.
            return HI96GetGpioValue(28);
        } else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("i80") || model.equalsIgnoreCase("A9")) {
            return X990GetGpioValue(3);
        } else {
            return X990GetGpioValue(3);
        }


    }

    /*
     * HI96: reads a gpio value through sysfs
     * gpionum gpio number
     * return the value, -1 on error
     * */
    public int HI96GetGpioValue(int gpionum){
        try {
            // Reads only the first byte of the value file and parses it as an integer, so a file
            // holding 1 followed by a newline yields 1.
            FileInputStream hellod = new FileInputStream("/sys/class/gpio/gpio" +
                    gpionum + "/value");
            byte[] buf = new byte[1];
            hellod.read(buf);
            String res = new String(buf, "UTF-8");
            Log.d("", "res = " + res);
            hellod.close();
            // A byte that is not a digit makes valueOf throw, which the catch turns into -1.
            int ret = Integer.valueOf(res);
            return ret;
        } catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    /*
     * HI96: writes a gpio value through sysfs
     * gpionum gpio number
     * val 0 or 1
     * return 0 on success, -1 on error
     * */
    private int HI96SetGpioValue(int gpionum, int val){
        try {
            FileOutputStream hellod = new FileOutputStream("/sys/class/gpio/gpio" +
                    gpionum + "/value");
            // Writes the decimal text of val without range checking, e.g. 1 becomes the single
            // byte for the character 1.
            String wt = "" + val;
            hellod.write(wt.getBytes());
            hellod.flush();
            Log.d("", "write = " + wt);
            hellod.close();
            return 0;
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /*
     * Sets the safe gpio direction to input
     * */
    public int setGpioDirectionIn(){
        if(model.equalsIgnoreCase("HI96")) {
            // HI96 writes the text in to the direction file; other models pass 0 as the direction
            // argument of the native call.
            return HI96SetGpioDirection(28,"in");
        } else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")) {
            return X990SetGpioDir(3,0,1);
        } else {
            return X990SetGpioDir(3,0,1);
        }

    }

    /*
     * Sets the safe gpio direction to output
     * */
    public int setGpioDirectionOut(){
        if(model.equalsIgnoreCase("HI96")) {
            return HI96SetGpioDirection(28,"out");
        } else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")) {
            // Passes 1 as the direction argument, the counterpart of the 0 used for input.
            return X990SetGpioDir(3,1,0);
        } else {
            return X990SetGpioDir(3,1,0);
        }
    }

    public int getGpioDirection(){
        if(model.equalsIgnoreCase("HI96")) {
            // Trimming drops a trailing newline from the sysfs text; any text other than in,
            // including the empty result of a failed read, is reported as 1 (output).
            String ret = HI96getGpioDirection(28);
            if("in".equalsIgnoreCase(ret.trim())) {
                return 0;
            } else {
                return 1;
            }
        } else if(model.equalsIgnoreCase("X990")) {
            return 	X990GetGpioDir(3);
        } else {
            return 	X990GetGpioDir(3);
        }
    }

    private String HI96getGpioDirection(int gpionum) {
        String res = "";
        try {
            FileInputStream hellod = new FileInputStream("/sys/class/gpio/gpio" +
                    gpionum + "/direction");
            // Reads up to 1024 bytes in one call and copies out just len of them; an empty file
            // makes read return -1, the array allocation throws, and the caught exception leaves
            // res at its initial value.
            byte[] buf = new byte[1024];
            int len = hellod.read(buf);
            byte[] buf2 = new byte[len]; // only the bytes actually read
            System.arraycopy(buf, 0, buf2, 0, len);
            res = new String(buf2, "UTF-8");
            Log.d("", "res = " + res);
            hellod.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }
    /*
     * HI96: writes a gpio direction through sysfs
     * gpionum gpio number
     * val "in" or "out"
     * return 0 on success, -1 on error
     * */
    public int HI96SetGpioDirection(int gpionum, String val){
        try {
            FileOutputStream hellod = new FileOutputStream("/sys/class/gpio/gpio" +
                    gpionum + "/direction");
            // val is written as given, so callers must pass a direction word sysfs accepts;
            // setGpioDirectionIn and setGpioDirectionOut pass in and out.
            hellod.write(val.getBytes());
            hellod.flush();
            Log.d("", "write = " + val);
            hellod.close();
            return 0;
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /*
     * Sets the safe gpio value
     * LOW:0
     * HIGH:1
     * */
    public int safetyUpdateSystem( int val){

        if(model.equalsIgnoreCase("HI96")) {
            // HI96 writes the value to sysfs GPIO 28; other models set native GPIO 3. val is
            // passed on unchecked.
            return HI96SetGpioValue(28,val);
        } else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")) {
            return X990SetGpioValue(3,val);
        } else {
            return X990SetGpioValue(3,val);
        }

    }


    /*
     * X990 gpio access through the native library
     * */
    public native int X990SetGpioDir( int gpionum, int gpiodir, int gpioval);
    /**
     * Native entry points implemented in the k21power library; their return codes reach callers
     * unchanged.
     */
    public native int X990SetGpioValue(int gpionum, int gpioval);
    private native int X990GetGpioDir(int gpionum);
    private native int X990GetGpioValue(int gpionum);
    private native int X990K21PowerOn(int val);

    /*
      HI96 k21 power: 1 on, 0 off
    */
    private native int HI96K21PowerOn(int val);
    public native int ChargeLedOnOff( int val);
    public native int HI96GetTPINT();
    public native int HI96GetTPRST();
    public native int HI96GetInputValue();

    /*
    * P990 key and k21 gpio controls
    * */
    public native int P990KeyAppSwitch( int val);
    public native int P990KeyBack( int val);
    public native int P990KeyScan( int val);
    public native int P990KeyCamera( int val);
    public native int P990KeyFunc( int val);
    public native int P990KeyVolup( int val);
    public native int P990KeyHome( int val);
    public native int P990K21PowerOn( int val);
    public native int P990K21Download( int val);

    /**
     * USB OTG enable switch
     **/
    public native int UsbOTGEn(int enable);

    public int RussiaTaxPowerOn(){
        // Drives native GPIO 96 high; the matching off method writes 0 to the same pin.
        return X990SetGpioValue(96,1);
    }

    public int RussiaTaxPowerOff(){
        return X990SetGpioValue(96,0);
    }
}
