/*
 * Shows a full-screen PIN keypad dialog and drives PIN entry through the pin pad service reached
 * via posPayKernel.getInstance().mPinpadOpt. Each public Pci method calls initView to inflate
 * fresh views and start a new worker thread, then posts one WorkHandler message and returns 0 at
 * once. The worker queues the dialog for the main thread, registers mIInputPinCallback, and calls
 * the service to capture a PIN block or run a PIN check. A key press sends each key's screen
 * rectangle to the service and relabels the digit keys with the order it returns. Callback key
 * codes update the masked text through mHandler and report confirm, cancel or error to mEmvOpt
 * according to pinType.
 */
package pos.paylib.keypad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.hardware.aidl.pinpad.IInputPinCallback;
import com.pos.paylib.R;

import pos.paylib.Util;
import pos.paylib.data.keySystem;
import pos.paylib.posPayKernel;

public class PinpadManage {

	private static final String TAG = "PinpadCustomLayoutActivity";
	private View mPinContainer;
	private TextView mTextPin;
	private Button mKeyboard_cancel;
	private Button mKeyboard_1;
	private Button mKeyboard_2;
	private Button mKeyboard_3;
	private Button mKeyboard_4;
	private Button mKeyboard_5;
	private Button mKeyboard_6;
	private Button mKeyboard_7;
	private Button mKeyboard_8;
	private Button mKeyboard_9;
	private Button mKeyboard_0;
	private Button mKeyboard_clear;
	private Button mKeyboard_confirm;
	private View mKeyboard;
	private static int TransType = 0x00;
	private static int disableTab = 0x00;

	/**
	 * Pad id stored by initView; each WorkHandler case overwrites it with 0 or 10 before calling
	 * the service.
	 */
	private int pinPadType =0;
	/**
	 * Key index stored by initView; onConfirm, onCanncel and onError report status only when it is
	 * 0 or 1, so the initial -1 reports nothing.
	 */
	private int pinType = -1;
	/**
	 * Holds the string passed to initView; the two online PIN cases turn it into bytes with
	 * Util.string2ByteArray and put a fixed number in its place when it is null.
	 */
	private String cardNo;
	private View rootLayout;
	private Context mContext;
	private boolean initFlag = false;
	/**
	 * These four are set only by PciGetOnlinePin and read only by the DUKPT case, so the other
	 * entry points leave earlier values in place.
	 */
	private int pinTimeoutInSec;
	private int minPinLength;
	private int maxPinLength;
	/**
	 * Reference to the caller's array, written by the worker thread after PciGetOnlinePin has
	 * already returned.
	 */
	private byte[] pinBlockOut;


	/**
	 * Only stores the context; views and the worker thread are created by initView, so
	 * mWorkHandler stays null until a Pci method runs.
	 */
	public PinpadManage(Context context)
	{
		this.mContext = context;
		initFlag = false;
	}

	/**
	 * Returns 0 before any PIN is entered; the outcome arrives through mIInputPinCallback and
	 * mEmvOpt, not through the return value.
	 */
	public int PciTestPinpad(int pinPadId, int pinKeyIndex,  String plainTextPin)
	{
		initView(pinPadId,pinKeyIndex,plainTextPin);
		// initView has to run first because it creates mWorkHandler; posting before it would use a
		// null handler.
		mWorkHandler.sendEmptyMessage(WorkHandler.MSG_TEST_PINPAD);
		return 0;
	}

	public int PciOfflinePinVerify(int pinPadId, int pinKeyIndex, String pan, int serviceId,
                                   int keyId, int RecIdx)
	{
		// The pan is kept in cardNo, but the offline case then calls
		// ServicesCallContactEmvPinblock, which takes no PAN.
		initView(pinPadId,pinKeyIndex,pan);
		mWorkHandler.sendEmptyMessage(WorkHandler.MSG_TEST_OFFLINEPIN);
		return 0;
	}

