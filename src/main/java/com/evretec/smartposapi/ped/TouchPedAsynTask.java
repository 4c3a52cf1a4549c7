/*
 * Polls the touch-screen PIN pad on its own thread and turns state changes into
 * OperationPedListener calls until the user confirms, cancels or times out, or an error occurs.
 * Each pass reads a state buffer from Ped, where byte 0 is the state and byte 1 the count of
 * digits entered, echoes added or removed digits, and then sleeps 30 ms. On confirm, isEncrypt
 * decides whether the digits come as plaintext from the same buffer or as an encrypted PIN block
 * from Ped. cancel() only sets a flag that ends the loop and silences further callbacks. Terminal
 * states also switch touch PIN mode off through SafetyPed.
 */
package com.evretec.smartposapi.ped;

import android.content.Context;
import android.util.Log;

import com.evretec.exception.PINPADException;
import com.evretec.utils.HexUtil;
import com.evretec.utils.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 用来实时获取触屏密码键盘的输入状态，以及对输入结果进行加密处理
 *
 */
public class TouchPedAsynTask extends Thread {

  private boolean isEncrypt;

  /**
   * Digit count from the last progress poll; the confirm handling reads this value, not the count
   * in the confirm buffer.
   */
  private int inputedLen = 0;
  /**
   * Count already echoed to the listener, used to work out how many digits were added or removed
   * since the previous poll.
   */
  protected int lastPwdNum = 0;
  private boolean isInputCanceled = false;
  /**
   * Set to true just before the listener is told of a cancel, confirm, timeout or unknown state.
   */
  public boolean isExitTouchScreen = false;
  private boolean isStopGetStatus = false;

  private static final String TAG = "TouchPedAsynTask";
  private static final boolean D = false;

  private int keyIndex;
  private int panFlags;
  private int keysType = 4;
  private byte desType = 1;
  private byte[] ramdoms = null;
  private String mPan;
  private Context mContext;
  private OperationPedListener mListener;

  /**
   * This constructor leaves keysType at 4, desType at 1 and ramdoms null, and the encryption call
   * then uses those values.
   */
  public TouchPedAsynTask(Context context, int index, int flags, String pan, boolean isEncrypt,
                          OperationPedListener listener) {
    this.mContext = context;
    this.keyIndex = index;
    this.panFlags = flags;
    this.mPan = pan;
    this.isEncrypt = isEncrypt;
    this.mListener = listener;

  }

  public TouchPedAsynTask(Context context, int index, int flags, int keysType, byte desType, String pan, byte[] ramdoms, boolean isEncrypt,
                          OperationPedListener listener) {
    this.mContext = context;
    this.keyIndex = index;
    this.panFlags = flags;
    this.keysType = keysType;
    this.desType = desType;
    this.mPan = pan;
    this.ramdoms = ramdoms;
    this.isEncrypt = isEncrypt;
    this.mListener = listener;

  }

  /**
   * Only sets a flag; the loop stops at its next check, and listener calls after that are skipped.
   */
  public void cancel() {
    Log.d(TAG, "TouchPinAsynTask.cancel()");
    isInputCanceled = true;
  }

  private boolean isCancelled() {
    return isInputCanceled;
  }

  @Override
  public void run() {

    while (!isStopGetStatus) {
      try {
        if (isCancelled()) {
          return;
        }

        @SuppressWarnings("deprecation")
        byte[] outTouchPed = Ped.getInstance().getTouchScreenState();
        // Buffers shorter than 3 bytes are ignored and polling continues.
        if (outTouchPed != null && outTouchPed.length >= 3) {

          byte state = outTouchPed[0];
          byte error = outTouchPed[2];
          // This local hides the field of the same name; the field is updated from it only in
          // states 0 and 4.
          byte inputedLen = outTouchPed[1];
          switch (state) {
            case 0:
            case 4:
              // For example, lastPwdNum 2 and a reported count of 4 give onInput(3, 42) and
              // onInput(4, 42). A count of 1 gives a single onInput(1, 8), however many digits
              // were removed.
              int pc = inputedLen - lastPwdNum;
              if (pc > 0) {
                if (mListener != null) {
                  if (!isCancelled()) {
                    for (int i = 0; i < pc; i++) {
                      this.mListener.onInput(++lastPwdNum, 42);
                    }
                  }
                }

              } else if (pc < 0) {
                if (mListener != null) {
                  if (!isCancelled()) {
                    this.mListener.onInput(inputedLen, 8);
                  }
                }

              }
              lastPwdNum = inputedLen;
              this.inputedLen = inputedLen;

              if (state == 4) {
                Log.v(TAG, "输入密码达到最大个数");
              }

              break;
            case 1:
              Log.i(TAG, "user cancel");
              // The stop flag is set even when there is no listener, so the loop ends after this
              // pass.
              setStopGetStatus(true);

              if (mListener != null) {
                if (!isCancelled()) {
                  this.isExitTouchScreen = true;
                  SafetyPed.setTouchPinModel2(mContext,false);

                  this.mListener.onInput(inputedLen, 24);
                  this.mListener.onCancel();
                  return;
                }

              }
              break;
            case 2:
              Log.d(TAG, "user confirm");
              setStopGetStatus(true);

              if (mListener != null) {
                if (!isCancelled()) {
                  this.isExitTouchScreen = true;
                  this.mListener.onInput(inputedLen, 13);

                  SafetyPed.setTouchPinModel2(mContext,false);
                  getTouchPwd(outTouchPed);
                  return;
                }

              }
              break;
            case 3:
              Log.e(TAG, "input timeout");
              setStopGetStatus(true);

              if (mListener != null) {
                if (!isCancelled()) {
                  this.isExitTouchScreen = true;
                  SafetyPed.setTouchPinModel2(mContext,false);

                  this.mListener.onError(-2);
                  return;
                }

              }
              break;
            // State 5 is only logged; polling continues so the user can keep typing.
            case 5:
              Log.e(TAG, "输入密码位数不足");
              break;
            default:
              Log.e(TAG, "获取输入状态异常: " + state);
              // 小憩
              Thread.sleep(15);
              if (mListener != null) {
                if (!isCancelled()) {
                  this.isExitTouchScreen = true;

                  SafetyPed.setTouchPinModel2(mContext,false);
                  this.mListener.onError(-1);
                }

              }
              return;
          }
        }

      } catch (Exception e) {
        e.printStackTrace();

        // After reporting 255 the thread returns. Without a listener the loop keeps polling, and
        // once cancelled the check below ends it.
        if (mListener != null) {
          if (!isCancelled()) {
            SafetyPed.setTouchPinModel2(mContext,false);

            this.mListener.onError(255);
            return;
          }

        }
      }

      if (isCancelled()) {

        break;
      }

      try {
        Thread.sleep(30);
      } catch (InterruptedException e) {
        e.printStackTrace();
        // An interrupt during the pause turns touch PIN mode off but does not stop polling.
        SafetyPed.setTouchPinModel2(mContext,false);
      }
    }

  }

