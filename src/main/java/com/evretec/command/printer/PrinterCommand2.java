/*
 * Builds printer commands whose two-byte code starts with 0x1B and sends each one through the
 * shared Transfer singleton with a single translate call. A response code that is not accepted as
 * OK becomes an SDKException. After a successful response, setter-style methods return true.
 * Print, status and self-test calls instead turn the first response byte into a PrintRespCode
 * through parseStatus, or return print_Unknow when no byte comes back. Variable-length fields in
 * printData and printGraphics carry a two-byte prefix from LengthUtil.len2LLVAR ahead of the data.
 * readParameter writes its result back into the PrinterParameter passed in.
 */
package com.evretec.command.printer;

import com.evretec.command.BaseCommand;
import com.evretec.command.Transfer;
import com.evretec.command.RespResult;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.printer.PrintRespCode;
import com.evretec.smartposapi.printer.PrinterParameter;
import com.evretec.utils.LengthUtil;

public class PrinterCommand2 extends BaseCommand {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static PrinterCommand2 instance;

    public static PrinterCommand2 getInstance(){
        if (null == instance){
            instance = new PrinterCommand2();
        }
        return instance;
    }

    /**
     * 发送打印机命令 0x1B 0x49
     * @throws SDKException 命令失败时抛出，包含错误码
     *
     * */
    public boolean resetPrinter() throws SDKException {
        // Command 1B 49 carries no payload; null is passed to translate as the parameter buffer.
        byte[] cmdCode = new byte[]{0x1B,0x49};
        RespResult resp = Transfer.getInstance().translate(cmdCode,null,5000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        return true;
    }

    /**
     *获取打印状态
     *
     * @return PrintRespCode 返回打印的状态码
     * @throws SDKException 获取失败或者命令失败，抛出异常包含了错误码
     *
     * */
    public PrintRespCode getPrintStatus() throws SDKException {
        byte[] cmdCode = new byte[]{0x1B,0x47};
        // Command 1B 47 with one fixed parameter byte, 0x53.
        byte[] param = new byte[]{0x53};
        RespResult resp = Transfer.getInstance().translate(cmdCode,param,5000,0);

        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        byte[] respParam = resp.getParams();
        // An OK response with null or empty params yields print_Unknow instead of failing.
        if (null != respParam && respParam.length > 0){
            byte status = respParam[0];
            return parseStatus(status);
        }
        return PrintRespCode.print_Unknow;
    }

    /**
     * 参数设定
     * @param b1 参数的第一个字节
     * @param b2 参数的第二个字节
     * @throws SDKException 有异常时抛出异常
     *
     * */
    public boolean setParameter(byte b1,byte b2) throws  SDKException {
        // Command 1B 46 sends b1 then b2 as raw bytes, with no range checks.
        byte[] cmdCode = new byte[]{0x1B,0x46};
        byte[] param = new byte[]{b1,b2};
        RespResult resp = Transfer.getInstance().translate(cmdCode,param,5000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        return true;
    }


    /**
     * 打印速度的设置
     * @param level 速度级别
     * @throws SDKException 操作失败，抛出sdk异常
     *
     * */
    public boolean setPrintSpeed(byte level) throws SDKException {
        // Command 1B 53 with the level as its only payload byte.
        byte[] cmdCode =  new byte[]{0x1B,0x53};
        byte[] param = new byte[]{level};
        RespResult resp = Transfer.getInstance().translate(cmdCode,param,5000,0);

        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        return true;
    }

    /**
     * 打印数据
     *
     * @param printType 打印类型
     * @param cropMode 切割模式
     * @param number 行
     * @param selfData 可为空，按LLVAR长度前缀写入
     * @param iccCLA 不可为空，直接写入
     * @param iccData 不可为空，按LLVAR长度前缀写入
     * @throws SDKException 参数为空或操作失败时抛出sdk异常
     *
     * */
    public PrintRespCode printData(byte printType,byte cropMode,byte number,byte[] selfData,byte[] iccCLA,byte[] iccData) throws SDKException {
        byte[] cmdcode = new byte[]{0x1B,0x50};
        byte[] cmdBuffer;
        // iccCLA and iccData are both required, and if either is null SDKException with
        // SDK_CMD_ERROR_PARAM is thrown before anything is sent; selfData is optional.
        if (null != iccCLA && null != iccData){
            if (null != selfData){
                // The 3 covers printType, cropMode and number, and the extra 4 holds the two
                // 2-byte length prefixes for selfData and iccData; for example selfData 10, iccCLA
                // 1 and iccData 20 give 3+10+1+20+4 = 38 bytes.
                cmdBuffer = new byte[3+selfData.length+iccCLA.length+iccData.length+4];
            }else {
                cmdBuffer = new byte[3+iccCLA.length+iccData.length+4];
            }
            cmdBuffer[0] = printType;
            cmdBuffer[1] = cropMode;
            cmdBuffer[2] = number;
            // startPosition tracks the next free offset; 5 is just past the header and the
            // selfData length prefix.
            int startPosition = 5;
            if (null != selfData){
                byte[] selfLen = LengthUtil.len2LLVAR(selfData.length);
                cmdBuffer[3] = selfLen[0];
                cmdBuffer[4] = selfLen[1];
                System.arraycopy(selfData,0,cmdBuffer,5,selfData.length);
                startPosition = 5+selfData.length;
            }else {
                // With no selfData, its length prefix is still written, as two zero bytes, so
                // iccCLA always starts at offset 5 in that case.
                cmdBuffer[3] = 0x00;
                cmdBuffer[4] = 0x00;
            }

           // iccCLA is copied raw with no length prefix; in the 38-byte example the CLA sits at
           // 15, the iccData length at 16-17 and iccData at 18..37.
           System.arraycopy(iccCLA,0,cmdBuffer,startPosition,iccCLA.length);
           startPosition = startPosition+iccCLA.length;
            byte[] clalen = LengthUtil.len2LLVAR(iccData.length);
            cmdBuffer[startPosition] = clalen[0];
            cmdBuffer[startPosition+1] = clalen[1];
            System.arraycopy(iccData,0,cmdBuffer,startPosition+2,iccData.length);

        }else {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // Printing passes 10000 to translate, the largest value used in this class.
        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdBuffer,10000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        byte[] respParam = resp.getParams();
        if (null != respParam && respParam.length > 0){
            byte status = respParam[0];
            return parseStatus(status);
        }
        return PrintRespCode.print_Unknow;
    }

    /**
     * 保存打印参数
     *
     * @param param  打印参数，发送其类型与数值
     * @throws SDKException 异常抛出
     *
     * */
       public boolean saveParameter(PrinterParameter param) throws SDKException {
           byte[] cmdcode = new byte[]{0x1B,0x51};
           // Both fields are cast to byte, so any value wider than a byte keeps only its low 8
           // bits.
           byte[] cmdParam = new byte[]{(byte) (param.parameterType),(byte)(param.parameterNumber)};
           RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,5000,0);

           if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
               throw new SDKException(resp.getRespCode());
           }
           return true;
       }

    /**
     * 读取打印参数
     *
     * @param param  打印参数，按其类型读取，结果写入parameterNumber
     * @throws SDKException 异常抛出
     *
     * */
       public void readParameter(PrinterParameter param) throws SDKException {
           // Command 1B 52 sends only the parameter type.
           byte[] cmdCode =  new byte[]{0x1B,0x52};
           byte[] cmdParam = new byte[]{(byte) param.parameterType};

           RespResult resp = Transfer.getInstance().translate(cmdCode,cmdParam,5000,0);
           if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
               throw new SDKException(resp.getRespCode());
           }
           // parameterNumber is overwritten with the first response byte only when at least one
           // byte came back; otherwise it keeps its previous value.
           if (resp.getParams().length>0){
               param.parameterNumber = resp.getParams()[0];
           }
       }

