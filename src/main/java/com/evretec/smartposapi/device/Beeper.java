package com.evretec.smartposapi.device;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.Log;

public class Beeper {

    private static Beeper beeper;

    private AudioTrackManager audio = null;

    private volatile BeeperThread mBeeperThread = null;

    private static boolean isBeep = false;

    private Beeper() {
    }


    public static Beeper getInstance() {
        if (beeper == null)
            beeper = new Beeper();
        return beeper;
    }

    /**
     * 可以设置蜂鸣声频率、次数、时长、间隔（时长：不小于100，间隔：等于或大于0）
     *
     * @param frequency 蜂鸣声 频率
     * @param count     蜂鸣声 播放次数
     */
    public void startBeep(Context context, int frequency, int count, long duration, long space) {
        audio = new AudioTrackManager();

        if (duration < 100) {
            duration = 100;
        }
        if (space < 0) {
            space = 0;
        }
        // Playback length scales with duration relative to 800 ms, e.g. 400 ms gives 0.5.
        float multiple = duration / 800f;

        Log.i("", "multiple:"+multiple);
        audio.start(frequency, multiple);

        // The current notification volume (or the one a still-running beep saved) is kept before
        // forcing it to 3, so the thread can restore it when beeping ends.
        int volume = (mBeeperThread != null && mBeeperThread.isAlive()) ? mBeeperThread.volume : getVolume(context);
        setVolume(context, 3);
        if (mBeeperThread != null) {
            isBeep = false;
            mBeeperThread = null;
        }
        isBeep = true;
        mBeeperThread = new BeeperThread(context, count, volume, duration, space);
        mBeeperThread.start();

    }


    public void stopBeep() {
        // Only clears the shared flag; the thread sees it at its next iteration, after the current
        // duration-plus-space sleep.
        isBeep = false;
    }

    class BeeperThread extends Thread {

        int beepCount = 0;
        Context context = null;
        int volume = 0;
        long space = 0;
        long duration = 0;

        /**
         * 蜂鸣器线程
         *
         * @param context Context
         * @param count   蜂鸣次数
         * @param volume  音量
         * @param duration  时长
         * @param space   间隔
         */
        public BeeperThread(Context context, int count, int volume, long duration, long space) {
            this.beepCount = count;
            this.context = context;
            this.volume = volume;
            this.space = space;
            this.duration = duration;
        }

        @Override
        public void run() {
            super.run();
            // Each beep occupies duration plus space milliseconds; count of zero or less plays
            // nothing but still restores volume.
            for (int i = 0; i < beepCount && mBeeperThread == this; i++) {
                if (isBeep) {
                    audio.play();
                    try {
                        Thread.sleep(duration + space);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Forces the loop to end on the next check once beeping was stopped.
                    i = beepCount;
                    setVolume(context, volume);
                }
            }
            // Runs on every exit path of the loop unless a newer beep took over, which then puts
            // the saved volume back itself.
            if (mBeeperThread == this) {
                isBeep = false;
                setVolume(context, volume);
            }
        }
    }


    /**
     * 设置声音
     */
    private void setVolume(Context context, int volume) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
    }

    /**
     * 获取当前音量
     */
    private int getVolume(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }

}
