/*
 * Battery image view whose fill is driven through a ClipDrawable taken from the inflated layout's
 * image. start launches a background thread that, about every 10 ms, posts the current level to
 * the UI thread and raises it by 50, wrapping back past 10000, which gives a repeating fill
 * animation. stop clears the running flag and the thread reference so the loop ends. Callers set
 * clipDrawable's level directly for static states.
 */
package com.library.important.moudles.mview;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.important.R;

/**
 * 自定义电量视图
 */

public class PowerChangeView extends RelativeLayout {
    private ImageView batteryImage;
    public ClipDrawable clipDrawable;
    private volatile Thread animThread;

    private int level = 0; // 动画中的电池level
    private volatile boolean running = false;

    public PowerChangeView(Context context) {
        super(context);
        init(context);
    }

    public PowerChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PowerChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.charge_battery_view, this);
        batteryImage = findViewById(R.id.img_battery);
        // The cast requires the layout's image drawable to be a ClipDrawable; any other drawable
        // makes construction throw ClassCastException.
        clipDrawable = (ClipDrawable) batteryImage.getDrawable();
    }

    // 开启动画线程
    public void start() {
        if (animThread == null && !running) {
            running = true;
            animThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A thread that stop has let go of ends, even once start has set running again.
                    while (running && animThread == Thread.currentThread()) {

                        // The level change is posted to the view's thread because this loop runs
                        // off the UI thread.
                        PowerChangeView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                clipDrawable.setLevel(level);
                            }
                        });
                        // Trace: at 10000 the check fails and level becomes 10050, which is posted
                        // once; the next pass resets it to 0 and then adds 50.
                        if (level > 10000) {
                            level = 0;
                        }
                        level += 50;
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            animThread.start();
        }
    }

    // 停止动画线程
    public void stop() {
        // level goes back to 0 so the next start animates from empty, and clearing animThread lets
        // start create a new thread.
        if (animThread != null) {
            running = false;
            level = 0;
            animThread = null;
        }
    }
}
