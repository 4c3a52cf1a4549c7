/*
 * Fronts the card commands for contact IC, PSAM and RF cards, sending each to CmdIcc or
 * CmdMagcard. detection and checkRfc first wait while CommandStatus.isBusy is set, checking every
 * 100 ms and throwing a timeout SDKException after about 5 seconds. checkCardOn turns their raw
 * results into the IC_CARD_* and RFID_CARD_* status codes and maps any SDKException to TYPE_ERROR.
 * IsoCommand starts CardTimerTask before each exchange and close stops it; the other commands pass
 * straight through.
 */
package com.evretec.smartposapi.icc;

import com.evretec.command.base.status.CommandStatus;
import com.evretec.command.icc.CmdIcc;
import com.evretec.command.magcard.CmdMagcard;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.CardTimerTask;
import com.evretec.smartposapi.card.RFSearchResult;
import com.evretec.smartposapi.emv.emvflow.EMVL2;

/**
 * IC卡操作类接口
 */
public class Icc {
    /**IC卡的初始化类型*/
    public final static byte IC_CARD = 0x00;
    /**RF卡的初始化类型*/
    public final static byte RFID_CARD = 0x01;
    /**类型错误*/
    public final static byte TYPE_ERROR = (byte) 0x99;
    /**0号卡座*/
    public final static byte ICC_CARD_0 = 0x00;
    /**1号卡座*/
    public final static byte ICC_CARD_1 = 0x01;
    /**2号卡座*/
    public final static byte ICC_CARD_2 = 0x02;
    /**
     * Values returned by checkCardOn: 0x00 to 0x02 for the contact card, 0x10 and 0x11 for RF.
     */
    public final static byte IC_CARD_OFF = (byte)0x00;
    public final static byte IC_CARD_ON = (byte)0x01;
    public final static byte IC_CARD_POWER_ON = (byte)0x02;
    public final static byte RFID_CARD_OFF  =  0x10;
    public final static byte RFID_CARD_ON = 0x11;
    public final static byte INIT_TYEP_IC = (byte)0x00;
    public final static byte INIT_TYEP_PSAM1 = 0x01;
    public final static byte INIT_TYEP_PSAM2 = 0x02;
    public final static byte INIT_TYEP_PSAM3 = 0x03;
    public final static byte INIT_TYEP_RF = 0x04;

    /**
     * Created on first use by getInstance and shared after that.
     */
    private static Icc self = null;

