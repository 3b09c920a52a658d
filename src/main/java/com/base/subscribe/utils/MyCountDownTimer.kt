package com.base.subscribe.utils

import android.os.CountDownTimer
import androidx.annotation.Keep

@Keep
class MyCountDownTimer
/**
 * @param mTimes       Time when the event is triggered
 * @param mIntervalTime Time interval for each callback onTick
 */
(
    private var mTimes: Long,
    private var mIntervalTime: Long = 1000
) {
    /**
     * Initial value
     */
    private var mAllTimes: Long = 0
    /**
     * The underlying CountDownTimer
     */
    private var mTimer: CountDownTimer? = null
    private var mCallBack: OnTimerCallBack? = null

    /**
     * Whether the countdown is running
     */
    fun isRunning(): Boolean {
        return mIsRunning
    }

    private var mIsRunning = false
    private var mIsStart = false

    /**
     * reset
     */
    private fun reset() {
        mAllTimes = 0
    }

    /**
     * 开始
     */
    fun start(callBack: OnTimerCallBack?) {
        // Cancelling first keeps a restart from leaving two timers sending callbacks.
        if (mTimer != null)
            mTimer!!.cancel()

        //Starting counting down will re-initialize to the incoming time.
        reset()
        mAllTimes = mTimes
        mCallBack = callBack
        mIsStart = true
        // For zero or negative times, onFinish fires at once and onStart is never called.
        if (mAllTimes <= 0) {
            //If the start time <= 0, return directly without starting the timer.
            finishCountDown()
            return
        }
        mCallBack?.onStart(mAllTimes)
        // With mTimes 5000 and the default 1000 interval, the timer runs 5500 ms, ticking about
        // every 1000 ms.
        mTimer = CountDownTimerImpl(mAllTimes + mIntervalTime / 2, mIntervalTime)
        mTimer!!.start()
    }

    /**
     * finish
     */
    private fun finishCountDown() {
        if (mCallBack != null) {
            mCallBack!!.onFinish()
        }
        mIsStart = false
        mIsRunning = false
    }

    /**
     * Cancel the timer
     */
    fun cancel() {
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        // Cancelling does not call onFinish.
        mIsStart = false
        mIsRunning = false
        mTimer = null
    }

    /**
     * Count down the internal callback
     */
    @Keep
    interface OnTimerCallBack {
        /**
         * Start count down
         */
        fun onStart(startTimes: Long)

        //Time changes
        fun onTick(times: Long)

        //End
        fun onFinish()

    }
    @Keep
    abstract class DefaultTimerCallBack : OnTimerCallBack {
        /**
         * Subclasses only need to implement onTick and onFinish.
         */
        override fun onStart(startTimes: Long) {}
    }

    inner class CountDownTimerImpl(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // This becomes true at the first tick, not when start is called.
            mIsRunning = true
            /*
               If the end time method is called when the countdown is finished, that is, mIsStart == false,
               the operation will no longer be performed after the timer stops
            */
            if (!mIsStart) {
                return
            }
            mCallBack?.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            finishCountDown()
        }
    }
}