	public int PciGetOnlinePin(int pinPadId, int pinKeyIndex, int timeoutInSec,
							   int minPinLengthInDigits, int maxPinLengthInDigits, int customTxt,
							   int tabIndex,  int isOnline, byte[] pan, byte[] decryptPinBlock)
	{
		// The pan bytes are turned into a string with Util.Bcd2String for cardNo, which the worker
		// turns back into bytes with Util.string2ByteArray.
		initView(pinPadId,pinKeyIndex,Util.Bcd2String(pan));
		pinTimeoutInSec = timeoutInSec;
		minPinLength = minPinLengthInDigits;
		maxPinLength = maxPinLengthInDigits;
		// Only the reference is kept; decryptPinBlock is filled on the worker thread once
		// ServiceGetDukptPinBlock returns a non-negative result.
		pinBlockOut = decryptPinBlock;
		mWorkHandler.sendEmptyMessage(WorkHandler.MSG_TEST_ONLINEPIN_DUKPTTDESPINBLOCK);
		return 0;
	}


	/**
	 * Must run before any WorkHandler message is sent. Each call inflates a new view tree with no
	 * parent, rebinds every button field to it, then starts a new HandlerThread whose looper backs
	 * the new mWorkHandler.
	 */
	private void initView(int pinPadId, int pinKeyIndex, String plainTextPin)
	{
		this.pinPadType     = pinPadId;
		this.pinType        =   pinKeyIndex;
		this.cardNo         =   plainTextPin;

		Log.d(TAG,"1---------setup pinpad layout");

		LayoutInflater inflater = LayoutInflater.from(mContext);
		rootLayout = inflater.inflate(R.layout.activity_pinpad_default_layout, null);

		mTextPin = (TextView) rootLayout.findViewById(R.id.textPin);
		mPinContainer = rootLayout.findViewById(R.id.keypad);
		mKeyboard_1 = rootLayout.findViewById(R.id.keyboard_1);
		mKeyboard_2 = rootLayout.findViewById(R.id.keyboard_2);
		mKeyboard_3 = rootLayout.findViewById(R.id.keyboard_3);
		mKeyboard_4 = rootLayout.findViewById(R.id.keyboard_4);
		mKeyboard_5 = rootLayout.findViewById(R.id.keyboard_5);
		mKeyboard_6 = rootLayout.findViewById(R.id.keyboard_6);
		mKeyboard_7 = rootLayout.findViewById(R.id.keyboard_7);
		mKeyboard_8 = rootLayout.findViewById(R.id.keyboard_8);
		mKeyboard_9 = rootLayout.findViewById(R.id.keyboard_9);
		mKeyboard_0 = rootLayout.findViewById(R.id.keyboard_0);
		mKeyboard_cancel = rootLayout.findViewById(R.id.keyboard_cancel);
		mKeyboard_clear = rootLayout.findViewById(R.id.keyboard_clear);
		mKeyboard_confirm = rootLayout.findViewById(R.id.keyboard_confirm);


		// init work thread and handler
		mWorkThread = new HandlerThread("sdk_pinblock_thread");
		mWorkThread.start();
		mWorkHandler = new WorkHandler(mWorkThread.getLooper());
	}

