/*
 * Drives an on-screen PIN pad built from a keyboard layout resource. The constructor loads the
 * layout, scrambles the digit keys once and routes every key event to the inner listener. The
 * listener collects typed characters in a buffer and trims or clears it on control codes. On
 * confirm it checks the buffer length against the allowed lengths before handing the result to
 * PinKeyBoardListener. The key index set through setPinEncryptParams picks the result form: any
 * index other than -1 encrypts through Ped and returns bytes decoded from hex, and -1 returns the
 * raw characters. Both setters are read at confirm time, so they must be called before the user
 * confirms.
 */
package com.evretec.smartposapi.ped;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.utils.StringUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinKeyboardUtil {

    private KeyboardView mKeyboardView;
    private Keyboard keyboard_number;

    private PinKeyBoardListener keyBoardListener;
    /**
     * Holds the typed characters. It is emptied after every accepted confirm and replaced on codes
     * 24 and 254.
     */
    private StringBuffer password = new StringBuffer();

    //主账号
    private byte[] PAN = null;
    //算法密钥索引，-1 表示返回明文
    private int mKeyIdx = -1;
    //加密算法
    private int pinAlgMode = -1;
    //支持的PIN密码长度
    private int[] pinLen = {0, 4, 6, 8, 10, 12};

    private final String TAG = "PinKeyboardUtil";

    public PinKeyboardUtil(Context context, KeyboardView mKeyboardView, int xmlId, PinKeyBoardListener listener) {
        this.mKeyboardView = mKeyboardView;
        this.keyBoardListener = listener;

        keyboard_number = new Keyboard(context, xmlId);

        // The shuffle runs before setKeyboard, so the view draws the scrambled layout from the
        // start.
        randomNumKey();

        this.mKeyboardView.setKeyboard(keyboard_number);
        this.mKeyboardView.setEnabled(true);
        this.mKeyboardView.setPreviewEnabled(false);
        this.mKeyboardView.setOnKeyboardActionListener(this.listener);
    }

    /**
     * 设置密码加密的参数
     *
     * @param pan     主账号
     * @param keyIdx  算法密钥索引
     * @param algMode 加密方式
     */
    public void setPinEncryptParams(byte[] pan, int keyIdx, int algMode) {
        this.PAN = pan;
        this.mKeyIdx = keyIdx;
        this.pinAlgMode = algMode;
    }

    /**
     * The array reference is stored and later sorted in place by onKey. Its largest value caps
     * input, and every entry is an accepted confirm length, so a 0 entry lets an empty PIN
     * through.
     */
    public void setInputLen(int[] pinLen) {
        this.pinLen = pinLen;
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        // The cancel key is handled here on release; onKey does nothing for that code.
        @Override
        public void onRelease(int primaryCode) {
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] ints) {
            boolean isOk = false;
            boolean isCallBackStar = false;

            // Sorting puts the longest allowed length last; with the default {0, 4, 6, 8, 10, 12},
            // pwdLen is 12.
            Arrays.sort(pinLen);
            int pwdLen = pinLen[pinLen.length - 1];

            switch (primaryCode) {
                case 8:// 回退
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                    break;
                // Confirm succeeds only when the buffer length equals one allowed length. For
                // example, 5 digits with the default list leaves isOk false, so no result is sent
                // and the buffer is kept for more input.
                case 13://确认
                    int pwdLength = password.length();
                    for (int i = 0; i < pinLen.length; i++) {
                        if (pwdLength == pinLen[i]) {
                            isOk = true;
                        }
                    }
                    Log.d(TAG, "isOk =" + isOk);
                    if (isOk) {
                        // A key index of -1 means plaintext is returned; any other index encrypts
                        // through Ped with the stored PAN and algorithm.
                        if (mKeyIdx != -1) {
                            try {
                                String pinData = null;
                                // An empty buffer, accepted when 0 is an allowed length, skips
                                // encryption and reports success with null data.
                                if (!TextUtils.isEmpty(password.toString())) {
                                    pinData = Ped.getInstance().encryptPIN(mKeyIdx, 0,
                                            pinAlgMode,
                                            PAN, password.toString());
                                    if (keyBoardListener != null) {
                                        if (pinData != null) {
                                            // Ped returns the encrypted block as a hex string,
                                            // which is decoded to bytes here; a null block is
                                            // reported as PINPAD_CODE_ERR_OTHER.
                                            keyBoardListener.onInputResult(new PINPADException(PINPADException.PINPAD_CODE_OK), StringUtil.hexStr2Bytes(pinData));
                                        } else {
                                            keyBoardListener.onInputResult(new PINPADException(PINPADException.PINPAD_CODE_ERR_OTHER), null);
                                        }
                                    }
                                } else {
                                    keyBoardListener.onInputResult(new PINPADException(PINPADException.PINPAD_CODE_OK), null);
                                }
                            } catch (SDKException e) {
                                e.printStackTrace();
                                if (keyBoardListener != null) {
                                    keyBoardListener.onInputResult(new PINPADException(PINPADException.PINPAD_CODE_ERR_OTHER), null);
                                }
                            } catch (PINPADException e) {
                                e.printStackTrace();
                                if (keyBoardListener != null) {
                                    keyBoardListener.onInputResult(e, null);
                                }
                            }
                        } else {
                            if (keyBoardListener != null) {
                                if (!TextUtils.isEmpty(password.toString())) {
                                    // The plaintext path returns the characters as bytes in the
                                    // platform default charset.
                                    keyBoardListener.onInputResult(new PINPADException(PINPADException.PINPAD_CODE_OK), password.toString().getBytes());
                                } else {
                                    keyBoardListener.onInputResult(new PINPADException(PINPADException.PINPAD_CODE_OK), null);
                                }
                            }
                        }
                        // The buffer is emptied only after an accepted confirm, whatever the
                        // result of encryption.
                        password.setLength(0);
                    }
                    break;
                // Codes 24 and 254 both discard the whole entry.
                case 24:
                    password = new StringBuffer();
                    break;
                case 254:
                    password = new StringBuffer();
                    break;
                case Keyboard.KEYCODE_CANCEL:
                    break;
                // Any other code is treated as a character and appended as its char value up to
                // pwdLen. Presses past the limit are dropped but still echo '*'.
                default:
                    isCallBackStar = true;
                    if (password.length() < pwdLen) {
                        password.append(Character.toString((char) primaryCode));
                    }
                    break;
            }
            // Character presses are reported as 42 ('*'), so the typed value never reaches this
            // callback; control keys report their own code.
            if (keyBoardListener != null) {
                if (isCallBackStar == true) {
                    keyBoardListener.onKeyCodeCallback(42);//输入密文显示'*'
                } else {
                    keyBoardListener.onKeyCodeCallback(primaryCode);
                }
            }
        }
    };

    public void showKeyboard() {
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE is used rather than GONE, so the view keeps its space in the layout.
     */
    public void hideKeyboard() {
        {
            if (mKeyboardView.getVisibility() == View.VISIBLE) {
                mKeyboardView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isShowKeyboard() {
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 随机打乱数字键的位置，第4个键及第12-14个键不参与随机
     */
    private void randomNumKey() {
        // keyList is a separate list, so removing the fixed keys leaves the keyboard untouched.
        // Removing index 3 and then index 10 three times drops original keys 3, 11, 12 and 13,
        // because each removal shifts the later keys down by one.
        List<Keyboard.Key> keys = keyboard_number.getKeys();

        List<Keyboard.Key> keyList = new ArrayList<Keyboard.Key>();
        keyList.addAll(keys);

        keyList.remove(3);
        keyList.remove(10);
        keyList.remove(10);
        keyList.remove(10);

        int keysize = keyList.size();
        SecureRandom random = new SecureRandom();
        // Makes keysize random swaps of codes[0] and icon between two picked keys; a swap where
        // both picks are the same changes nothing. Labels and key positions stay put, so only the
        // code and image each slot carries move.
        for (int i = 0; i < keysize; i++) {
            int tempCode;
            Drawable tempIcon;

            int startOff = random.nextInt(keysize);//获取随机数 [0, keysize)
            int endOff = random.nextInt(keysize);

            tempCode = keyList.get(startOff).codes[0];
            tempIcon = keyList.get(startOff).icon;

            keyList.get(startOff).codes[0] = keyList.get(endOff).codes[0];
            keyList.get(startOff).icon = keyList.get(endOff).icon;

            keyList.get(endOff).codes[0] = tempCode;
            keyList.get(endOff).icon = tempIcon;

        }
        //把打乱后的键放回keys中，跳过第4个键
        keys.set(0, keyList.get(0));
        // The swaps already changed the shared Key objects in place, so these calls put each
        // object back in its own slot. keyList index 3 onward maps to keys index 4 onward because
        // key 3 was skipped.
        keys.set(1, keyList.get(1));
        keys.set(2, keyList.get(2));

        keys.set(4, keyList.get(3));
        keys.set(5, keyList.get(4));
        keys.set(6, keyList.get(5));

        keys.set(7, keyList.get(6));
        keys.set(8, keyList.get(7));
        keys.set(9, keyList.get(8));
        keys.set(10, keyList.get(9));
    }

    /**
     * Returns true when the lower-cased text is a contiguous run of the alphabet, such as "B" or
     * "cd".
     */
    private boolean isWord(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        if (wordStr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

}
