/*
 * Forwards Android CountDownTimer tick and finish callbacks to an optional listener, and adds an
 * mm:ss formatter. The private constructor means instances come only from getInstance, which
 * builds a new timer on each call. A caller sets a listener, calls timerStart, and may stop early
 * with timerCancel. With no listener set, ticks and the finish event are dropped.
 */
package com.fennelia.shopping_league.view.base.utils;

import android.os.CountDownTimer;

public class CountDownTimerUtils extends CountDownTimer {

    private long millisInFuture;
    private long countDownInterval;
    private CountDownTimer timer;
    private onTimerCountDownListener mListener;

    public static CountDownTimerUtils getInstance(long millisInFuture,
                                                  long countDownInterval) {
        return new CountDownTimerUtils(millisInFuture, countDownInterval);
    }

    private CountDownTimerUtils(long millisInFuture,
                                long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The null check lets a timer that was started before setCountDownListener run without
        // throwing.
        if (mListener != null) {
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * Minutes are not capped at 59, so 3,725,000 ms gives 62 minutes and (3725 % 60) = 5 seconds,
     * which prints "62:05". Leftover milliseconds are truncated, so 59,999 ms prints "00:59".
     */
    public String formatTime(long millis){
        long basic_minutes=(1000*60);
        long basic_seconds=(1000);
        int minutes = (int)(millis / basic_minutes);
        int seconds=(int)((millis/basic_seconds)%60);

        if(minutes<10){
            if(seconds<10){
                return "0"+minutes+":"+"0"+seconds;
            }else{
                return "0"+minutes+":"+seconds;
            }
        }else{
            if(seconds<10){
                return minutes+":"+"0"+seconds;
            }else{
                return minutes+":"+seconds;
            }
        }
    }

    public void timerCancel() {
        cancel();
    }

    public void timerStart() {
        start();
    }

    public void setCountDownListener(onTimerCountDownListener mListener) {
        this.mListener = mListener;
    }

    public interface onTimerCountDownListener {
        void onTick(long millisUntilFinished);
        void onFinish();
    }

}
