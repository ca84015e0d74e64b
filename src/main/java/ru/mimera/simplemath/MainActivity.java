/*
 * Main menu screen. onCreate loads labels, binds eight buttons and calls ThemeUpdater, which reads
 * the color theme from DB_settings into shared fields and paints the title, background and
 * buttons. Most click handlers start another activity, and onClickExit ends the process.
 * onClickOthers and onClickRate build a link dialog from the same layout and style it with
 * dialogThemeUpdater, which reuses the colors ThemeUpdater stored. Returning from the color list
 * reapplies the theme and recreates the activity.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

	Context context;
	Intent intent;

	ArrayList<HashMap<String, String>> colorConfig;
	DB_settings dbs;

	int resTopColor, resBotColor, resTextColor;

	LinearLayout backLayout;
	ImageView colorButton;
	TextView tvTitle, tvDialogTitle;

	/**
	 * Parallel to resButton: slot i holds the view whose id is resButton[i]. Slots 0 to 5 are the
	 * top row, slot 6 is the "other" button and slot 7 is the rate button; the last two get their
	 * own text and drawables.
	 */
	Button button[] = new Button[8];
	int resButton[] = { R.id.button, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button16, R.id.button17 };
	final int lineWidth = 2; // кисть отрисовщика
	final int cornerRadius = 10; // радиус скругления кнопок
	/**
	 * Filled once in onCreate and reused each time a dialog is built.
	 */
	String stGo, stRate, stCancel, stOther, stRateBut, stGoTitle, stRateTitle;

	GradientDrawable gradientDrawable;

	// диалоговое окно
	Button dialogCancel, dialogGo;
	View dialogView;
	LayoutInflater inflater;
	AlertDialog.Builder link_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		context = this;
		dbs = new DB_settings(context);

		stGoTitle = getString(R.string.dialog_advt_title);
		stGo = getString(R.string.dialog_advt_on);
		stRateTitle = getString(R.string.dialog_rate_title);
		stRate = getString(R.string.dialog_rate_on);
		stCancel = getString(R.string.cancel);
		// Html.fromHtml turns the numeric entity into a character, and string concatenation
		// converts it to plain text, so the label is framed by that character on both sides.
		stOther = Html.fromHtml("&#128508;") + getString(R.string.other)
				+ Html.fromHtml("&#128508;");
		stRateBut = Html.fromHtml("&#127775;") + stRate
				+ Html.fromHtml("&#127775;");

		backLayout = (LinearLayout) findViewById(R.id.backLayout_main);
		tvTitle = (TextView) findViewById(R.id.textView);
		// The bound 8 must match the lengths of button and resButton, or the loop overruns or
		// leaves slots null.
		for (int i = 0; i < 8; i++)
			button[i] = (Button) findViewById(resButton[i]);

		button[6].setText(stOther);
		button[7].setText(stRateBut);

		// кнопка - меню выбора цветовой палитры
		colorButton = (ImageView) findViewById(R.id.imageView);
		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, Activity_color_list.class);
				// Request code 1. onActivityResult does not check it or the result code, so any
				// return from this screen triggers a redraw.
				startActivityForResult(intent, 1);
			}
		});

		// Must run after tvTitle and the buttons are bound, because it colors them. It also sets
		// colorConfig, which the dialog handlers read later.
		ThemeUpdater();
	}

	public void ThemeUpdater() {
		// Тема приложения хранится в записи № 0
		colorConfig = dbs.getColorConfig();
		// With no stored rows nothing is repainted, the views keep their layout colors, and
		// resTopColor, resBotColor and resTextColor stay 0.
		if (colorConfig.size() > 0) {
			// Colors are stored as decimal strings of packed int colors. A non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			resTopColor = Integer.parseInt(colorConfig.get(0).get(
					"CONFIG_COLOR_TOP"));
			resBotColor = Integer.parseInt(colorConfig.get(0).get(
					"CONFIG_COLOR_BOTTOM"));
			resTextColor = Integer.parseInt(colorConfig.get(0).get(
					"CONFIG_COLOR_TEXT"));

			// покрасим текст
			tvTitle.setTextColor(resTextColor);

			// задник и его градиент

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							resTopColor, resBotColor });
			// View.setBackground exists only from API 16 (JELLY_BEAN). Older devices get a flat
			// top color instead of the gradient.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				backLayout.setBackground(gradientDrawable);
			else
				backLayout.setBackgroundColor(resTopColor);

			// кнопки верхнего ряда

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor); // настроим
																	// прорисовку
																	// обводки
			gradientDrawable.setCornerRadius(cornerRadius); // настроим
															// закругления

			for (int i = 0; i < 6; i++) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					button[i].setBackground(gradientDrawable);
				else
					button[i].setBackgroundColor(resBotColor);
				// All six top-row buttons share the single drawable created just above this loop.
				button[i].setTextColor(resTextColor);
			}

			// кнопка Прочие

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor); // настроим
																	// прорисовку
																	// обводки
			gradientDrawable.setCornerRadius(cornerRadius); // настроим
															// закругления
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				button[6].setBackground(gradientDrawable);
			else
				button[6].setBackgroundColor(resBotColor);
			button[6].setTextColor(resTextColor);

			// кнопка Оценить игру

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor); // настроим
																	// прорисовку
																	// обводки
			gradientDrawable.setCornerRadius(cornerRadius); // настроим
															// закругления

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				button[7].setBackground(gradientDrawable);
			else
				button[7].setBackgroundColor(resBotColor);
			button[7].setTextColor(resTextColor);
		}
	}

	public void onClickLearn(View v) {
		intent = new Intent(context, Activity_theory_menu.class);
		startActivity(intent);
	}

	public void onClickTrain(View v) {
		intent = new Intent(context, Activity_train_menu.class);
		startActivity(intent);
	}

	public void onClickTest(View v) {
		intent = new Intent(context, Activity_test_players_list.class);
		startActivity(intent);
	}

	public void onClickStat(View v) {
		intent = new Intent(context, Activity_stat_players_list.class);
		startActivity(intent);
	}

	public void onClickExit(View v) {
		// Terminates the whole process rather than just finishing this activity.
		System.exit(0);
	}

	public void onClickOthers(View v) {
		link_dialog = new AlertDialog.Builder(context);

		// достаем его из XML-файла
		inflater = getLayoutInflater();
		// A fresh view is inflated for every dialog, and the dialog fields are overwritten each
		// time, so dialogThemeUpdater always styles the newest dialog.
		dialogView = inflater.inflate(R.layout.dialog_link, null);
		tvDialogTitle = (TextView) dialogView
				.findViewById(R.id.id_tv_dialog_title);
		dialogGo = (Button) dialogView.findViewById(R.id.button14);
		dialogCancel = (Button) dialogView.findViewById(R.id.button13);

		// название диалогового окна и кнопок из ресурсов
		tvDialogTitle.setText(stGoTitle);
		// Only the title and the go button are relabelled; the cancel button keeps the text from
		// the layout.
		dialogGo.setText(stGo);

		// настраиваем диалог в соответствии с темой
		if (colorConfig.size() > 0)
			dialogThemeUpdater();

		// настраиваем диалог
		link_dialog.setView(dialogView);
		// Back or an outside tap dismisses the dialog without running either listener.
		link_dialog.setCancelable(true);

		// отображаем его уже настроенным
		final AlertDialog dialog01 = link_dialog.create();
		// The listeners are attached after show(). They capture dialog01, which is final, so each
		// listener closes its own dialog.
		dialog01.show();

		dialogGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri address = Uri
						.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=ru");
				Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);
				// With no app to open the link the dialog still closes.
				try {
					startActivity(openlinkIntent);
				} catch (ActivityNotFoundException e) {
				}
				// Runs whether the link opened or ActivityNotFoundException was swallowed, so the
				// dialog always closes.
				dialog01.cancel();
			}
		});

		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog01.cancel();
			}
		});
	}

	public void onClickRate(View v) {
		link_dialog = new AlertDialog.Builder(context);

		// достаем его из XML-файла
		inflater = getLayoutInflater();
		dialogView = inflater.inflate(R.layout.dialog_link, null);
		tvDialogTitle = (TextView) dialogView
				.findViewById(R.id.id_tv_dialog_title);
		dialogGo = (Button) dialogView.findViewById(R.id.button14);
		dialogCancel = (Button) dialogView.findViewById(R.id.button13);

		// название диалогового окна и кнопок из ресурсов
		tvDialogTitle.setText(stRateTitle);
		// Same dialog layout as onClickOthers; only the title, the button text and the target link
		// differ.
		dialogGo.setText(stRate);

		// настраиваем диалог в соответствии с темой
		if (colorConfig.size() > 0)
			dialogThemeUpdater();

		// настраиваем диалог
		link_dialog.setView(dialogView);
		link_dialog.setCancelable(true);

		// отображаем его уже настроенным
		final AlertDialog dialog02 = link_dialog.create();
		dialog02.show();

		dialogGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This local intent hides the field of the same name, so the field is left
				// unchanged.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market: scheme needs a store app; without one the dialog still closes.
				intent.setData(Uri
						.parse("market://details?id=ru.mimera.simplemath"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}

				// Reached after a successful launch or a swallowed exception alike.
				dialog02.cancel();
			}
		});

		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog02.cancel();
			}
		});
	}

	public void onClickDonat(View v) {
		intent = new Intent(context, Activity_bill_menu.class);
		startActivity(intent);
	}

	/**
	 * Expects ThemeUpdater to have filled the three color fields, and the caller to have just
	 * inflated dialogView, tvDialogTitle, dialogGo and dialogCancel.
	 */
	public void dialogThemeUpdater() {
		tvDialogTitle.setTextColor(resTextColor);
		// The dialog body uses the same TOP_BOTTOM gradient as the screen background, while its
		// buttons below use the reversed BOTTOM_TOP gradient like the menu buttons.
		gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						resTopColor, resBotColor });
		gradientDrawable.setStroke(lineWidth, resTextColor);
		gradientDrawable.setCornerRadius(cornerRadius);
		if (colorConfig.size() > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				dialogView.setBackground(gradientDrawable);
			else
				dialogView.setBackgroundColor(resBotColor);
		}

		gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
						resTopColor, resBotColor });
		gradientDrawable.setStroke(lineWidth, resTextColor);
		gradientDrawable.setCornerRadius(cornerRadius);
		// Go and cancel share one drawable instance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			dialogGo.setBackground(gradientDrawable);
			dialogCancel.setBackground(gradientDrawable);
		} else {
			dialogGo.setBackgroundColor(resBotColor);
			dialogCancel.setBackgroundColor(resBotColor);
		}
		dialogGo.setTextColor(resTextColor);
		dialogCancel.setTextColor(resTextColor);
	}

	// перерисуем экран, если вернулись из меню цветов
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// recreate() rebuilds the activity, so onCreate runs ThemeUpdater again on the new
		// instance; this call repaints the current views before that happens.
		ThemeUpdater();
		recreate();
	}
}
