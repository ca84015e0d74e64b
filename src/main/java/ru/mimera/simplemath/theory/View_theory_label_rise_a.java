/*
 * Draws one number as right-aligned text on the view's vertical centre and can fade it in from
 * transparent to opaque over one second. The number starts as "0", so onDraw never meets a null
 * string. textSize stays 0 until the first onDraw reads the view size, reruns init and
 * invalidates. drawUpdater stores the number, column and visibility and may start the fade.
 */
package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class View_theory_label_rise_a extends View {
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

    public View_theory_label_rise_a(Context context) {
        super(context);
        st_num = "0";
        init();
    }

    public View_theory_label_rise_a(Context context, AttributeSet attrs) {
        super(context, attrs);
        st_num = "0";
        init();
    }

    public View_theory_label_rise_a(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // fillAfter(true) holds the final alpha of 1 after the second ends.
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
    }

    public void drawUpdater(int data, int part, boolean riseSignal, boolean showSignal) {
        st_num = String.valueOf(data);
        this.part = part;
        this.showSignal = showSignal;

        // riseSignal only starts the fade; showSignal alone decides visibility, so a fade with
        // showSignal false shows nothing.
        if (riseSignal) {
            startAnimation(alphaAnimation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (screenGet) {
            centerX = getWidth()/2;
            centerY = getHeight()/2;
            screenGet = !screenGet;
            init();
            invalidate();
        }

        // Each column shifts the text's right edge by 0.55 text heights. With centre 300 and
        // textSize 50, part 0 gives 300 − 32.5 = 267.5.
        if (showSignal) {
            canvas.drawText(st_num, centerX + (textSize * part * 55)/100 - (textSize * 65)/100, centerY, paint);
        }
    }
}
