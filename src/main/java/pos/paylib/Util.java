/*
 * Pauses the thread and converts between hex digits and bytes: char2Byte maps one hex character to
 * its 4-bit value, string2ByteArray applies it per character, and Bcd2String expands each byte
 * into two uppercase hex characters.
 */
package pos.paylib;

import android.util.Log;

//工具类
public class Util {

    public static void sleepMs(int timeMs)
    {
        try
        {
            Thread.sleep(timeMs);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
            Log.e("SleepMs","SleepMs fail : "+e.getMessage().toString());
        }
    }


    //char 转字节
    public static int char2Byte(char c) {
        // Lowercase is checked first because 'a' sorts above 'A'; the 0x0f mask keeps any input
        // within 0 to 15.
        if (c >= 'a')
            return (c - 'a' + 10) & 0x0f;

        if (c >= 'A')
            return (c - 'A' + 10) & 0x0f;

        return (c - '0') & 0x0f;
    }

    public static String Bcd2String(byte[] cryptogram) throws IndexOutOfBoundsException {
        char[] chars = new char[cryptogram.length * 2];

        int index = 0;
        for (int i = 0; i < cryptogram.length; i++) {
            byte temp = cryptogram[i];

            // High nibble first, so byte 0x3C gives '3' then 'C'.
            chars[index++] = (char)((temp & 0xf0) >> 4 > 9 ? ((temp&0xf0)>>4) + 'A' - 10: ((temp&0xf0)>>4) + '0');
            chars[index++] = (char)((temp & 0xf)>9 ? ((temp&0xf) + 'A' - 10) : ((temp&0xf) + '0'));
        }
        return new String(chars);
    }

    public static byte[] string2ByteArray(String str) {
        byte[] res = new byte[str.length()];
        for (int i=0; i< str.length(); i++) {
            // Adding '0' gives 'F' the byte 15+48=63, not the character F.
            res[i] = (byte)(char2Byte(str.charAt(i)) + '0');
        }
        return res;
    }
}