    /***
     * 设置打印模式
     *@param index 为打印编码
     * @throws SDKException 异常抛出
     ****/
    public boolean setPrintMode(byte index) throws SDKException {
        // Command 1B 54 with the mode index as its single byte.
        byte[] cmdcode = new byte[]{0x1B,0x54};
        byte[] cmdparam = new byte[]{index};
       RespResult resp = Transfer.getInstance().translate(cmdcode,cmdparam,5000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }

        return true;
    }

    /**
     * 打印图形数据
     *
     *@param printType 为打印类型
     *@param xPostion x定位
     * @param lenHeight 长度与高度，取前两个字节
     * @param rotationAngles 为旋转角度设定的
     * @param imgData 为打印的数据，可为空
     * @throws SDKException 异常抛出
     *
     ****/
    public PrintRespCode printGraphics(int printType,int xPostion,byte[] lenHeight,int rotationAngles,byte[] imgData) throws SDKException {
          byte[] cmdParam;
          // With image data, the payload is 5 fixed bytes, a 2-byte length and the data, so 100
          // image bytes give 107; without image data only the 5 fixed bytes are sent.
          if (null != imgData){
              cmdParam = new byte[7+imgData.length];
          }else {
              cmdParam = new byte[5];
          }
          // The int arguments are cast to byte, keeping their low 8 bits, so 256 is sent as 0 and
          // 300 as 44.
          cmdParam[0] = (byte) printType;
          cmdParam[1] = (byte)xPostion;
          // Only lenHeight[0] and lenHeight[1] are used; an array shorter than two throws
          // ArrayIndexOutOfBoundsException before any command is sent.
          cmdParam[2] = lenHeight[0];
          cmdParam[3] = lenHeight[1];
          cmdParam[4] = (byte)rotationAngles;
          if (null != imgData){
              byte[] dataLen = LengthUtil.len2LLVAR(imgData.length);
              cmdParam[5] = dataLen[0];
              cmdParam[6] = dataLen[1];
              System.arraycopy(imgData,0,cmdParam,7,imgData.length);
          }
          byte[] cmdcode = new byte[]{0x1B,0x57};

        RespResult resp = Transfer.getInstance().translate(cmdcode,cmdParam,5000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].endsWith(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        byte[] respParam = resp.getParams();
        if (null != respParam && respParam.length > 0) {
            byte status = respParam[0];
            return parseStatus(status);
        }
        return PrintRespCode.print_Unknow;
    }

    /**
     * 设置打印长度和高度
     *
     * @throws SDKException 异常抛出
     *
     * */
    public boolean setPrintArea(byte length ,byte height) throws SDKException {
        // Sends command 1B 51 with length then height, the same command code saveParameter uses
        // with type and number.
        byte[] cmd = new byte[]{0x1B,0x51};
        byte[] param = new byte[]{(byte) (length),(byte)(height)};
        RespResult resp = Transfer.getInstance().translate(cmd,param,5000,0);
        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }
        return true;
    }
    /**
     * 打印机自检
     * @throws SDKException 有异常时，抛出异常
     *
     *
     * */
    public PrintRespCode printSelfTest() throws SDKException {
        // Command 1B 55 with no payload, passing 7000 to translate.
        byte[] cmdcode = new byte[]{0x1B,0x55};
        RespResult resp = Transfer.getInstance().translate(cmdcode,null,7000,0);

        if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].endsWith(resp.getRespCode())){
            throw new SDKException(resp.getRespCode());
        }

        byte[] respParam = resp.getParams();
        if (null != respParam && respParam.length > 0) {
            byte status = respParam[0];
            return parseStatus(status);
        }
        return PrintRespCode.print_Unknow;
    }


    // 按状态位依次判断，先匹配的状态优先
    private PrintRespCode parseStatus(byte status) {
        // print_Unknow is the result when the status is nonzero but none of bits 0x08 to 0x80 is
        // set, that is only bits 0x01, 0x02 or 0x04.
        PrintRespCode respCode = PrintRespCode.print_Unknow;
        // Masking with 0xff gives the unsigned value, so any nonzero byte, including negative ones
        // such as 0x80, skips the success branch.
        int i = status & 0xff;
        if (i == 0){
            return PrintRespCode.Print_Success;
        }
        // Example: status 0x28 has both 0x08 and 0x20 set and returns Printer_PaperLack, because
        // 0x08 is tested first.
        if((status & 0x08) == 0x08){
            return PrintRespCode.Printer_PaperLack;
        }
        if ((status & 0x10) == 0x10){
            return PrintRespCode.Printer_PaperTypeError;
        }
        if ((status & 0x20) == 0x20){
            return PrintRespCode.Printre_TooHot;
        }

        if ((status & 0x40) == 0x40){
            return PrintRespCode.Printer_Busy;
        }
        // Bit 0x80 makes the signed byte negative, but the mask test still matches it, so 0x80
        // alone returns Printer_Vol_TooLow.
        if ((status & 0x80) == 0x80){
            return PrintRespCode.Printer_Vol_TooLow;
        }

        return respCode;
    }
}
