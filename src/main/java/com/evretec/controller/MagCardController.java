/*
 * Sends magnetic stripe, inserted-card and RF card commands through the shared CmdMagcard
 * instance. search asks the device to search in a single command. search2 instead polls each
 * requested card type in turn in software. It opens the swipe reader first when bit 1 is set and
 * closes it on both paths shown: when a card is found and when time runs out.
 */
package com.evretec.controller;

import android.content.Context;

import com.evretec.command.magcard.CmdMagcard;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.RFSearchResult;
import com.evretec.smartposapi.magcard.CardInfo;

/**
 * 磁卡</p>
 * 主要完成对磁条卡读卡、解密磁道及银联RFID卡搜卡等的指令发送
 */
public class MagCardController {

	private static MagCardController magCardController = null;
	private Context context = null;

	private MagCardController() {
	}

	public static MagCardController getInstance() {
		if(magCardController ==  null) {
			synchronized (MagCardController.class) {
				if(magCardController == null) {
					magCardController  = new MagCardController();
				}
			}
		}
		return magCardController;
	}
	public static MagCardController getInstance(Context context) {
		if(magCardController ==  null) {
			synchronized (MagCardController.class) {
				if(magCardController == null) {
					magCardController  = new MagCardController(context.getApplicationContext());
				}
			}
		}
		return magCardController;
	}
	private MagCardController(Context context) {
		super();
		this.context = context;
	}


	/**
	 * 搜索卡
	 * @param detectMs：检测超时时间  (单位s)
	 * @throws SDKException
	 */

	public int search(int detectMs) throws SDKException {
		// Uses card type 1 and treats detectMs as seconds, as the two-argument overload does.
		return search(1, detectMs);
	}

	/**
	 * 搜索卡，返回卡片类型
	 */
	public int search(int carType, int detectMs) throws SDKException {
			// The detect value is scaled by 1000, so 3 becomes 3000; the second byte of the reply
			// is returned as the card type.
			byte[] bytes = CmdMagcard.getInstance().searchCard((byte) carType, (detectMs * 1000) );
			return bytes[1];
	}

	/**
	 *
	 * @param carType  卡类型位：1-刷卡；2-插卡；4-rfid射频卡
	 * @throws SDKException
	 */
	public int search2(int carType, int detecesMs) throws SDKException{
		// carType is a bit mask (1 swipe, 2 insert, 4 RF), so a value of 5 polls swipe and then RF
		// on each pass; detecesMs counts seconds.
		long temp = detecesMs * 1000;
		long time = System.currentTimeMillis();
		int status = 0;
		int bb = carType&1;
		/**
		 * 刷卡
		 */
		if(bb == 1){
			openMagCardReader();
		}

		while(true){
			// The deadline is checked at the top of each pass. Each enabled type sleeps 50 ms, so
			// a pass with all three bits lasts at least 150 ms. With no recognised bit set, the
			// loop ends only here.
			if(System.currentTimeMillis() - time >= temp){
				System.out.println("超时啦"+status);
				if(bb == 1){
					colsedMagCardReader();
				}
				throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT);

			}
			if(bb == 1){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				status =  getSwipingCardStatus();
				// A swipe status of 0 means a card was swiped; status is rewritten to 1 so the
				// caller can tell a swipe result apart.
				if(status == 0){
					status = 1;
					break;
				}
			}

			int cc = carType&2;
			if(cc == 2){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				status = getInsertCardStatus();
				if(status == 2 || status== 4){
					break;
				}
				//插卡
			}

			if((carType&4) == 4){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Masking gives the unsigned value, so the byte can match listed codes above 127,
				// such as 132.
				status = getRFIDCardStatus() & 0xFF;
				if(status == 20 || status == 36 || status == 68 || status == 132 ){
					break;
				}
			}
		}
		if(bb == 1){
			colsedMagCardReader();
		}

		return status;
	}
	/**
	 * 读取磁道的数据，该指令不对数据进行解密，只返回整个的磁道数据
	 *
	 * @throws SDKException
	 */
	public CardInfo read() throws SDKException{
		return CmdMagcard.getInstance().readTrackUnEncrypt(false);

	}

	/**
	 * 打开刷卡器
	 * @throws SDKException
	 */
	private void openMagCardReader() throws SDKException{
		CmdMagcard.getInstance().openMagCardReader();

	}

	/**
	 * 关闭刷卡器
	 * @throws SDKException
	 */
	private void colsedMagCardReader() throws SDKException{

		CmdMagcard.getInstance().colsedMagCardReader();
	}

	/**
	 * 获取刷卡器状态
	 * @throws SDKException
	 */
	private int getSwipingCardStatus() throws SDKException{
		return CmdMagcard.getInstance().getSwipingCardStatus();
	}

	/**
	 * 获取插卡状态
	 * @throws SDKException
	 */
	private int getInsertCardStatus() throws SDKException{
		return CmdMagcard.getInstance().getInsertCardStatus();
	}

	/**
	 * 搜读卡器状态
	 * @throws SDKException
	 */
	private byte getRFIDCardStatus() throws SDKException{
		RFSearchResult status = CmdMagcard.getInstance().getRFCardStatus();
		if(status != null){
			return status.getCaryType();
		}
		// A null search result maps to 0, which matches none of the RF codes search2 accepts, so
		// polling goes on.
		return 0;
	}
}
