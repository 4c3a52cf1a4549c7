/*
 * Wraps the card-reader command layer in a lazily created shared instance. The search methods
 * reset the terminal, then send a search command for a card-type mask. The first two response
 * bytes (a response code and a type byte) become a SEARCH_RESULT_* code, a hex serial string or a
 * SearchResult. Track reads are passed to CmdMagcard, and read merges a plain and an encrypted
 * read into one CardInfo. The Mag_* methods wrap reader commands, print any SDKException and do
 * not rethrow it.
 */
package com.evretec.smartposapi.magcard;

import com.evretec.command.magcard.CmdMagcard;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.TerminalManager;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.StringUtil;

public class Magcard {
	/**
	 * Card-type masks for searchCard; each combined value is the bitwise OR of single types, e.g.
	 * MAGNETIC_CARD|IC_CARD|NON_CONTACT_CARD = 0x01|0x02|0x04 = 0x07.
	 */
	public static final byte MAGNETIC_CARD					=0x01;
	public static final byte IC_CARD						=0x02;
	public static final byte MAGNETIC_AND_IC_CARD			= 0x03;
	public static final byte NON_CONTACT_CARD				=0x04;
	public static final byte NON_CONTACT_AND_MAGNETIC_CARD	=0x05;
	public static final byte NON_CONTACT_AND_IC_CARD		=0x06;
	public static final byte NON_CONTACT_AND_MAGNETIC_AND_IC_CARD= 0x07;
	
	/**
	 * Track masks: bit 0 is track 1, bit 1 is track 2, bit 2 is track 3, so tracks 1 and 3 give
	 * 0x01|0x04 = 0x05.
	 */
	public static final byte READ_TRACK_1_DATA				=0x01;
	public static final byte READ_TRACK_2_DATA				=0x02;
	public static final byte READ_TRACK_3_DATA				=0x04;
	public static final byte READ_TRACK_1_2_DATA			=0x03;
	public static final byte READ_TRACK_1_3_DATA			=0x05;
	public static final byte READ_TRACK_2_3_DATA			=0x06;
	public static final byte READ_TRACK_1_2_3_DATA			=0x07;
	
	public static final byte   KEY_MODE_MK_SK						=(byte)0xFF;//主密钥模式和传统送加密
	public static final byte   KEY_MODE_DUKPT						=0x01;
	public static final byte   KEY_MODE_FIXED						=0x02;
	public static final byte   ENCRYPTION_ALGORITHM_ECB			 	=0x01;//ECB 加密算法定义
	public static final byte   ENCRYPTION_ALGORITHM_SUNYARD			=0x03;
	
	public static final int    ALREADY_SWIPE	 				 	 = 0x00;
    public static final int    DONE_BUT_NOT_SWIPE_CARD           = 0x12;
    
    
    public static final byte   ALGORITHM_MODE_ECB					= 0x00; 
    public static final byte   ALGORITHM_MODE_CBC					= 0x01;  //DES算法加密模式,CBC加密
    public static final byte   ENCRYPTION_ALGORITHM_BOX				=	0x07;//ECB 加密算法(盒子生产)
    
	/**
	 * 成功读到卡
	 */
    public static final int SEARCH_RESULT_READ_CARD_SUCCESS = 0x01;
    /**
     * IC卡插入
     */
    public static final int SEARCH_RESULT_IC_CARD_INSERTED = 0x02;
    /**
     * 寻到非接卡
     */
    public static final int SEARCH_RESULT_SERCH_NON_CONTACT  = 0x04;
    /**
     * 非接  Mifare_One(S50)寻卡成功
     */
    public static final int SEARCH_RESULT_FIND_NON_CONTAC_M1_CARD  = 0x08;
    /**
     * 查找卡失败
     */
    public static final int SEARCH_RESULT_FAILED = -1;
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static Magcard self;
	
	private Magcard(){}
	
	public static Magcard getInstance() {
		if(self==null){
			self=new Magcard();
		}
		return self;
	}
	
