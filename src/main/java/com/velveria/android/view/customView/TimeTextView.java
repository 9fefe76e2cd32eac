/*
 * A TextView that shows a countdown and ticks itself once a second on the UI thread. setTimes
 * loads days, hours, minutes and seconds from an array; the caller then starts ticking by posting
 * the view or calling run, and each run takes off one second, redraws the text and reposts itself
 * after 1000 ms. stop removes pending posts, but the run flag stays true until setRun clears it.
 * getTimes returns the array passed in, not the values counted down since.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velveria.android.R;

public class TimeTextView extends TextView implements Runnable {

    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private long[] times;
    private boolean run = false;
    private boolean remaining;
    Paint paint;
    public TimeTextView(Context context) {
        super(context);
    }
    public TimeTextView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        paint = new Paint();
        TypedArray array =context.obtainStyledAttributes(attributeSet,R.styleable.TimeTextView);

        array.recycle();
    }
    public TimeTextView(Context context, AttributeSet attributeSet, int defStyle){
        super(context,attributeSet,defStyle);
        paint = new Paint();
        TypedArray array =context.obtainStyledAttributes(attributeSet,R.styleable.TimeTextView);
        array.recycle();
    }
    /**
     * 设置倒计时的天、时、分、秒
     * @param time 开始到结束需要的时间
     *             (0)-d-h-m-s
     * @param remaining 是否为剩余时间
     */
    public void setTimes(long[] time,boolean remaining){
        // Needs an array of at least four elements, read as days, hours, minutes, seconds; the
        // reference is kept as given.
        this.times=time;
        this.remaining = remaining;
        days=times[0];
        hours=times[1];
        minutes=times[2];
        seconds=times[3];
        // A unit is zeroed only when it and every larger unit are at most 0, so {0, -3, 5, 10}
        // becomes 0d 0h 5m 10s, while {2, -1, 5, 10} keeps hours at -1.
        if(days<=0)
            days=0;
        if(days<=0&&hours<=0){
            days=0;
            hours=0;
        }
        if(days<=0&&hours<=0&&minutes<=0){
            days=0;
            hours=0;
            minutes=0;
        }
        if(days<=0&&hours<=0&&minutes<=0&&seconds<=0){
            days=0;
            hours=0;
            minutes=0;
            seconds=0;
        }

    }

    public boolean isRun (){
        return run;
    }
    public void stop(){
        try {
            removeCallbacks(this);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }
    public long[] getTimes(){
        return times;
    }


    @Override
    public void run(){
        // Marks the countdown as started on the first tick; nothing here sets it back.
        this.run = true;
        countDown();

            // Remaining mode prints days and all units as a sentence; the other mode prints h:m:s
            // with no days and no zero padding, e.g. 1:5:9.
            setText(Html.fromHtml(remaining ?  "还剩"+days+"天"+ hours + "时" + minutes + "分"
                    + seconds  + "秒" : hours + ":" + minutes + ":" + seconds  + ""));
        // Reposting keeps the tick going, even at zero; only stop ends it.
        postDelayed(this , 1000);
    }

    /**
     * 倒计时减少一秒，不足时向分、时、天借位，全部为0时保持0
     */
    private void countDown() {
        // Example: 1d 0h 0m 0s gives seconds -1, so minutes -1 and seconds 59, then hours -1 and
        // minutes 59, then days 0 and hours 23, which is 0d 23h 59m 59s. At 0:0:0 the borrow is
        // refused and every unit stays 0.
        seconds--;
        if (seconds < 0) {
            if (days <= 0 && hours <= 0 && minutes <= 0) {
                minutes = 0;
                seconds = 0;
            } else {
                minutes--;
                seconds = 59;
            }
            if (minutes < 0) {
                if (days <= 0 && hours <= 0) {
                    hours = 0;
                    minutes = 0;
                } else {
                    minutes = 59;
                    hours--;
                }
                if (hours < 0) {
                    if (days <= 0) {
                        days = 0;
                        hours = 0;
                    } else {
                        hours = 23;
                        days--;
                    }

                }
            }
        }
    }

    public void setRun(boolean run) {
        this.run = run;
    }
}
