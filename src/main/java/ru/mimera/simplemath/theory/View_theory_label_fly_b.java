/*
 * Draws one number as right-aligned text one text height below the view's centre and can slide it
 * down 1.5 text heights over one second. textSize is 0 until the first onDraw reads the view size,
 * reruns init and invalidates. drawUpdater only stores the number, column and mode and may start
 * the slide.
 */
package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class View_theory_label_fly_b extends View {
    Paint paint;
    float centerX;
    float centerY;
    int textColor = Color.BLACK;
    TranslateAnimation translateAnimation;
    int showSignal = 0;
    String st_num;

    float textSize;
    boolean screenGet = true;
    int part = 0;

    public View_theory_label_fly_b(Context context) {
        super(context);
        init();
    }

    public View_theory_label_fly_b(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_label_fly_b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

        // The first onDraw rebuilds this animation, so from then on the slide uses the real
        // textSize; with textSize 50 it moves 75 pixels. fillAfter(false) lets the view snap back
        // to its place when the slide ends.
        translateAnimation = new TranslateAnimation(0, 0, 0, textSize * 3 / 2);
        translateAnimation.setFillAfter(false);
        translateAnimation.setDuration(1000);
    }

    public void drawUpdater(int num, int part, int showSignal, int moveSignal) {
        this.part = part;
        this.showSignal = showSignal;

        st_num = String.valueOf(num);

        if (moveSignal == 1) {
            startAnimation(translateAnimation);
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

        // Only mode 1 draws; any other value hides the number.
        if (showSignal == 1) {
            canvas.drawText(st_num, centerX + (textSize * part * 55)/100 - (textSize * 65)/100, centerY + textSize, paint);
        }
    }
}