	/**
	 * Searches for magnetic cards only and returns the same codes as the two-argument form.
	 */
	public int search(int timeout) throws SDKException{
		return search(MAGNETIC_CARD,timeout);
	}
	/**
	 * 寻卡
	 * @param cardType 
	 * @param timeout 
	 * @return SEARCH_RESULT_* 寻卡结果
	 * @throws SDKException 
	 */
	public int search(byte cardType,int timeout) throws SDKException{
		// Each search method here resets the terminal through TerminalManager before sending the
		// search command.
		TerminalManager.getInstance().reset();
		byte[] searchCardResp=CmdMagcard.getInstance().searchCard(cardType, timeout);
		// A missing response, or one without both header bytes, yields FAILED instead of an
		// exception.
		if(searchCardResp==null || searchCardResp.length<2)
			return SEARCH_RESULT_FAILED;
		byte respCode=searchCardResp[0];
		byte catrdTypeCode=searchCardResp[1];
		// Trace: {0x01,0x01} gives READ_CARD_SUCCESS and {0x01,other} gives FAILED; 0x02 gives
		// IC_CARD_INSERTED whatever the type byte; {0x04,0x14} or {0x04,0x24} gives
		// SERCH_NON_CONTACT, {0x04,0x44} gives FIND_NON_CONTAC_M1_CARD; anything else gives
		// FAILED.
		switch(respCode){
			case 0x01:
				if(catrdTypeCode==0x01)
					return SEARCH_RESULT_READ_CARD_SUCCESS;		
				return SEARCH_RESULT_FAILED;
			case 0x02:	
				
				return SEARCH_RESULT_IC_CARD_INSERTED;	
			case 0x04:
				if(catrdTypeCode==0x14||catrdTypeCode==0x24)
					return SEARCH_RESULT_SERCH_NON_CONTACT;
				else if(catrdTypeCode==0x44)
					return SEARCH_RESULT_FIND_NON_CONTAC_M1_CARD;
				else
					return SEARCH_RESULT_FAILED;
			default:
				return SEARCH_RESULT_FAILED;	
		}
	}
	
