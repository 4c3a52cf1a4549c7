package com.evretec.smartposapi.device.beeper;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * 蜂鸣器管理类
 */
public class Beeper {
    /**
     * Shared by the caller and the beep thread: startBeep replaces it and BeepThread plays it.
     */
    private AudioTrackManager audio = null;
    /**
     * Static run flag read by BeepThread on each loop pass; clearing it ends the loop at the next
     * pass, not at once.
     */
    private static boolean isBeep = false;
    private static Beeper beeper = null;
    private volatile BeepThread mBeeperThread = null;

    private Beeper() {

    }

    /**
     * Lazy singleton without synchronization, so two threads calling it together may each get a
     * new instance.
     */
    public static Beeper getInstance() {
        if (beeper == null) {
            beeper = new Beeper();
        }
        return beeper;
    }

    /**
     * 开始蜂鸣器任务
     *
     * @param context     上下文
     * @param tone        音频
     * @param count       蜂鸣次数
     * @param beepMillis  蜂鸣音时长
     * @param pauseMillis 暂停时间
     */
    public void startBeep(Context context, int tone, int count, long beepMillis, long pauseMillis) {
        audio = new AudioTrackManager();
        // The tone length is clamped to at least 100 ms and the pause to at least 0 ms.
        if (beepMillis < 100) beepMillis = 100;
        if (pauseMillis < 0) pauseMillis = 0;
        // Tone length is scaled against 800 ms; for example, beepMillis 400 gives multiple 0.5 and
        // 1200 gives 1.5.
        float multiple = (float) ((float) beepMillis / (float) 800);
        Log.i("", "multiple:" + multiple);
        audio.start(tone, multiple);
        // The current notification volume (or the one a still-running beep saved) is kept before
        // it is overwritten, so the thread can restore it when it ends.
        int _volume = (this.mBeeperThread != null && this.mBeeperThread.isAlive()) ? this.mBeeperThread.volume : getVolume(context);
        // This overload always plays at notification volume 3.
        setVolume(context, 3);
        // The old thread is interrupted and the reference is replaced, so an old thread that is
        // still running ends at its next pass without touching the flag or the volume.
        if (this.mBeeperThread != null) {
            isBeep = false;
            this.mBeeperThread.interrupt();
            this.mBeeperThread = null;
        }
        isBeep = true;
        this.mBeeperThread = new BeepThread(context, count, _volume, beepMillis, pauseMillis);
        this.mBeeperThread.start();
    }

    /**
     * 开始蜂鸣器任务
     *
     * @param context       上下文
     * @param tone          音频
     * @param count         蜂鸣次数
     * @param beepMillis    蜂鸣音时长
     * @param pauseMillis   暂停时间
     * @param volume_Adjust 音量
     */
    public void startBeep(Context context, int tone, int count, long beepMillis, long pauseMillis, int volume_Adjust) {
        audio = new AudioTrackManager();
        if (beepMillis < 100) beepMillis = 100;
        if (pauseMillis < 0) pauseMillis = 0;
        float multiple = (float) ((float) beepMillis / (float) 800);
        Log.i("", "multiple:" + multiple);
        audio.start(tone, multiple);
        int _volume = (this.mBeeperThread != null && this.mBeeperThread.isAlive()) ? this.mBeeperThread.volume : getVolume(context);
        // The caller chooses the notification stream volume here instead of the fixed 3.
        setVolume(context, volume_Adjust);
        if (this.mBeeperThread != null) {
            isBeep = false;
            this.mBeeperThread.interrupt();
            this.mBeeperThread = null;
        }
        isBeep = true;
        this.mBeeperThread = new BeepThread(context, count, _volume, beepMillis, pauseMillis);
        this.mBeeperThread.start();
    }

    /**
     * 停止蜂鸣器
     */
    public void stopBeep() {
        isBeep = false;
    }

    class BeepThread extends Thread {
        long beepMillis = 0, pauseMillis = 0;
        Context context;
        int count = 0, volume = 0;
        public BeepThread(Context context, int count, int volume, long beepMillis, long pauseMillis) {
            this.count = count;
            this.context = context;
            this.volume = volume;
            this.pauseMillis = pauseMillis;
            this.beepMillis = beepMillis;
        }

        @Override
        public void run() {
            // Each loop pass plays once and then sleeps for tone plus pause; for example, 3 beeps
            // of 200 ms with a 100 ms pause take about 900 ms.
            super.run();
            for (int i = 0; i < count; i++) {
                if (isBeep && Beeper.this.mBeeperThread == this) {
                    audio.play();
                    try {
                        // An interrupt only cuts short the current sleep and the loop goes on.
                        Thread.sleep(beepMillis + pauseMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Setting i to count ends the loop once stopBeep has cleared the flag.
                    i = count;
                    if (Beeper.this.mBeeperThread == this) setVolume(context, this.volume);
                }
            }
            // The saved volume is restored whether the loop ended by count or by stop.
            if (Beeper.this.mBeeperThread == this) {
                isBeep = false;
                setVolume(context, this.volume);
            }
        }
    }

    /**
     * 设置蜂鸣器音量
     *
     * @param context 上下文
     * @param volume  音量
     */
    private void setVolume(Context context, int volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 sets the volume with no UI and no sound feedback.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
    }

    /**
     * 获取当前蜂鸣器音量
     *
     * @param context 上下文
     * @return 当前音量
     */
    private int getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }

}