	/**
	 * Builds one screen-coordinate rectangle per key from getLocationOnScreen plus the view size;
	 * e.g. a button at (40, 600) that is 200 by 120 gives Rect(40, 600, 240, 720). Width and
	 * height are 0 before layout, so this is called from a click, when the dialog is already on
	 * screen.
	 */
	private PinpadLayoutEntity getPinpadLayoutEntity() {

		PinpadLayoutEntity pinpadLayoutEntity = new PinpadLayoutEntity();
		// One location array is reused; each key's values are copied into its own Rect before the
		// next getLocationOnScreen call overwrites them.
		int[] location = new int[2];

		mKeyboard_1.getLocationOnScreen(location);
		Rect key1 = new Rect();
		key1.left = location[0];
		key1.top = location[1];
		key1.right = key1.left + mKeyboard_1.getWidth();
		key1.bottom = key1.top + mKeyboard_1.getHeight();
		pinpadLayoutEntity.setKey1(key1);

		mKeyboard_2.getLocationOnScreen(location);
		Rect key2 = new Rect();
		key2.left = location[0];
		key2.top = location[1];
		key2.right = key2.left + mKeyboard_2.getWidth();
		key2.bottom = key2.top + mKeyboard_2.getHeight();
		pinpadLayoutEntity.setKey2(key2);

		mKeyboard_3.getLocationOnScreen(location);
		Rect key3 = new Rect();
		key3.left = location[0];
		key3.top = location[1];
		key3.right = key3.left + mKeyboard_3.getWidth();
		key3.bottom = key3.top + mKeyboard_3.getHeight();
		pinpadLayoutEntity.setKey3(key3);

		mKeyboard_4.getLocationOnScreen(location);
		Rect key4 = new Rect();
		key4.left = location[0];
		key4.top = location[1];
		key4.right = key4.left + mKeyboard_4.getWidth();
		key4.bottom = key4.top + mKeyboard_4.getHeight();
		pinpadLayoutEntity.setKey4(key4);

		mKeyboard_5.getLocationOnScreen(location);
		Rect key5 = new Rect();
		key5.left = location[0];
		key5.top = location[1];
		key5.right = key5.left + mKeyboard_5.getWidth();
		key5.bottom = key5.top + mKeyboard_5.getHeight();
		pinpadLayoutEntity.setKey5(key5);

		mKeyboard_6.getLocationOnScreen(location);
		Rect key6 = new Rect();
		key6.left = location[0];
		key6.top = location[1];
		key6.right = key6.left + mKeyboard_6.getWidth();
		key6.bottom = key6.top + mKeyboard_6.getHeight();
		pinpadLayoutEntity.setKey6(key6);

		mKeyboard_7.getLocationOnScreen(location);
		Rect key7 = new Rect();
		key7.left = location[0];
		key7.top = location[1];
		key7.right = key7.left + mKeyboard_7.getWidth();
		key7.bottom = key7.top + mKeyboard_7.getHeight();
		pinpadLayoutEntity.setKey7(key7);

		mKeyboard_8.getLocationOnScreen(location);
		Rect key8 = new Rect();
		key8.left = location[0];
		key8.top = location[1];
		key8.right = key8.left + mKeyboard_8.getWidth();
		key8.bottom = key8.top + mKeyboard_8.getHeight();
		pinpadLayoutEntity.setKey8(key8);

		mKeyboard_9.getLocationOnScreen(location);
		Rect key9 = new Rect();
		key9.left = location[0];
		key9.top = location[1];
		key9.right = key9.left + mKeyboard_9.getWidth();
		key9.bottom = key9.top + mKeyboard_9.getHeight();
		pinpadLayoutEntity.setKey9(key9);

		mKeyboard_0.getLocationOnScreen(location);
		// The 0 key is stored as key10 in the entity.
		Rect key10 = new Rect();
		key10.left = location[0];
		key10.top = location[1];
		key10.right = key10.left + mKeyboard_0.getWidth();
		key10.bottom = key10.top + mKeyboard_0.getHeight();
		pinpadLayoutEntity.setKey10(key10);

		mKeyboard_cancel.getLocationOnScreen(location);
		Rect keyCancel = new Rect();
		keyCancel.left = location[0];
		keyCancel.top = location[1];
		keyCancel.right = keyCancel.left + mKeyboard_cancel.getWidth();
		keyCancel.bottom = keyCancel.top + mKeyboard_cancel.getHeight();
		pinpadLayoutEntity.setKeyCancel(keyCancel);

		Log.d("Pinpad","mKeyboard_cancel ->left: " + keyCancel.left + "; right: " + keyCancel.right + "; top: " + keyCancel.top + ";bottom: " + keyCancel.bottom);

		mKeyboard_clear.getLocationOnScreen(location);
		Rect keyClear = new Rect();
		keyClear.left = location[0];
		keyClear.top = location[1];
		keyClear.right = keyClear.left + mKeyboard_clear.getWidth();
		keyClear.bottom = keyClear.top + mKeyboard_clear.getHeight();
		pinpadLayoutEntity.setKeyClear(keyClear);

		mKeyboard_confirm.getLocationOnScreen(location);
		Rect keyConfirm = new Rect();
		keyConfirm.left = location[0];
		keyConfirm.top = location[1];
		keyConfirm.right = keyConfirm.left + mKeyboard_confirm.getWidth();
		keyConfirm.bottom = keyConfirm.top + mKeyboard_confirm.getHeight();
		pinpadLayoutEntity.setKeyConfirm(keyConfirm);

		return pinpadLayoutEntity;
	}