	/**
	 * 读取M1卡
	 * @param timeout
	 * @return
	 * @throws SDKException
	 */
	public String readM1Card(int timeout) throws SDKException{
		// Searches for contactless cards only; the result is non-null only when the response is
		// {0x04,0x44,...} and long enough to hold the length prefix.
		TerminalManager.getInstance().reset();
		byte[] searchCardResp=CmdMagcard.getInstance().searchCard(NON_CONTACT_CARD, timeout);
		if(searchCardResp==null || searchCardResp.length<2)
			return null;
		byte respCode=searchCardResp[0];
		byte catrdTypeCode=searchCardResp[1];
		switch(respCode){
			case 0x04:
				if(catrdTypeCode==0x44){
					if(searchCardResp.length<4)
						return null;
					// Bytes 2 and 3 carry a length prefix and the serial starts at byte 4; the
					// decoded length must not exceed the response length minus 4, or arraycopy
					// throws IndexOutOfBoundsException.
					int numberLen=LengthUtil.llvar2Len(searchCardResp[2], searchCardResp[3]);
					System.out.println("numberLen : "+numberLen);
					byte[] number=new byte[numberLen];
					System.arraycopy(searchCardResp, 4, number, 0, numberLen);
					return StringUtil.byte2HexStr(number);
				}
				else
					return null;
			default:
				return null;	
		}
	}
	/**
	 * Makes two reads in order: plain tracks first, then an encrypted read with fixed settings
	 * (key index 0xFF, all three tracks, algorithm 0x01, no PIN, null num) and the caller's key
	 * mode. Tracks 1 to 3 from the plain read replace those on the encrypted result, so one
	 * CardInfo carries both. If either read returns null, the setTk calls throw
	 * NullPointerException.
	 */
	public CardInfo read(byte keyModel) throws SDKException{
	        byte workKeyIndex=(byte)0xFF;//工作密钥索引
	        byte algorithmType=0x01;//加密算法
	        byte keyMode=keyModel;//密钥模式 1-dukpt ,2-fixed
	        byte trackIsEncryptMode=READ_TRACK_1_2_3_DATA;//读取磁道信息并加密读卡磁道（01-2-3,02-2-3,03-1-2-3）
	        byte pinLen=0;//nouse
	        byte[] randommac={(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0x00,(byte)0x00,(byte)0x00};
	        byte[] num=null;
	        byte[] randomPasword=new byte[8];
	        byte[] encryMmoneyPassword=new byte[12];
	        CardInfo cardInfo1 = CmdMagcard.getInstance().readTrackUnEncrypt(false);
	        CardInfo cardInfo2 = CmdMagcard.getInstance().readTrackDataWithEncrypted(workKeyIndex,trackIsEncryptMode,randommac,algorithmType,keyMode,randomPasword,encryMmoneyPassword,pinLen, num, false);
	        cardInfo2.setTk1(cardInfo1.getTk1());
	        cardInfo2.setTk2(cardInfo1.getTk2());
	        cardInfo2.setTk3(cardInfo1.getTk3());
	        return cardInfo2;
	}
	/**
	 * Forwards every argument unchanged, in the same order, to CmdMagcard and returns its
	 * CardInfo.
	 */
	public CardInfo readTrackDataWithEncrypted(byte workKeyIndex,byte algorithmType,byte[]Macandsn,byte pinLen,byte trackIsEncryptMode,byte[]randomPassword,byte[]encryMmoneyPassword,byte keyMode,byte[]num,boolean isBroadpit) throws SDKException{
		CardInfo cardInfo=CmdMagcard.getInstance().readTrackDataWithEncrypted(workKeyIndex,algorithmType,Macandsn,pinLen,trackIsEncryptMode,randomPassword,encryMmoneyPassword,keyMode,num,isBroadpit);
		return cardInfo;
	}
	
	/**
	 * 获取未加密的卡号
	 * @return
	 * @throws SDKException
	 */
	public CardInfo readUnEncryptTrack() throws SDKException{
		// Same as readUnEncryptTrack(false).
		CardInfo cardInfo=CmdMagcard.getInstance().readTrackUnEncrypt(false);
		return cardInfo;
	}
	
	/**
	 * 获取未加密的卡号
	 * @param isAutoSendSensAck
	 * @return
	 * @throws SDKException
	 */
	public CardInfo readUnEncryptTrack(boolean isAutoSendSensAck) throws SDKException{
		CardInfo cardInfo=CmdMagcard.getInstance().readTrackUnEncrypt(isAutoSendSensAck);
		return cardInfo;
	}
	
	/**
	 * 停止磁卡查询
	 * @return
	 * @throws SDKException
	 */
	public boolean stopSearchCard() throws SDKException{
		// Returns the command layer's result unchanged.
		return CmdMagcard.getInstance().stopSearch();
	}
	
	/**
	 * 设置读卡时是否检测LRC,回复后刷卡LRC校验开启,设置instant_readCard_ctrl
	 * @param isCheckLRC
	 * true :读卡时检测LRC
	 * false:读卡时不检测LRC
	 * @throws SDKException
	 */
	public void setIsCheckLrc(boolean isCheckLRC) throws SDKException{
		// Only forwards the flag; the setting itself is kept by the command layer.
		CmdMagcard.getInstance().setCheckLrc(isCheckLRC);
	}

	/**查询磁条卡或非接卡
	 * 
	 * @param cardType
	 * @param timeout
	 * @return null 响应为空或长度不足
	 * @throws SDKException
	 */
	public SearchResult searchCard(byte cardType,int timeout) throws SDKException{
		// Unlike search, returns the raw type byte in a SearchResult instead of a mapped code, so
		// the caller interprets it.
		TerminalManager.getInstance().reset();
		byte[] searchCardResp=CmdMagcard.getInstance().searchCard(cardType, timeout);
		if(searchCardResp==null || searchCardResp.length<2)
			return null;
		SearchResult searchResult=new SearchResult();
		byte respCode=searchCardResp[0];
		byte catrdTypeCode=searchCardResp[1];
		// Code 0x01 stores the type byte; 0x02 stores 0x02; 0x04 stores the type byte and the
		// serial; any other code returns a SearchResult whose code stays 0 and serial stays null.
		switch(respCode){
			case 0x01:
				searchResult.setSearchRespCode(catrdTypeCode);
				return searchResult;
			case 0x02:	
				searchResult.setSearchRespCode((byte)0x02);
				return searchResult;
			case 0x04:
				searchResult.setSearchRespCode(catrdTypeCode);
				// Same layout as readM1Card: length prefix in bytes 2 and 3, serial from byte 4,
				// so the response needs at least 4 bytes plus the decoded length.
				int numberLen=LengthUtil.llvar2Len(searchCardResp[2], searchCardResp[3]);
				byte[] number=new byte[numberLen];
				System.arraycopy(searchCardResp, 4, number, 0, numberLen);
				searchResult.setSerialNo(number);
				return searchResult;
			default:
				return searchResult;	
		}
	}
	
	//打开磁条卡读卡设备	
	public void Mag_Open()
	{
		// The Mag_* methods print a failed command's stack trace and return normally, so a caller
		// cannot tell it failed.
		try {
			CmdMagcard.getInstance().openMagCardReader();
		} catch (SDKException e) {
			e.printStackTrace();
		}
	}
	//关闭磁条卡读
	public void Mag_Close()
	{
		try {
			CmdMagcard.getInstance().colsedMagCardReader();
		} catch (SDKException e) {
			e.printStackTrace();
		}
	}
	
//复位磁卡
	public void Mag_Reset()								
	{		
		try {
			CmdMagcard.getInstance().colsedMagCardReader();
		} catch (SDKException e) {
			e.printStackTrace();
		}
	}
	
//返回磁卡刷卡状态
	public int Mag_Swiped()								
	{
		try {
			return CmdMagcard.getInstance().getSwipingCardStatus();
		} catch (SDKException e) {
			e.printStackTrace();
		}
		// Reached only when the status command throws, so -1 marks a failed query.
		return -1;
	}
}
