/*
 * Forwards IC card slot operations (presence check, power up, power down and ISO command exchange)
 * to the shared BaseCommand instance, turning the chosen CardType into its slot byte. The
 * controller keeps no card state of its own, and both getInstance overloads return one lazily
 * created instance.
 */
package com.evretec.controller;

import android.content.Context;

import com.evretec.command.RespResult;
import com.evretec.command.BaseCommand;
import com.evretec.exception.SDKException;

/**
 * IC卡控制器</p>
 * 实现对IC卡的操作，上电、下电、发送指令等
 */
public class ICCardController {

	public static final int ICC_CARD_0 = 1;



	/**
	 * 卡类型
	 */
	public enum CardType {
		/**
		 * Each constant's value is the byte sent to the device to pick a slot; ICC_CARD_NO carries
		 * 4.
		 */
		ICC_CARD_0(0),
		ICC_CARD_1(1),
		ICC_CARD_2(2),
		ICC_CARD_3(3),
		ICC_CARD_NO(4);
		private final int	value;
		private CardType(int value) {
		   this.value = value;
		}
		
		public int getValue() {
		   return value;
		}
	   };
	
	 private static ICCardController icCardController = null;  
	    private Context context = null; 
	    
	    private ICCardController() {}  
	      
	    
	    /**
	     * Creates the instance on first call with double-checked locking. Whichever overload runs
	     * first decides whether a context is stored, and later calls return that same instance
	     * unchanged.
	     */
	    public static ICCardController getInstance() {
	        if(icCardController ==  null) {  
	            synchronized (IDCardController.class) {  
	                if(icCardController == null) {  
	                	icCardController  = new ICCardController();  
	                }  
	            }  
	        }  
	        return icCardController;  
	    }
	    

	    public static ICCardController getInstance(Context context) {  
	        if(icCardController ==  null) {  
	            synchronized (IDCardController.class) {  
	                if(icCardController == null) {  
	                	icCardController  = new ICCardController(context.getApplicationContext());  
	                }  
	            }  
	        }  
	        return icCardController;  
	    }
	    
	    
	    private ICCardController(Context context) {  
	        this.context = context;  
	    }

	public void start() {
	}

	public void stop() {
	}


	/**
	 * 检测当前IC卡是否插着
	 */

	public byte[] checkCard(CardType cardtype, int keepstart) throws SDKException{

		// keepstart is narrowed to a byte, so only its low eight bits reach the device; for
		// example, 257 becomes 1.
		return BaseCommand.getInstance().checkCard((byte) cardtype.getValue(), (byte) keepstart);
	}

	/**
	 * 对IC卡座下电操作
	 *
	 * @throws SDKException
	 */
	public boolean iccPowerDown(CardType cardtype) throws SDKException{
		return BaseCommand.getInstance().powerDown((byte) cardtype.getValue());
	}

	/**
	 * 对IC卡座上电操作
	 *
	 * @throws SDKException
	 */
	public byte[] iccPowerUp(CardType cardtype) throws SDKException{
		return BaseCommand.getInstance().powerUp((byte) cardtype.getValue());
	}

	/**
	 * 向IC卡发送ISO指令</p>
	 *
	 * @param data     待发送的APDU指令
	 * @throws SDKException
	 */
	public RespResult isoCommand(CardType cardtype, byte[] data) throws SDKException{
		RespResult result = new RespResult();
		byte[] bs = BaseCommand.getInstance().isoCommand((byte) cardtype.getValue(), data);
		// A null or empty reply yields a RespResult with no params set rather than null, so
		// callers always get an object back.
		if(bs == null || bs.length == 0 ){
			return result;

		}
		result.setParams(bs);
		return result;
	}
}
