/*
 * Reads a terminal's hardware description, which arrives as XML bytes, to decide whether its PIN
 * pad is the touch-screen kind. isSupportOfflinePin fetches the bytes from TerminalManager and
 * stores them through init. isTouchScreenModel then calls parse, which maps each element name to
 * its text, and checks the PIN entry. The stored bytes and the infoType flag live on the shared
 * instance, so init must run before parse gives any entries.
 */
package com.evretec.utils;

import android.util.Log;
import android.util.Xml;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.TerminalManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HardWareInfoUtil {
    private final static String TAG = "HardWareInfo";
    public final static String PIN_TAG = "PIN";


    private static HardWareInfoUtil instance = null;
    /**
     * Becomes true once an androidinfo element is parsed and is never reset, so it also changes
     * which tags later parse calls store.
     */
    private boolean infoType = false;    //文件类型
    private byte[] hardWareInfo = null;
    private XmlPullParser parser;

    /**
     * 获取单例
     */
    public static HardWareInfoUtil getInstance() {
        if (instance == null) {
            // Created on the first call, so every caller shares the same stored bytes and infoType
            // flag.
            instance = new HardWareInfoUtil();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public boolean init(byte[] hardWareInfo) {
        if (hardWareInfo == null || hardWareInfo.length == 0) {
            Log.i(TAG, "init failed hardWareInfo is null");
            return false;
        }
        Log.v(TAG, "hardWareInfo:" + StringUtil.byte2HexStr(hardWareInfo));
        // The array is kept as given, not copied, so later changes to the caller's array show up
        // in parse.
        this.hardWareInfo = hardWareInfo;
        return true;
    }

    /**
     * 终端是否是人机界面
     *
     * @return true 是触屏终端 false 不支持触屏密码键盘
     */
    public boolean isTouchScreenModel() {
        boolean isTouchScreen = false;
        if (hardWareInfo == null || hardWareInfo.length == 0) {
            return isTouchScreen;
        }
        String pinType = parse().get(PIN_TAG);//加密键盘信息
        Log.d(TAG, "PIN_TAG:" + pinType);
        if (!StringUtil.isEmpty(pinType)) {
            // Only this value counts as a touch-screen pad, in any letter case: PIN text "and/k21"
            // gives true, while "K21" gives false.
            if ("AND/K21".equalsIgnoreCase(pinType)) {
                isTouchScreen = true;
            }
        }
        return isTouchScreen;
    }

    /**
     * 是否支持脱机PIN密码键盘
     *
     * @return 0：支持 1：不支持
     */
    public int isSupportOfflinePin() {
        int pin;
        try {
            // A null, empty or failing fetch ends in 1. Only a parsed PIN of AND/K21 on the
            // singleton yields 0.
            byte[] hardwareInfo = TerminalManager.getInstance().getHardwareInfo();
            if (hardwareInfo == null) {
                pin = 1;
            } else if (init(hardwareInfo)) {
                //返回是否是触屏密码键盘
                pin = HardWareInfoUtil.getInstance().isTouchScreenModel() ? 0 : 1;
            } else {
                pin = 1;
            }
        } catch (SDKException e) {
            e.printStackTrace();
            pin = 1;
        }
        return pin;
    }


    /**
     * pull方式解析XML
     *
     * @return map
     */
    public Map<String, String> parse() {
        // The map is built fresh on each call. A repeated tag name keeps the last text, and a
        // parse error returns whatever was gathered before it.
        Map<String, String> map = new HashMap<String, String>();
        parser = Xml.newPullParser();
        try {
            InputStream xml = new ByteArrayInputStream(hardWareInfo);
            parser.setInput(xml, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG://开始元素事件
                        String name = parser.getName();
                        name = new String(name.getBytes(), "UTF-8");

                        // Moves the parser onto the element's content, so getText below returns
                        // the text inside the tag; the outer loop then examines that event. For
                        // an empty element this event is END_TAG and the stored value is null.
                        event = parser.next();
                        if (name.equals("androidinfo")) {
                            infoType = true;
                        }
                        if (!name.equals("k21info") || !name.equals("androidinfo")) {
                            // Container tags are left out: k21info and hardwareinfo before
                            // androidinfo is seen, and androidinfo and hardwareinfo after. For
                            // example, <hardwareinfo><PIN>AND/K21</PIN></hardwareinfo> stores only
                            // PIN → AND/K21.
                            if (infoType) {
                                if (!name.equals("androidinfo") && !name.equals("hardwareinfo")) {
                                    map.put(name, parser.getText());
                                }
                            } else {
                                if (!name.equals("k21info") && !name.equals("hardwareinfo")) {
                                    map.put(name, parser.getText());
                                }
                            }
                        }

                        // This skips the next() below, because the parser already stands on the
                        // element's content. That event may be a nested start tag, which must
                        // still be handled by the loop.
                        continue;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e("parsetag", "解析异常" + e.toString());
        } catch (Exception e) {
            Log.e("parsetag", "异常" + e.toString());
        }
        return map;
    }
}
