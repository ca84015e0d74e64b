package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Draws the B operand layer that slides down into the formula.
 */
public class View_theory_label_02 extends View {

	// кисть для вывода текста
	Paint paint;

	// Цвет текста по умолчанию
	int textColor = Color.BLACK;

	// значение B на этом слое
	String st_b;

	// Координаты центра экрана
	float centerX, centerY;

	// Размер шрифта
	float textSize;

	// Флаг отображения
	boolean showSignal = false;

	// Флаг, что мы еще не получали размеры экрана
	boolean screenGet = true;

	// Анимация
	TranslateAnimation translateAnimation;

	// конструкторы
	public View_theory_label_02(Context context) {
		super(context);
		init();
	}

	public View_theory_label_02(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public View_theory_label_02(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	// Метод инициализации вспомогательных переменных
	public void init() {

		// От соотношения длины и ширины получаем размер шрифта
		if (centerY > centerX) {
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
	public void drawUpdater(int b, boolean showSignal, boolean startSignal) {
		st_b = String.valueOf(b);
		this.showSignal = showSignal;
		if (startSignal) {
			// Moves only vertically, by centerY minus one text size.
			translateAnimation = new TranslateAnimation(0, 0, 0, centerY
					- textSize);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(1000);
			startAnimation(translateAnimation);
		}
	}

	// Метод отрисовки содержимого canvas
	@Override
	protected void onDraw(Canvas canvas) {
		// The first draw fixes the sizes and rebuilds the paint before any text is shown.
		if (screenGet) {
			// Получим размеры холста
			centerX = this.getWidth() / 2;
			centerY = this.getHeight() / 2;

			// теперь уже можно инициализировать остальное
			screenGet = false;
			init();
			invalidate();
		}
		if (showSignal) {
			// Right-aligned with its end one text size right of the centre, which matches B's
			// column in View_theory_label_all.
			canvas.drawText(st_b, centerX + textSize, textSize * 2, paint);
		}
	}
}