	/**
	 * Packs the rectangles into a 60-int buffer, sends it with SetCustomLayout, then reads a
	 * 10-byte result with GetPinKey. Returns null when val is null, when either call returns
	 * non-zero, or on RemoteException; otherwise returns the bytes the click listener uses to
	 * relabel the digit keys.
	 */
	private byte[] setPinpadLayout(PinpadLayoutEntity val) {

		Log.d("Pinpad","setPinpadLayout ");

		try {
			if (val == null) {
				Log.d("Pinpad","-------------val is null------------");
				return null;
			}
			// 15 key rectangles (left, top, right, bottom); unused slots are -1
			int[] customLayoutBuffer = new int[60];
			// Slot n fills indexes 4n to 4n+3 in the order 1, 2, 3, Cancel, 4, 5, 6, Clear, 7, 8,
			// 9, empty, 0, empty, Confirm; e.g. Clear is slot 7 at index 28 and key 0 is slot 12
			// at index 48.
			customLayoutBuffer[0] = val.getKey1().left;
			customLayoutBuffer[1] = val.getKey1().top;
			customLayoutBuffer[2] = val.getKey1().right;
			customLayoutBuffer[3] = val.getKey1().bottom;
			customLayoutBuffer[4] = val.getKey2().left;
			customLayoutBuffer[5] = val.getKey2().top;
			customLayoutBuffer[6] = val.getKey2().right;
			customLayoutBuffer[7] = val.getKey2().bottom;
			customLayoutBuffer[8] = val.getKey3().left;
			customLayoutBuffer[9] = val.getKey3().top;
			customLayoutBuffer[10] = val.getKey3().right;
			customLayoutBuffer[11] = val.getKey3().bottom;


			customLayoutBuffer[12] = val.getKeyCancel().left;
			customLayoutBuffer[13] = val.getKeyCancel().top;
			customLayoutBuffer[14] = val.getKeyCancel().right;
			customLayoutBuffer[15] = val.getKeyCancel().bottom;
			customLayoutBuffer[16] = val.getKey4().left;
			customLayoutBuffer[17] = val.getKey4().top;
			customLayoutBuffer[18] = val.getKey4().right;
			customLayoutBuffer[19] = val.getKey4().bottom;
			customLayoutBuffer[20] = val.getKey5().left;
			customLayoutBuffer[21] = val.getKey5().top;
			customLayoutBuffer[22] = val.getKey5().right;
			customLayoutBuffer[23] = val.getKey5().bottom;
			customLayoutBuffer[24] = val.getKey6().left;
			customLayoutBuffer[25] = val.getKey6().top;
			customLayoutBuffer[26] = val.getKey6().right;
			customLayoutBuffer[27] = val.getKey6().bottom;


			customLayoutBuffer[28] = val.getKeyClear().left;
			customLayoutBuffer[29] = val.getKeyClear().top;
			customLayoutBuffer[30] = val.getKeyClear().right;
			customLayoutBuffer[31] = val.getKeyClear().bottom;
			customLayoutBuffer[32] = val.getKey7().left;
			customLayoutBuffer[33] = val.getKey7().top;
			customLayoutBuffer[34] = val.getKey7().right;
			customLayoutBuffer[35] = val.getKey7().bottom;
			customLayoutBuffer[36] = val.getKey8().left;
			customLayoutBuffer[37] = val.getKey8().top;
			customLayoutBuffer[38] = val.getKey8().right;
			customLayoutBuffer[39] = val.getKey8().bottom;
			customLayoutBuffer[40] = val.getKey9().left;
			customLayoutBuffer[41] = val.getKey9().top;
			customLayoutBuffer[42] = val.getKey9().right;
			customLayoutBuffer[43] = val.getKey9().bottom;


			// Slot 11, right after key 9, has no key.
			customLayoutBuffer[44] = -1;
			customLayoutBuffer[45] = -1;
			customLayoutBuffer[46] = -1;
			customLayoutBuffer[47] = -1;
			customLayoutBuffer[48] = val.getKey10().left;
			customLayoutBuffer[49] = val.getKey10().top;
			customLayoutBuffer[50] = val.getKey10().right;
			customLayoutBuffer[51] = val.getKey10().bottom;


			// Slot 13, between key 0 and Confirm, is left empty the same way.
			customLayoutBuffer[52] = -1;
			customLayoutBuffer[53] = -1;
			customLayoutBuffer[54] = -1;
			customLayoutBuffer[55] = -1;

			customLayoutBuffer[56] = val.getKeyConfirm().left;
			customLayoutBuffer[57] = val.getKeyConfirm().top;
			customLayoutBuffer[58] = val.getKeyConfirm().right;
			customLayoutBuffer[59] = val.getKeyConfirm().bottom;

			String layout = " ";
			for (int setLayBuffer : customLayoutBuffer) {
				layout = layout + ' ' + setLayBuffer;
			}
			// A non-zero return stops here before GetPinKey, so the caller gets null and hides the
			// keypad.
			int r = posPayKernel.getInstance().mPinpadOpt.SetCustomLayout(customLayoutBuffer);
			Log.d("Pinpad","SetCustomLayout: "+r);
			if (r != 0) {
				return null;
			}

			// One byte per digit key; the listener reads index k as the new label for key k.
			byte[] pinKey = new byte[10];
			int response = posPayKernel.getInstance().mPinpadOpt.GetPinKey(pinKey);
			if (response != 0) {
				return null;
			} else {
				return pinKey;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Both are replaced on every initView call, and later messages go to the newest WorkHandler.
	 */
	private HandlerThread mWorkThread;
	private WorkHandler mWorkHandler;

	/**
	 * Handles one request per message on the worker thread started by initView: it queues the
	 * keypad dialog, registers mIInputPinCallback, then starts the service request.
	 */
	private class WorkHandler extends Handler {

		/**
		 * The values select the switch case; the public entry methods post 2, 3 and 4.
		 */
		public static final int MSG_TEST_ONLINEPIN_MKSKTDESPINBLOCK = 1;
		public static final int MSG_TEST_ONLINEPIN_DUKPTTDESPINBLOCK = 2;
		public static final int MSG_TEST_OFFLINEPIN = 3;
		public static final int MSG_TEST_PINPAD = 4;

		public WorkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			int messageId = msg.what;
			Log.e("PinpadCustomLayoutActivity", "vpos*****************WorkHandler EmvGetPinBlock--what= " + messageId);
			switch (messageId) {
				case MSG_TEST_ONLINEPIN_MKSKTDESPINBLOCK: {
					int ret;
					Log.e("TAG", "vpos*****************WorkHandler EmvGetPinBlock--1");
					Log.e(TAG, "cardNo length:" + (cardNo != null ? cardNo.length() : 0));
					if (cardNo == null) {
						cardNo = "2200240699301061";
					}
					byte[] pan = Util.string2ByteArray(cardNo);
					byte[] pinIndex = new byte[1];
					pinIndex[0] = 1;
					byte[] pinBlock = new byte[8];
					Log.e(TAG, "EmvGetPinBlock --00 pan=" + pan[0]);
					// The pad id from initView is overwritten, so the service receives pad 0 here.
					pinPadType = 0;
					try {
						// DisplayPinpadLayout returns at once after queuing the dialog for the
						// main thread 50 ms later, so the calls below do not wait for it.
						DisplayPinpadLayout(false, 3);
						// The callback is registered before the PIN request so key presses reach
						// mIInputPinCallback; 60 sits where the DUKPT case passes pinTimeoutInSec.
						ret = posPayKernel.getInstance().mPinpadOpt.ServiceSetInputPinCallback(60, mIInputPinCallback);

						// The literals 0, 12 and 60 sit where the DUKPT call passes minimum
						// length, maximum length and timeout.
						ret = posPayKernel.getInstance().mPinpadOpt.ServiceGetPinBlock(keySystem.MS_DES.getkeySystem(),
								pinPadType, 0, pan, pinIndex, pinBlock, 0, 12, 60);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					disableFunctionLaunch(false);
					Log.e(TAG, "EmvGetPinBlock --01");
				}
				break;
				// The only case that uses the caller's timeout and length limits; it also fills
				// ksn, which is only logged.
				case MSG_TEST_ONLINEPIN_DUKPTTDESPINBLOCK: {
					Log.e("PinpadCustomLayoutActivity", "vpos*****************WorkHandler EmvGetDukptPinblock--1");
					int ret;
					byte[] pinBlock = new byte[8];
					byte[] ksn = new byte[10];
					Log.d(TAG, "EmvGet--00");
					if (cardNo == null) {
						cardNo = "2200240699301061";
					}
					byte[] pan = Util.string2ByteArray(cardNo);
					pinPadType = 0;
					disableFunctionLaunch(false);
					Log.d(TAG, "EmvGetDukptPinblock --01");
					try {
						DisplayPinpadLayout(false, 3);
						ret = posPayKernel.getInstance().mPinpadOpt.ServiceSetInputPinCallback(pinTimeoutInSec, mIInputPinCallback);
						ret = posPayKernel.getInstance().mPinpadOpt.ServiceGetDukptPinBlock(
								keySystem.DUKPT.getkeySystem(), pinPadType,2, pan,
								pinBlock, ksn, minPinLength, maxPinLength, pinTimeoutInSec);
						// Copies at most 8 bytes, and a shorter caller array gets only its own
						// length, e.g. a 4-byte array receives pinBlock[0..3]; a negative ret
						// leaves the caller's array unchanged.
						if (ret >= 0 && pinBlockOut != null) {
							System.arraycopy(pinBlock, 0, pinBlockOut, 0, Math.min(pinBlock.length, pinBlockOut.length));
						}
						Log.d(TAG, "KSN: " + Util.Bcd2String(ksn));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				break;
				// No PAN or key system is passed here; a negative return closes the dialog and
				// reports error status 3 through onError, while other results are left to
				// mIInputPinCallback.
				case MSG_TEST_OFFLINEPIN: {
					pinPadType = 0;
					try {
						DisplayPinpadLayout(true, 3);
						posPayKernel.getInstance().mPinpadOpt.ServiceSetInputPinCallback(60, mIInputPinCallback);
						int re = posPayKernel.getInstance().mPinpadOpt
								.ServicesCallContactEmvPinblock(pinPadType, 0, 12);
						if (re < 0) {
							dismissPinpadLayout();
							onError();
							return;
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				break;
				case MSG_TEST_PINPAD: {
					// Same flow as the offline case, but the service receives pad type 10.
					pinPadType = 10;{
						try {
							DisplayPinpadLayout(true, 3);
							posPayKernel.getInstance().mPinpadOpt.ServiceSetInputPinCallback(60, mIInputPinCallback);
							int re = posPayKernel.getInstance().mPinpadOpt
									.ServicesCallContactEmvPinblock(pinPadType, 0, 12);
							if (re < 0) {
								dismissPinpadLayout();
								onError();
								return;
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
				break;
				default:
					disableFunctionLaunch(false);
					break;
			}
		}

	};

	/**
	 * Both arguments are only logged. Dialog creation and view work are posted to the main looper
	 * with a 50 ms delay, since Android views must be touched on the main thread; the worker
	 * continues at once.
	 */
	private void DisplayPinpadLayout(boolean isPinOnline, int numberAttemptsRemaining) {
		Log.e(TAG, "onCardHolderInputPin(); isPinOnline: " + isPinOnline +
				", numberAttemptsRemaining: " + numberAttemptsRemaining);

		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG,"Pin container is showed");
				// Built on mContext with the fullStyle theme and the rootLayout from the latest
				// initView call.
				dAlertDialog = new AlertDialog.Builder(mContext, R.style.fullStyle).setView(rootLayout).show();
				dAlertDialog.setCanceledOnTouchOutside(false);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				// The decor view and the window attributes are both set to MATCH_PARENT so the
				// dialog covers the whole screen instead of the default dialog size.
				dAlertDialog.getWindow().getDecorView().setLayoutParams(layoutParams);
				WindowManager.LayoutParams wl = dAlertDialog.getWindow().getAttributes();
				wl.width = WindowManager.LayoutParams.MATCH_PARENT;
				wl.height = WindowManager.LayoutParams.MATCH_PARENT;
				dAlertDialog.getWindow().setAttributes(wl);


				// Goes through mHandler, which also handles close, so show and close run on its
				// looper in the order they were sent.
				mHandler.sendEmptyMessage(MESSAGE_SHOW_KEYPAD);
				// Every click on any of the 13 keys recomputes the rectangles and resends them; on
				// success the digit keys show the returned order, e.g. val[1] = 7 puts 7 on the
				// key that showed 1, and on failure the keypad container is hidden.
				View.OnClickListener mPinpadButtonOnClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View button) {
						PinpadLayoutEntity pinpadLayoutEntity = getPinpadLayoutEntity();
						byte[] val = setPinpadLayout(pinpadLayoutEntity);
						if (val != null) {
							Log.d(TAG, "numbers : " + val.length);
							mKeyboard_1.setText(String.valueOf(val[1]));
							mKeyboard_2.setText(String.valueOf(val[2]));
							mKeyboard_3.setText(String.valueOf(val[3]));
							mKeyboard_4.setText(String.valueOf(val[4]));
							mKeyboard_5.setText(String.valueOf(val[5]));
							mKeyboard_6.setText(String.valueOf(val[6]));
							mKeyboard_7.setText(String.valueOf(val[7]));
							mKeyboard_8.setText(String.valueOf(val[8]));
							mKeyboard_9.setText(String.valueOf(val[9]));
							// Key 0 takes val[0], keeping index k matched to key k.
							mKeyboard_0.setText(String.valueOf(val[0]));
						} else {
							mHandler.sendEmptyMessage(MESSAGE_CLOSE_KEYPAD);
							Log.e(TAG, "failure creating custom layout");
						}
					}
				};

				mKeyboard_1.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_2.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_3.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_4.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_5.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_6.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_7.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_8.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_9.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_0.setOnClickListener(mPinpadButtonOnClickListener);

				mKeyboard_cancel.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_clear.setOnClickListener(mPinpadButtonOnClickListener);
				mKeyboard_confirm.setOnClickListener(mPinpadButtonOnClickListener);
			}
		}, 50);
	}

	/**
	 * Posted with the same 50 ms delay as DisplayPinpadLayout, so a dismissal queued after a show
	 * runs after it; with no dialog yet created it does nothing.
	 */
	private void dismissPinpadLayout() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dAlertDialog != null) {
					dAlertDialog.dismiss();
				}
			}
		}, 50);
	}

	private void disableFunctionLaunch(boolean isDisable) {
	}

	private static final int MESSAGE_SHOW_KEYPAD = 1;
	private static final int MESSAGE_CLOSE_KEYPAD = 2;
	private static final int MESSAGE_INFO_UPDATE = 3;
	private static final int MESSAGE_PIN_INPUT_CLEAR = 4;
	private static final int MESSAGE_PIN_INPUT_DIGIT = 5;
	private static final int MESSAGE_SELECT_APP = 6;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs PinpadManage, so
	 * these view updates run there in the order sent.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {

				case MESSAGE_SHOW_KEYPAD:{
					mPinContainer.setVisibility(View.VISIBLE);
					break;
				}
				case MESSAGE_CLOSE_KEYPAD:{
					// Closing also empties the masked text so the next entry starts with no
					// characters.
					mTextPin.setText("");
					mPinContainer.setVisibility(View.INVISIBLE);
					break;
				}
				case MESSAGE_PIN_INPUT_CLEAR:{
					// Removes one mask character; e.g. "***" becomes "**", while one or zero
					// characters become empty.
					String oldPinStr = mTextPin.getText().toString();
					int length = oldPinStr.length();
					if (length <= 1) {
						mTextPin.setText("");
					} else {
						String substring = oldPinStr.substring(0, length - 1);
						mTextPin.setText(substring);
					}
					break;
				}
				case MESSAGE_PIN_INPUT_DIGIT:{
					// Each digit press adds one '*'; onKeyPress matches every digit as code 0, so
					// the text counts presses and holds no digit values.
					String oldPinStr = mTextPin.getText().toString() + "*";
					mTextPin.setText(oldPinStr);
					break;
				}

			}
		}

	};

	/**
	 * Callback from the pin pad service, registered by each WorkHandler case before its PIN
	 * request; view changes go through mHandler rather than being made here.
	 */
	private IInputPinCallback mIInputPinCallback = new IInputPinCallback.Stub() {


		@Override
		public void onInputResult(int i, byte[] bytes) throws RemoteException {
			int pinBlockLength = bytes != null ? bytes.length : 0;
			Log.e(TAG, "onInputResult result " + i + " PinBlock length " + pinBlockLength);
			mHandler.sendEmptyMessage(MESSAGE_CLOSE_KEYPAD);

		}

		@Override
		public void onKeyPress(byte b) throws RemoteException {
			Log.e(TAG, "onKeyPress");
			// Timeout and Cancel both report cancel status 1 and Confirm reports 0, each then
			// dismissing the dialog; Clear and digit only update the masked text, and any other
			// code does nothing.
			switch (b) {
				case KEYCODE_TIMEOUT: {
					Log.d(TAG, "timeout");
					mHandler.sendEmptyMessage(MESSAGE_CLOSE_KEYPAD);
					onCanncel();
					dAlertDialog.dismiss();
					break;
				}
				case KEYCODE_CANCEL: {
					Log.d(TAG, "Cancel");
					mHandler.sendEmptyMessage(MESSAGE_CLOSE_KEYPAD);
					onCanncel();
					dAlertDialog.dismiss();
					break;
				}
				case KEYCODE_CLEAR: {
					Log.d(TAG, "Clear");
					mHandler.sendEmptyMessage(MESSAGE_PIN_INPUT_CLEAR);
					break;
				}
				case KEYCODE_DIGIT: {
					Log.d(TAG, "digit");
					mHandler.sendEmptyMessage(MESSAGE_PIN_INPUT_DIGIT);
					break;
				}
				case KEYCODE_CONFIRM: {
					Log.d(TAG, "Confirm");
					mHandler.sendEmptyMessage(MESSAGE_CLOSE_KEYPAD);
					onConfirm();
					dAlertDialog.dismiss();
					break;
				}
				default: {
					break;
				}
			}
		}
	};

	/**
	 * Codes as matched in onKeyPress, where 0 stands for a press of any digit.
	 */
	private static final byte KEYCODE_DIGIT = 0;
	public static final byte KEYCODE_TIMEOUT = -5;
	public static final byte KEYCODE_CANCEL = 14;
	private static final byte   KEYCODE_CLEAR = -2;
	private static final byte 	KEYCODE_CONFIRM = 13;

	/**
	 * Static, so it is shared by all PinpadManage instances and holds the most recently shown
	 * dialog.
	 */
	private static Dialog dAlertDialog;

	/**
	 * Reports cancel as status 1; the first argument is 0 when pinType is 0 and 1 when it is 1,
	 * any other pinType reports nothing, and RemoteException is only printed.
	 */
	private void onCanncel(){
		if(pinType == 0){
			try {
				Log.d(TAG,"onCancel online pin");
				posPayKernel.getInstance().mEmvOpt.importPinInputStatus(0, 1);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if(1== pinType){
			try {
				Log.d(TAG,"onCancel offline pin");
				posPayKernel.getInstance().mEmvOpt.importPinInputStatus(1, 1);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same mapping as onCanncel with status 3; e.g. pinType 1 calls importPinInputStatus(1, 3).
	 */
	private void onError(){
		if(pinType == 0){
			try {
				Log.d(TAG,"onError online pin");
				posPayKernel.getInstance().mEmvOpt.importPinInputStatus(0, 3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if(1== pinType){
			try {
				Log.d(TAG,"onError offline pin");
				posPayKernel.getInstance().mEmvOpt.importPinInputStatus(1, 3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same mapping with status 0, called after Confirm; e.g. pinType 0 calls
	 * importPinInputStatus(0, 0).
	 */
	private void onConfirm(){
		if(pinType == 0){
			try {
				Log.d(TAG,"onConfirm online pin");
				posPayKernel.getInstance().mEmvOpt.importPinInputStatus(0, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if(1== pinType){
			try {
				Log.d(TAG,"onConfirm offline pin");
				posPayKernel.getInstance().mEmvOpt.importPinInputStatus(1, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
