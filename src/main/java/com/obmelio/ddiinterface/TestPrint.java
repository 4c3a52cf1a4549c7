/*
 * Runs a thermal-printer test through the static Ddi calls. testP builds text settings, encodes
 * sample text as GB2312 and opens the printer. It then sets gray level and line spacing, prints,
 * reads the status and feeds paper. It stops at the first step that returns nonzero. testP2 runs
 * the device's own printer test after the same init.
 */
package com.obmelio.ddiinterface;

import android.util.Log;

import com.obmelio.ddiinterface.struct.StrPrnTextCtrl;

import java.io.UnsupportedEncodingException;

public class TestPrint {
    private String tag = "TestPrint";
    public int testP() {

        int res;
        // Both methods call this init before any printer call.
        Ddi.ddi_ddi_sys_init();
        Log.d(tag,"TestPrint step >>>>>>>>>>>>1");
        StrPrnTextCtrl strPrnTextCtrl = new StrPrnTextCtrl();
        strPrnTextCtrl.setOffset(0);//对齐方式偏移量，在左、右、居中对齐时有效（pwAlign）
        strPrnTextCtrl.setAlign(0);//对齐方式（0：左对齐，1：居中对齐，2：右对齐）
        strPrnTextCtrl.setAscsize(6);//ASCII体型：0：gbLatin816 - 7x15； 1：gbLatin1020 - 10x20 (只能打印数字符号)；2：gbLatin1224；3：gbLatin1632；4：gbLatin816Light；5：gbLatin1020Light；6：gbLatin1224light；7：VERYSMALL 6x8 多语言打印，不可用于缺省打印
        strPrnTextCtrl.setAsczoom(0);//ASCII两个方向的缩放因子（0,1,2,3,4,5,6,7）	（0：1倍，1：2倍，2：3倍，3：4倍，4：5倍，5：6倍，6：7倍，7：8倍）（pwAscZoom）
        strPrnTextCtrl.setNativesize(0);//非ASCII体型： 0：HZ1616 16x16； 1：HZ2424 24x24； 2：HZ3232 32x32； 3：HZ3240 32x40； 4: HZ4848 48x48； 5: HZ3232Light 32x32 轻体; 6: HZ3240Light 32x40 轻体；7: HZ4848Light 48x48 轻体  （支持多语言打印-BIG5 GBK）
        strPrnTextCtrl.setNativezoom(0);//非ASCII两个方向的缩放因子（0,1,2,3,4,5,6,7）（0：1倍，1：2倍，2：3倍，3：4倍，4：5倍，5：6倍，6：7倍，7：8倍）（pwnativeZoom）
        strPrnTextCtrl.setFont(2);//字库类型（EN_FONT_TYPE）
        // If GB2312 is unsupported, str stays null and is still passed to print_text.
        byte[] str=null;	//要打印的数据,进行打印
        try {
            str = "\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u56fd\u679c\u679c".getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(tag,"TestPrint step >>>>>>>>>>>>2");
        res=Ddi.ddi_thmprn_open();			//打开打印机
        if(res != 0) {
            Log.d(tag,"打开打印机状态为：" + res);
            // Each failed step returns 0, the same value testP gives when the final status read is
            // 0.
            return 0;
        }
        Log.d(tag,"TestPrint step >>>>>>>>>>>>3");
        res=Ddi.ddi_thmprn_ioctl(1, 1, 0);	//设置打印灰度
        if(res != 0) {
            Log.d(tag,"设置打印灰度状态为：" + res);
            return 0;
        }
        Log.d(tag,"TestPrint step >>>>>>>>>>>>4");
        res=Ddi.ddi_thmprn_ioctl(3, 0, 0);	//设置行间距
        if(res != 0) {
            Log.d(tag,"设置打印行间距为：" + res);
            return 0;
        }
        Log.d(tag,"TestPrint step >>>>>>>>>>>>5");
        res=Ddi.ddi_thmprn_print_text(strPrnTextCtrl,str);
        Log.d(tag,"打印状态为：" + res);
        if(res != 0) {
            return 0;
        }
        Log.d(tag,"TestPrint step >>>>>>>>>>>>6");
        // Status is read before the paper feed, so the returned value reflects the print. The
        // feed's own result is ignored.
        int state = Ddi.ddi_thmprn_get_status();//判断打印状态
        Ddi.ddi_thmprn_ioctl(2, 150, 0);//走纸
        return state;
    }

    public int testP2() {
        Ddi.ddi_ddi_sys_init();
        return  Ddi.ddi_thmprn_test();
    }

}
