package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

// единичные метки ответов

public class View_theory_label_00 extends View {

	// кисть для вывода текста
	Paint paint;

	// Цвет текста по умолчанию
	int textColor = Color.BLACK;

	// значение А на этом слое
	String st_a;

	// значение B на этом слое
	String st_b;

	// сумма A+B на этом слое
	String st_c;

	// Математическое значение А
	int sub_a;

	// Математическое значение B
	int sub_b;

	// Математическая сумма A+B
	int sub_c;

	// Координаты центра экрана
	float centerX, centerY;

	// Размер шрифта
	float textSize;

	// Флаг видимости значения А
	boolean showSignal = false;

	// Флаг, что мы еще не получали размеры экрана
	boolean screenGet = true;

	// Анимация
	TranslateAnimation translateAnimation;

	// конструкторы
	public View_theory_label_00(Context context) {
		// Every constructor calls init() before layout, so the sizes start at 0 and the text size
		// is 0. The real sizes are set on the first onDraw.
		super(context);
		init();
	}

	public View_theory_label_00(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public View_theory_label_00(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	// Метод инициализации вспомогательных переменных
	public void init() {

		// От соотношения длины и ширины получаем размер шрифта
		if (centerY > centerX) {
			// Text size is one sixth of the smaller half-dimension; for example, 720x1280 gives
			// 360/6 = 60.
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
	public void drawUpdater(int a, boolean showSignal, boolean startSignal) {
		st_a = String.valueOf(a);
		this.showSignal = showSignal;
		if (startSignal) {
			// Moves right by 4 text sizes and down by centerY minus 2 text sizes over 1 s.
			// setFillAfter keeps it at the end point. If called before the first draw, textSize is
			// 0.
			translateAnimation = new TranslateAnimation(0, textSize * 4, 0,
					centerY - textSize * 2);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(1000);
			startAnimation(translateAnimation);
		}
	}

	// Метод отрисовки содержимого canvas
	@Override
	protected void onDraw(Canvas canvas) {
		// The size is only known at draw time. Sizes are taken once, the paint is rebuilt, and a
		// redraw is asked for so the text uses the new size.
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
			// Right-aligned, so st_a ends 3 text sizes left of the centre. It must not be drawn
			// before drawUpdater sets st_a, or drawText gets null.
			canvas.drawText(st_a, centerX - textSize * 3, textSize * 2, paint);
		}
	}
}
