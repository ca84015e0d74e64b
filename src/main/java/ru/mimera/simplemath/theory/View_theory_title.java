/*
 * Draws an equation a ± b = c as five right-aligned text pieces across the view's vertical centre
 * and can slide it upward over one second. textSize and the slide distance are 0 until the first
 * onDraw reads the view size, reruns init and invalidates, so a slide started earlier covers no
 * distance. drawUpdater converts the three numbers, picks the sign and sets visibility. The
 * strings stay null until drawUpdater runs, but nothing is drawn before then because showSignal
 * starts false.
 */
package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class View_theory_title extends View {
    Paint paint;
    float centerX;
    float centerY;
    int textColor = Color.BLACK;
    boolean showSignal = false;
    String st_a;
    String st_b;
    String st_c;
    String signSide;

    float textSize;
    boolean screenGet = true;
    TranslateAnimation translateAnimation;

    public View_theory_title(Context context) {
        super(context);
        signSide = " + ";
        init();
    }

    public View_theory_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        signSide = " + ";
        init();
    }

    public View_theory_title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        signSide = " + ";
        init();
    }

    public void init() {
        if (centerY > centerX) {
            textSize = centerX / 6;
        } else {
            textSize = centerY / 6;
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // The end offset puts the baseline two text heights below the top. With centerY 500 and
        // textSize 50, −500 + 100 = −400, so the baseline ends at y 100, and fillAfter keeps it
        // there.
        translateAnimation = new TranslateAnimation(0, 0, 0, -1 * centerY + textSize * 2);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
    }

    public void drawUpdater(int numA, int numB, int numC, boolean side, boolean showSignal, boolean startSignal) {
        st_a = String.valueOf(numA);
        st_b = String.valueOf(numB);
        st_c = String.valueOf(numC);
        this.showSignal = showSignal;

        // true gives " + " and false gives " - ", with spaces on both sides of the sign.
        if (side) {
            signSide = " + ";
        } else {
            signSide = " - ";
        }

        if (startSignal) {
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

        if (showSignal) {
            canvas.drawText(st_a,       centerX - textSize * 3,         centerY, paint);
            canvas.drawText(signSide,   centerX - textSize * 3/2,       centerY, paint);
            canvas.drawText(st_b,       centerX + textSize * 1,         centerY, paint);
            canvas.drawText(" = ",      centerX + textSize * 2,         centerY, paint);
            canvas.drawText(st_c,       centerX + textSize * 5,     centerY, paint);
        }
    }
}
