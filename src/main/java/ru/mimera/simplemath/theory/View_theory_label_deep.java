package ru.mimera.simplemath.theory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

// единичные метки анимации цифр

public class View_theory_label_deep extends View {

	// кисть для вывода текста
	Paint paint;

	// Цвет текста по умолчанию
	int textColor = Color.BLACK;

	// Выводимое число на этом слое
	String st_num;

	// Координаты центра экрана
	float centerX, centerY;

	// Размер шрифта
	float textSize;

	// Флаг отображения
	int showSignal = 0;

	// Флаг, что мы еще не получали размеры экрана
	boolean screenGet = true;

	// Анимация движения
	TranslateAnimation translateAnimation;

	// Текущий разряд
	int part = 0;

	// конструкторы
	public View_theory_label_deep(Context context) {
		super(context);
		init();
	}

	public View_theory_label_deep(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public View_theory_label_deep(Context context, AttributeSet attrs,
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
	public void drawUpdater(int num, int part, int showSignal, int moveSignal) {

		this.part = part;

		this.showSignal = showSignal;

		st_num = String.valueOf(num);

		// Any moveSignal other than 1 or 2 leaves the layer still.
		switch (moveSignal) {
		case 1: // сдвиг вниз
			// 3.5 text sizes is the gap between the y of showSignal 1 (centre + 2.5) and that of 2
			// (centre - 1).
			translateAnimation = new TranslateAnimation(0, 0, 0, textSize * 7
					/ 2);
			moveAnimation();
			break;
		case 2: // сдвиг вверх
			translateAnimation = new TranslateAnimation(0, 0, 0, -(textSize * 7
					/ 2));
			moveAnimation();
			break;
		}
	}

	/**
	 * Call this only after translateAnimation has been assigned.
	 */
	public void moveAnimation() {
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(1000);
		startAnimation(translateAnimation);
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
		switch (showSignal) {
		case 1:
			// The x step is 0.55 text size per digit position, minus 0.65; for example, with part
			// 2 and size 60 that is centre + 66 - 39 = centre + 27.
			canvas.drawText(st_num, centerX + textSize * part * 55 / 100
					- textSize * 65 / 100, centerY + textSize * 5 / 2, paint);
			break;
		case 2:
			canvas.drawText(st_num, centerX + textSize * part * 55 / 100
					- textSize * 65 / 100, centerY - textSize, paint);
			break;
		}
	}
}
