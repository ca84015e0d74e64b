/*
 * Draws one number as right-aligned black text and can slide it up or down with a one-second
 * translate animation. Its size comes from the view's half-width and half-height, which are known
 * only once onDraw runs, so the constructors leave textSize at 0. The first onDraw then reads the
 * size, reruns init and invalidates. drawUpdater stores the number, column and display mode and
 * may start a slide, but it does not call invalidate itself.
 */
package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class View_theory_label_fly_a extends View {
    Paint paint;
    float centerX;
    float centerY;
    int textColor = Color.BLACK;
    int showSignal = 0;
    String st_num;

    float textSize;
    boolean screenGet = true;
    int part = 0;

    TranslateAnimation translateAnimation;

    public View_theory_label_fly_a(Context context) {
        super(context);
        init();
    }

    public View_theory_label_fly_a(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_label_fly_a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * textSize is one sixth of the smaller half-dimension: a 600×1000 view gives centres 300 and
     * 500, so textSize is 50.
     */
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

        translateAnimation = new TranslateAnimation(0, 0, 0, textSize * 5 / 2);
        translateAnimation.setFillAfter(false);
        translateAnimation.setDuration(1000);
    }

    /**
     * moveSignal 1 moves the view down 2.5 text heights, 2 moves it down 3.5, and 3 moves it up
     * one; any other value does nothing. fillAfter keeps the view at the end point. Before the
     * first onDraw textSize is 0, so the distance is 0.
     */
    public void drawUpdater(int num, int part, int showSignal, int moveSignal) {
        this.showSignal = showSignal;
        this.part = part;

        st_num = String.valueOf(num);

        switch (moveSignal) {
            case 1:
                translateAnimation = new TranslateAnimation(0, 0, 0, textSize * 5 / 2);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                startAnimation(translateAnimation);
                break;
            case 2:
                translateAnimation = new TranslateAnimation(0, 0, 0, textSize * 7 / 2);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                startAnimation(translateAnimation);
                break;
            case 3:
                translateAnimation = new TranslateAnimation(0, 0, 0, -1 * textSize);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                startAnimation(translateAnimation);
                break;

            default:
                break;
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

        // Mode 1 puts the baseline at the centre and mode 2 one text height higher. With centreX
        // 300 and textSize 50, part 2 gives x = 300 + 55 − 32.5 = 322.5, which is the text's right
        // edge.
        switch (showSignal) {
            case 1:
                canvas.drawText(st_num, centerX + (textSize * part * 55)/100 - (textSize * 65)/100, centerY, paint);
                break;
            case 2:
                canvas.drawText(st_num, centerX + (textSize * part * 55)/100 - (textSize * 65)/100, centerY - textSize, paint);
                break;
            default:
                break;
        }
    }
}