  /**
   * 根据是否加密，获取明文或密文密码
   *
   * @throws PINPADException
   */
  private void getTouchPwd(byte[] data) throws PINPADException {

    if (!this.isEncrypt) {
      getTouchPlaintextPwd(data);
    } else {
      getTouchEncryptPwd();
    }

  }

  /**
   * 输入完成后获取明文
   */
  private void getTouchPlaintextPwd(byte[] outTouchPed) {
    try {
      // A zero count calls onConfirm with null data and true as the third argument.
      if (this.inputedLen == 0) {
        if (mListener != null) {
          if (!isCancelled()) {
            if (mListener != null) {
              if (!isCancelled()) {
                mListener.onConfirm(null, null, true);
              }

            }
          }
        }
      } else {
        int len = outTouchPed.length;
        // Plaintext digits start at byte 5 of the state buffer. A buffer under 5 bytes throws here
        // and is reported as onError(255).
        byte[] ped = new byte[len - 5];

        System.arraycopy(outTouchPed, 5, ped, 0, ped.length);
        if (mListener != null) {
          if (!isCancelled()) {
            if (mListener != null) {
              if (!isCancelled()) {
                mListener.onConfirm(ped, null, false);
              }

            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (this.mListener != null) {
        try {
          this.mListener.onError(255);
        } catch (Exception e1) {
          e1.printStackTrace();
        }

      }
    }
  }

  /**
   * 输入完成后获取密文
   *
   * @throws PINPADException
   */
  private void getTouchEncryptPwd() throws PINPADException {

    try {
      if (this.inputedLen == 0) {
        if (mListener != null) {
          if (!isCancelled()) {
            this.mListener.onConfirm(null, null, true);
          }
        }
      } else {
        if (mListener != null) {
          // An empty string is passed as the PIN, and the PAN hex string is decoded to bytes.
          // Element 0 of the result is hex-decoded for onConfirm, and element 1 is passed as a
          // string.
          String pinblock[] = Ped.getInstance().encryptPin(
              keyIndex, keysType, panFlags,
              HexUtil.toByte(mPan), "", ramdoms,
              desType);
          if (pinblock != null) {
            if (!isCancelled()) {
              mListener.onConfirm(StringUtil.hexStr2Bytes(pinblock[0]),
                  pinblock[1], false);
            }
          } else {
            if (!isCancelled()) {
              this.mListener.onError(-4);
            }

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (this.mListener != null && !isCancelled()) {
        // Any exception here is reported as -4, the same code as a null block.
        this.mListener.onError(-4);
      }
    }
  }


  /**
   * Takes the MD5 of the key's default-charset bytes and converts it with StringUtil.byte2HexStr.
   * If MD5 is unavailable, the decimal hashCode of the key is used instead.
   */
  public static String hashKeyForDisk(String key) {
    String cacheKey;
    try {
      final MessageDigest mDigest = MessageDigest.getInstance("MD5");
      mDigest.update(key.getBytes());
      cacheKey = StringUtil.byte2HexStr(mDigest.digest());
    } catch (NoSuchAlgorithmException e) {
      cacheKey = String.valueOf(key.hashCode());
    }
    return cacheKey;
  }

  /**
   * 是否停止获取输入状态
   * @param stopGetStatus
   */
  public void setStopGetStatus(boolean stopGetStatus) {
    // The new value is read at the next loop test, after the current pass and its sleep.
    this.isStopGetStatus = stopGetStatus;
  }
}
