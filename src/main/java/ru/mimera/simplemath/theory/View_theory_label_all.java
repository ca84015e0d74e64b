package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

// единичные метки ответов

public class View_theory_label_all extends View {

	// кисть для вывода текста
	Paint paint;

	// Цвет текста по умолчанию
	int textColor = Color.BLACK;

	// знак на этом слое
	boolean side;
	/**
	 * Kept in step with side by drawUpdater.
	 */
	String signSide = " + ";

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

	// Флаг отображения
	int showSignal = 0;

	// Флаг, что мы еще не получали размеры экрана
	boolean screenGet = true;

	// Анимация
	TranslateAnimation translateAnimation;
	AlphaAnimation alphaAnimation;

	// Текущий разряд
	int part = 0;

	// Условный номер уровня для движения по Y
	int[] level_stats = { 0, 1, 2, 3 };

	// конструкторы
	public View_theory_label_all(Context context) {
		super(context);
		init();
	}

	public View_theory_label_all(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public View_theory_label_all(Context context, AttributeSet attrs,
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

		// Fade-out from fully opaque to invisible over 1 s, kept invisible afterwards. Rebuilt
		// each time init runs.
		alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(1000);

	}

	// Метод получения исходных данных и запуск отрисовки
	public void drawUpdater(int a, int b, int part, boolean side,
			int showSignal, boolean startSignal, boolean hideSignal) {

		this.part = part;

		if (side)
			signSide = " + ";
		else
			signSide = " - ";

		switch (part) { // каждый раз заново определяем значения чисел
		case 0: // тысячи
			// Scales the digit to its place value; for example, a=3 with part 1 gives 300.
			sub_a = a * 1000;
			break;
		case 1: // сотни
			sub_a = a * 100;
			break;
		case 2: // десятки
			sub_a = a * 10;
			break;
		case 3: // единицы
			sub_a = a;
			break;
		}

		// вывод значения A на этом слое
		st_a = String.valueOf(sub_a);

		switch (part) { // каждый раз заново определяем значения чисел
		case 0: // тысячи
			sub_b = b * 1000;
			break;
		case 1: // сотни
			sub_b = b * 100;
			break;
		case 2: // десятки
			sub_b = b * 10;
			break;
		case 3: // единицы
			sub_b = b;
			break;
		}

		// вывод значения B на этом слое
		st_b = String.valueOf(sub_b);

		if (side) {
			// With side false the result can be negative, for example 20 - 50 = -30.
			sub_c = sub_a + sub_b;
		} else {
			sub_c = sub_a - sub_b;
		}

		// вывод значения суммы на этом слое
		st_c = String.valueOf(sub_c);

		// мы получим флаг видимости
		this.showSignal = showSignal;

		if (startSignal) {
			// Передадим параметры анимации
			translateAnimation = new TranslateAnimation(0, 0, 0, textSize
					* level_stats[part]);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(1000);

			startAnimation(translateAnimation);
		}
		// The fade is started after the move, so it replaces the move animation.
		if (hideSignal)
			startAnimation(alphaAnimation);
	}

	// Метод отрисовки содержимого canvas
	@Override
	protected void onDraw(Canvas canvas) {
		if (screenGet) {
			// Получим размеры холста
			centerX = this.getWidth() / 2;
			centerY = this.getHeight() / 2;

			// теперь уже можно инициализировать остальное
			screenGet = false;
			init();
			invalidate();
		}
		// 0 draws nothing, 1 draws the row at the centre, and 2 draws the row offset by its level.
		switch (showSignal) {
		case 1:
			canvas.drawText(st_a, centerX - textSize * 3, centerY, paint);
			canvas.drawText(signSide, centerX - textSize * 3 / 2, centerY,
					paint);
			canvas.drawText(st_b, centerX + textSize, centerY, paint);
			canvas.drawText(" = ", centerX + textSize * 2, centerY, paint);
			// The columns line up with the label_00/01/02 layers so the animated pieces land on
			// this row.
			canvas.drawText(st_c, centerX + textSize * 5, centerY, paint);
			break;
		case 2:
			// Before KitKat the row is offset in the drawing itself; from KitKat it is drawn at
			// the centre, leaving the shift to the fill-after translation.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				canvas.drawText(st_a, centerX - textSize * 3, centerY
						+ textSize * level_stats[part], paint);
				canvas.drawText(signSide, centerX - textSize * 3 / 2, centerY
						+ textSize * level_stats[part], paint);
				canvas.drawText(st_b, centerX + textSize, centerY + textSize
						* level_stats[part], paint);
				canvas.drawText(" = ", centerX + textSize * 2, centerY
						+ textSize * level_stats[part], paint);
				canvas.drawText(st_c, centerX + textSize * 5, centerY
						+ textSize * level_stats[part], paint);
			}

			else {
				canvas.drawText(st_a, centerX - textSize * 3, centerY, paint);
				canvas.drawText(signSide, centerX - textSize * 3 / 2, centerY,
						paint);
				canvas.drawText(st_b, centerX + textSize, centerY, paint);
				canvas.drawText(" = ", centerX + textSize * 2, centerY, paint);
				canvas.drawText(st_c, centerX + textSize * 5, centerY, paint);
			}
			break;
		}

	}
}
