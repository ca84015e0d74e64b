/*
 * Draws one number as right-aligned text one text height below the view's vertical centre and can
 * fade it in from transparent to opaque over one second. Every constructor sets the number to "0"
 * before calling init. Size values stay 0 until the first onDraw reads the view's width and
 * height, reruns init and invalidates. drawUpdater stores the number, column and visibility and
 * may start the fade without calling invalidate.
 */
package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class View_theory_label_rise_b extends View {
    Paint paint;
    float centerX;
    float centerY;
    int textColor = Color.BLACK;
    boolean showSignal = false;
    String st_num;

    float textSize;
    boolean screenGet = true;
    int part = 0;
    AlphaAnimation alphaAnimation;

    public View_theory_label_rise_b(Context context) {
        super(context);
        st_num = "0";
        init();
    }

    public View_theory_label_rise_b(Context context, AttributeSet attrs) {
        super(context, attrs);
        st_num = "0";
        init();
    }

    public View_theory_label_rise_b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        st_num = "0";
        init();
    }

    public void init() {
        if (centerY > centerX)  {
            textSize = centerX / 6;
        } else {
            textSize = centerY / 6;
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
    }

    public void drawUpdater(int data, int part, boolean riseSignal, boolean showSignal) {
        st_num = String.valueOf(data);
        this.part = part;
        this.showSignal = showSignal;

        if (riseSignal) {
            startAnimation(alphaAnimation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs only once, so later size changes do not update centerX, centerY or textSize.
        if (screenGet) {
            centerX = getWidth()/2;
            centerY = getHeight()/2;
            screenGet = !screenGet;
            init();
            invalidate();
        }

        // The baseline is y = centerY + textSize, for example 500 + 50 = 550 in a 600×1000 view.
        if (showSignal) {
            canvas.drawText(st_num, centerX + (textSize * part * 55)/100 - (textSize * 65)/100, centerY + textSize, paint);
        }
    }
}
