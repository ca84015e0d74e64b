package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Draws the plus or minus sign layer that flies into place in the formula.
 */
public class View_theory_label_01 extends View {

	// кисть для вывода текста
	Paint paint;

	// Цвет текста по умолчанию
	int textColor = Color.BLACK;

	// знак на этом слое
	String st_b;

	// Координаты центра экрана
	float centerX, centerY;

	// Размер шрифта
	float textSize;

	// Флаг отображения
	boolean showSignal = false;

	// Флаг, что мы еще не получали размеры экрана
	boolean screenGet = true;

	// Выводимый знак: true - плюс, false - минус
	boolean side = true;

	// Анимация
	TranslateAnimation translateAnimation;

	// конструкторы
	public View_theory_label_01(Context context) {
		super(context);
		init();
	}

	public View_theory_label_01(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public View_theory_label_01(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	// Метод инициализации вспомогательных переменных
	public void init() {

		// От соотношения длины и ширины получаем размер шрифта
		if (centerY > centerX) {
			// Text size is the smaller half-dimension divided by 6.
			textSize = centerX / 6;
		} else {
			textSize = centerY / 6;
		}

		// создадим кисть для вывода формул
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
	}

	// Метод получения исходных данных и запуск отрисовки
	public void drawUpdater(boolean side, boolean showSignal, boolean startSignal) {
		this.showSignal = showSignal;
		this.side = side;
		
		if (startSignal) {
		// Передадим параметры анимации
		translateAnimation = new TranslateAnimation(0, textSize / 2, 0,
				centerY - textSize * 3 / 2);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(1000);

		startAnimation(translateAnimation);}
	}

	// Метод отрисовки содержимого canvas
	@Override
	protected void onDraw(Canvas canvas) {
		// The first draw reads the view size, then recomputes the paint and text size.
		if (screenGet) {
			// Получим размеры холста
			centerX = this.getWidth() / 2;
			centerY = this.getHeight() / 2;

			// теперь уже можно инициализировать остальное
			screenGet = false;
			init();
			invalidate();
		}
		// отобразим знак
		if (showSignal) {
			// The spaces pad the sign, since right alignment anchors its end at centerX - 1.5 text
			// sizes.
			if (side)
				canvas.drawText(" + ", centerX - textSize * 3 / 2,
						textSize * 2, paint);
			else
				canvas.drawText(" - ", centerX - textSize * 3 / 2,
						textSize * 2, paint);
		}
	}
}
