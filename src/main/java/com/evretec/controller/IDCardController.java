/*
 * Drives the second-generation ID card reader through BaseCommand: single-call reads, power
 * control, readiness and card search. readIDCard2 adds a timed sequence that powers the module on,
 * waits for readiness, polls for a card and then powers it off in a finally block. Most public
 * methods wrap their call so that any failure leaves as an SDKException: an SDKException is
 * rebuilt from its error code, and anything else from its message. The two private loops poll the
 * same way, sleeping 50 ms between checks and throwing the timeout error when their budget runs
 * out.
 */
package com.evretec.controller;

import android.content.Context;

import com.evretec.command.BaseCommand;
import com.evretec.command.base.IDCardInfo;
import com.evretec.exception.SDKException;

import java.io.IOException;

/**
 * 身份证</p>
 * 主要完成二代证的读取工作
 */
public class IDCardController {
    private static IDCardController idCardController = null;
    /**
     * Set only when getInstance(Context) creates the instance; it stays null if the no-argument
     * overload ran first.
     */
    public Context context = null;

    public static  IDCardController getInstance() {
        if(idCardController ==  null) {
            synchronized (IDCardController.class) {
                if(idCardController == null) {
                    idCardController  = new IDCardController();
                }
            }
        }
        return idCardController;
    }

    private IDCardController() {}

    /**
     * Unlike the IC and magnetic controllers, this stores the context as passed, not its
     * application context.
     */
    public static IDCardController getInstance(Context context) {
        if(idCardController ==  null) {
            synchronized (IDCardController.class) {
                if(idCardController == null) {
                    idCardController  = new IDCardController(context);
                }
            }
        }
        return idCardController;
    }
    private IDCardController(Context context) {
        this.context = context;
    }

    /**
     * 读取二代证
     *
     * @param timeoutMS 超时时间
     * @throws SDKException
     * @throws IOException
     */
    public IDCardInfo readIDCard(int timeoutMS) throws SDKException, IOException {
        try {
            return BaseCommand.getInstance().readIDCard(timeoutMS);
        } catch ( Exception e) {
            // The rethrow keeps only the error code, so the caller sees a new SDKException with
            // the same code.
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }
    }



    /**
     * 获取二代证模块当前上电状态
     *
     * @throws SDKException
     */
    public boolean isPowerUpForIDCard() throws SDKException {
        try {
            return BaseCommand.getInstance().isPowerUpForIDCard();
        } catch ( Exception e) {
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }
    }
    /**
     * 寻卡探测一段时间寻找
     */
    private int detectIDCardWhile(long timeoutMS) throws SDKException {
        // Powers the module on before polling but does not power it off; readIDCard2's finally
        // block does that.
        powerOn();
        long time = System.currentTimeMillis();
        while (System.currentTimeMillis() - time < timeoutMS) {
            try {
                // An interrupt is printed and ignored, so the loop keeps polling until the reader
                // is ready or the time is up.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isReady()) {
                return 1;
            }
        }
        System.out.println("超时啦");
        throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT[0]);
    }

    /**
     * 读卡一段时间
     */
    private IDCardInfo readIDcardInfoWhile(long timeoutMS) throws SDKException {
        long time = System.currentTimeMillis();
        while (System.currentTimeMillis() - time < timeoutMS) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A null from searchCard means no card yet, so the loop tries again every 50 ms until
            // it gets a result or reaches the deadline.
            IDCardInfo idCardInfo = searchCard();
            if (idCardInfo != null) {
                return idCardInfo;
            }
        }
        System.out.println("超时啦");
        throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT[0]);
    }


    /**
     * 读取身份证</p>
     * 二代身份证阅读器上电[循环][阅读器是否准备好[循环][已寻到卡][寻卡]][读取身份证信息]
     *
     * @throws SDKException
     */
    public IDCardInfo readIDCard2(int timeoutMS) throws SDKException{

        IDCardInfo idCardInfo = null;
        try {
            // The argument is scaled by 1000, so a value of 5 gives a 5000 ms budget shared by
            // both phases.
            long timeoutms = timeoutMS*1000;
            long time = System.currentTimeMillis();
            long tempTime = System.currentTimeMillis() - time;

            // Elapsed time is about zero just after the start time is taken, so this fires only
            // when the budget is zero or negative.
            if (tempTime >= timeoutms) {
                System.out.println("超时啦1");
                throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT[0]);

            }
            // Each phase gets only what is left: with a 5000 ms budget and 1200 ms spent
            // detecting, the read loop gets 3800 ms.
            detectIDCardWhile( timeoutms - tempTime);

            tempTime = System.currentTimeMillis() - time;
            if (tempTime >= timeoutms) {
                System.out.println("超时啦2");
                throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_TIMEOUT[0]);

            }
            idCardInfo =  readIDcardInfoWhile(timeoutms - tempTime);
        } catch (Exception e) {
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }finally{
            // Runs on success and on every exception, so the module is powered down after each
            // attempt.
            powerOff();
        }
        if (idCardInfo == null) {
            return null;
        }
        return idCardInfo;

    }

    /**
     * 二代证模块上电
     */
    public boolean powerOn() throws SDKException {
        try {
            return BaseCommand.getInstance().powerOn();
        } catch ( Exception e) {
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }
    }

    /**
     * 二代证模块下电
     */
    public boolean powerOff() throws SDKException {
        try {
            return BaseCommand.getInstance().powerOff();
        } catch ( Exception e) {
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }
    }

    /**
     * 阅读器是否准备好
     */
    public boolean isReady() throws SDKException {
        try {
            return BaseCommand.getInstance().isReady();
        } catch ( Exception e) {
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }
    }

    /**
     * 寻卡
     *
     * @throws SDKException
     */
    public IDCardInfo searchCard() throws SDKException {
        try {
            return BaseCommand.getInstance().searchCard();
        } catch ( Exception e) {
            if(e instanceof SDKException){
                throw new SDKException( ((SDKException) e).getErrCode());
            }
            throw new SDKException( e.getMessage());
        }
    }

    /**
     * SAM<br>
     * CmdTimeal:操作超时时间
     *
     * @throws SDKException
     */
    public byte[] SAMCommond(ICCardController.CardType cardType, byte cmdTimeal, byte[] command) throws SDKException{
        // The slot byte comes from ICCardController.CardType, so SAM slots are picked with the
        // same enum as IC card slots; cmdTimeal is passed through unchanged.
        return BaseCommand.getInstance().samCommand((byte) cardType.getValue(), cmdTimeal, command);
    }
}
