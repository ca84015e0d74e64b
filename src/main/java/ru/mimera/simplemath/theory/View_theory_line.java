/*
 * Draws a short horizontal rule below the view's centre and can fade it in over one second. The
 * rule is sized from the same textSize formula as the number labels. Sizes are 0 until the first
 * onDraw reads the view size, reruns init and invalidates. drawUpdater sets visibility and may
 * start the fade.
 */
package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class View_theory_line extends View {
    Paint paint;
    float centerX;
    float centerY;
    int textColor = Color.BLACK;
    boolean showSignal = false;

    float textSize;
    boolean screenGet = true;
    AlphaAnimation alphaAnimation;

    public View_theory_line(Context context) {
        super(context);
        init();
    }

    public View_theory_line(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_line(Context context, AttributeSet attrs, int defStyleAttr) {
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
        paint.setColor(textColor);
        // The stroke width is fixed at 3 and does not scale with textSize, unlike the line's
        // length and position.
        paint.setStrokeWidth(3);

        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
    }

    public void drawUpdater(boolean showSignal, boolean riseSignal) {
        this.showSignal = showSignal;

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

        // With centres 300 and 500 and textSize 50, the line runs from x 225 to x 362.5 at y
        // 562.5. That is a quarter text height below the baseline of a label drawn at centerY +
        // textSize.
        if (showSignal) {
            canvas.drawLine(
                    centerX - (textSize * 3)/2,
                    centerY + (textSize * 5)/4,
                    centerX + (textSize * 5)/4,
                    centerY + (textSize * 5)/4,
                    paint
            );
        }
    }
}