    public static Icc getInstance() {
        if (self == null) {
            self = new Icc();
        }
        return self;
    }
    /**
     * IC卡和PSAM卡的探卡
     *
     * @param type 探卡器对象
     */
    public byte[] detection(byte type) throws SDKException {
        long start = System.currentTimeMillis();// 记录开始时间
        // Polls the busy flag; the command is issued at most once, as soon as the flag is clear.
        do {
            if (!CommandStatus.isBusy) {
                // The second argument 5 is passed to CmdIcc as it stands.
                return CmdIcc.getInstance().detect(type,5);
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while ((System.currentTimeMillis() - start) <= 5000); // 检测5s超时
        throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT);
    }

    /**
     * 检测卡座状态
     * @return byte
     * 如果探测到卡片返回4，探测不到卡片返回-1
     */
    public byte checkRfc() throws SDKException {
        //如果EMV处理已经在进行中了,就不用检测了
        if (EMVL2.getInstance().getProcessState())
            return 4;

        long start = System.currentTimeMillis();// 记录开始时间

        do {
            if (!CommandStatus.isBusy) {
                // Any non-null search result counts as a card present; its contents are not
                // examined.
                if (CmdMagcard.getInstance().getRFCardStatus() != null)//探测到卡片
                    return 4;
                else
                    return -1;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while ((System.currentTimeMillis() - start) <= 5000); // 检测5s超时
        throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT);
    }

    /**
     * 说明：检测IC卡或RF卡是否在座
     *
     * @param type
     *            卡的类型：IC_CARD或RFID_CARD
     * @return byte IC卡未插入返回0，插入返回1，已上电返回2；
     *         RF卡无卡返回0x10，有卡返回0x11；其他返回TYPE_ERROR
     */
    public byte checkCardOn(byte type) {
        if (type == IC_CARD) {
            byte status;
            try {
                // Only the first byte of the detect response is used as the status.
                status = detection(IC_CARD)[0];
            } catch (SDKException e) {
                e.printStackTrace();
                // A timeout or other SDKException returns TYPE_ERROR, the same value as an unknown
                // type.
                return TYPE_ERROR;
            }
            if (status == 0){
                return IC_CARD_OFF;
            }else if(status == 1){
                return IC_CARD_ON;
            }else{
                // Any status other than 0 or 1 is reported as powered on, so 2 and 5 both give
                // IC_CARD_POWER_ON.
                return IC_CARD_POWER_ON;
            }
        } else if (type == RFID_CARD) {
            byte sta;
            try {
                sta = checkRfc();
            } catch (SDKException e) {
                e.printStackTrace();
                return TYPE_ERROR;
            }
            // checkRfc returns only 4 or -1, so 4 gives RFID_CARD_ON.
            if(sta == -1){
                return RFID_CARD_OFF;
            }else{
                return RFID_CARD_ON;
            }
        } else {
            return TYPE_ERROR;
        }
    }

    /**
     * 初始化IC卡资源
     *
     * @param type 设备类型
     *
     * 可选参数：
     *
     * ICC_LOGIC- 逻辑卡,提供ISO方式
     * ICC_CPU  - CPU卡,提供ISO方式
     * PSAM1-PSAM4 - PSAM卡,提供ISO方式
     *
     * @return 返回IC卡是否能操作，0x00: 能操作，0x01: 上电失败(即没有IC卡)
     *         0x04: 卡片未上电  0x40: 帧出错, 0x44: 无卡
     */
    public byte[] init(byte type) throws SDKException {
        return CmdIcc.getInstance().init(type);
    }

    /**
     * 说明:初始化IC卡资源，返回IC卡复位后的数据；
     *
     * @param type
     *            0（ICC_LOGIC）：表示初始化逻辑IC卡 1（ICC_PSAM1）：表示初始化PSAM1卡
     *            2（ICC_PSAM2）：表示初始化PSAM2卡 3（ICC_PSAM3）：表示初始化PSAM3卡
     *            4（ICC_CPU）：表示初始化CPU卡
     * @return byte[] 如果指令格式不正确则返回空
     */
    public byte[] iccInit(byte type) throws SDKException {

        byte[] resp;
        try {
            // Success returns the response from CmdIcc unchanged, as in init.
            resp = CmdIcc.getInstance().init(type);
            return resp;
        } catch (SDKException e) {
            // Only the TERMINAL_CMD_RSP_CODE_ERR_OTHER code becomes a null return; every other
            // error code is rethrown to the caller.
            if (!SDKException.TERMINAL_CMD_RSP_CODE_ERR_OTHER[0].equals(e.getErrCode())) {
                throw e;
            } else {
                return null;
            }
        }
    }

    /**
     * IC关闭
     *
     * @param type
     *            卡的类型
     */
    public boolean close(byte type) throws SDKException {
        // Stops the timer that IsoCommand starts, before the card is closed.
        CardTimerTask.stop();
        return CmdIcc.getInstance().close(type);
    }

    /**
     * IC卡通讯 - ISO
     *
     * @param type
     *            - IC卡通讯的类型
     *            如果是0，表示接触式IC卡通讯，如果是1，表示非接触式IC卡通讯；
     * @param cmdData
     *            - 用于传输的字节流
     * @return byte[] 得到的icc返回指令如果包头【90】则不能解析返回空，
     *         格式错误返回空，响应码不为【3030】也不能解析返回空
     */
    public byte[] IsoCommand(byte type, byte[] cmdData) throws SDKException {
        //启动卡片操作定时器，时间到了就自动关闭上电卡片
        CardTimerTask.start(CardTimerTask.TIME, type);
        // The timer is restarted on every exchange, so each command gives the card a fresh
        // CardTimerTask.TIME period.
        return CmdIcc.getInstance().isoCommand(type, cmdData);
    }

    /**
     * 获取QRCode
     *
     * @param type
     *            - 扫描类型
     *            如果是1，表示前扫描头进行扫描，如果是2，表示从后扫描头进行扫描；
     * @return byte[] 如果返回null，则指令格式错误，返回码code!=3030则返回null；
     *         如果返回空指令数组，则设备没有QR码模块；
     */
    public byte[] QRCode(byte type) throws SDKException {
        return CmdIcc.getInstance().qrCode(type);
    }

    /**
     * psam卡通讯
     *
     * @param type
     *            如果是0则表示是接触式IC卡通讯,如果是1则表示不接触IC卡通讯 如果是2则表示安全模块通讯
     * @param num
     *            表示psam卡的槽位,ICC_PSAM1_SLOT(0)、ICC_PSAM2_SLOT(1)、ICC_PSAM3_SLOT(2)
     * @param cmdData
     *            发送psam的指令内容
     */
    public byte[] SAMCommond(byte type, byte num, byte[] cmdData) throws SDKException {
        // Unlike IsoCommand, no CardTimerTask is started for PSAM commands.
        return CmdIcc.getInstance().samCommand(type, num, cmdData);
    }

    /**
     * IC卡是否在机
     *
     * @return int 如果在座返回：0x00不在座，0x01表示在座(但未上电），0x02表示在座(并上电),否则0XFF
     */
    public int Icc_Ready() throws SDKException {
        // Queries CmdMagcard directly, without waiting on CommandStatus.isBusy as detection does.
        return CmdMagcard.getInstance().getInsertCardStatus();
    }

    /**
     * 读取RF卡是否在机
     *
     * @return RF_CARD_INSERTED 表示有卡，RF_CARD_NOT_INSERTED表示无卡，RF_USER_CANCEL表示用户取消读取，
     *         RF_TIME_OUT表示超时, 其他未知错误。 如果为-999代表发生异常
     */
    public RFSearchResult RF_Ready() throws SDKException {
        // Returns the RFSearchResult from CmdMagcard unchanged; checkRfc treats a non-null one as
        // a card present.
        return CmdMagcard.getInstance().getRFCardStatus();
    }

}
