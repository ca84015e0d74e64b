/*
 * Runs one five-digit column addition or subtraction drill for the character whose id arrives in
 * the intent, with mode 0 meaning addition. numGenerator draws the operands and precomputes the
 * result digits and the carry or borrow flags. Digit buttons feed viewUpdater, which writes each
 * digit into the result row from the units cell leftwards, or into the carry cell picked through
 * AtticClickListener. stepCounter, atticStatus/atticActive and okCount are the shared state these
 * handlers step through. onOk compares the typed result, stores it through dbWriter and opens a
 * dialog whose buttons reveal the solution or start the next problem, with colours taken from the
 * stored theme by ThemeUpdater.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class Activity_test_play extends Activity {

	/**
	 * Set once in onCreate; it chooses between the portrait layout and the two landscape layouts,
	 * and which back layout ThemeUpdater paints.
	 */
	boolean portOrientation;

	Intent intent;
	Button btBack;
	GradientDrawable gradientDrawable;
	DB_settings db_settings;
	DB_chars db_chars;
	TextView tvTitle, tvName;
	Context context;
	ArrayList<HashMap<String, String>> colorConfig;
	/**
	 * Parsed from the first colour-config row. When no row exists, top and bottom stay 0 and only
	 * the text and marker colours get fallbacks.
	 */
	int resTopColor, resBotColor, resTextColor;
	int res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color;
	/**
	 * Stroke width and corner radius in pixels, as GradientDrawable takes them, used for the
	 * buttons and the result dialog.
	 */
	final int lineWidth = 2;
	final int cornerRadius = 10;
	/**
	 * testMode 0 is addition and any other value subtraction. nowNumber holds the last digit
	 * tapped and is read by viewUpdater. res_Wrong_answer is the typed result parsed to an int.
	 */
	int testMode, mainId, nowNumber, res_Wrong_answer;
	/**
	 * Static, so the current problem is shared by every instance of this activity in the process,
	 * including one rebuilt by recreate().
	 */
	static int firstNumber, secondNumber, resultNumber;
	/**
	 * Five digits of each operand, most significant first, so index 4 is the units column.
	 */
	int[] res_a = new int[5];
	int[] res_b = new int[5];
	/**
	 * Six result digits, right-aligned: index 5 is units and index 0 is nonzero only when
	 * bigNumber is set.
	 */
	int res_c[] = new int[6];
	/**
	 * res_attic[i] is 1 when column i+1 overflowed in addition or went negative in subtraction, so
	 * column i gets an extra one added or taken away. Index 4 is always 0.
	 */
	int res_attic[] = new int[5];
	/**
	 * 0 means no problem is drawn yet. A value n from 1 to 6 means cellar cell 6-n receives the
	 * next digit. 7 means all six cells are filled, which only happens when bigNumber is set.
	 */
	int stepCounter = 0;
	/**
	 * True only when the sum reaches 100000. It unlocks the sixth, leftmost result cell.
	 */
	boolean bigNumber = false;
	boolean answerOn = false;
	boolean rightAnswer = false;
	int upSubRes = 1;
	TextView tvSample, tvSign, tvLine_00, tvLine_01;
	Random random;
	String stNot, stRightAnswer, stWrongAnswer, answer;
	/**
	 * 0 before the answer is checked. onOk sets it to 1 after showing the dialog, so a second
	 * press starts a new problem instead.
	 */
	int okCount = 0;
	AlertDialog.Builder ok_dialog;
	LayoutInflater inflater;
	View dialogView;
	TextView dialogTitle, tvDialogVol;
	Button btShow, btNext, btNewSample;
	LinearLayout ll_buttons, ll_newButton;
	ArrayList<HashMap<String, String>> answersList, answersListRotate;
	HashMap<String, String> hm;

	int[] resLyAttic = {
			R.id.id_test_play_lyAttic_00,
			R.id.id_test_play_lyAttic_01,
			R.id.id_test_play_lyAttic_02,
			R.id.id_test_play_lyAttic_03,
			R.id.id_test_play_lyAttic_04,
	};
	LinearLayout lyAttic[] = new LinearLayout[5];

	int[] resTvAttic = {
			R.id.id_test_play_tvAttic_00,
			R.id.id_test_play_tvAttic_01,
			R.id.id_test_play_tvAttic_02,
			R.id.id_test_play_tvAttic_03,
			R.id.id_test_play_tvAttic_04
	};
	TextView tvAttic[] = new TextView[5];

	int[] resLyUp = {
			R.id.id_test_play_lyUp_00,
			R.id.id_test_play_lyUp_01,
			R.id.id_test_play_lyUp_02,
			R.id.id_test_play_lyUp_03,
			R.id.id_test_play_lyUp_04
	};
	LinearLayout lyUp[] = new LinearLayout[5];

	int[] resTvUp = {
			R.id.id_test_play_tvUp_00,
			R.id.id_test_play_tvUp_01,
			R.id.id_test_play_tvUp_02,
			R.id.id_test_play_tvUp_03,
			R.id.id_test_play_tvUp_04,
	};
	TextView tvUp[] = new TextView[5];

	int[] resLyBot = {
			R.id.id_test_play_lyBot_00,
			R.id.id_test_play_lyBot_01,
			R.id.id_test_play_lyBot_02,
			R.id.id_test_play_lyBot_03,
			R.id.id_test_play_lyBot_04
	};
	LinearLayout lyBot[] = new LinearLayout[5];

	int[] resTvBot = {
			R.id.id_test_play_tvBot_00,
			R.id.id_test_play_tvBot_01,
			R.id.id_test_play_tvBot_02,
			R.id.id_test_play_tvBot_03,
			R.id.id_test_play_tvBot_04,
	};
	TextView tvBot[] = new TextView[5];

	int[] resLyCellar = {
			R.id.id_test_play_lyCellar_00,
			R.id.id_test_play_lyCellar_01,
			R.id.id_test_play_lyCellar_02,
			R.id.id_test_play_lyCellar_03,
			R.id.id_test_play_lyCellar_04,
			R.id.id_test_play_lyCellar_05
	};
	LinearLayout lyCellar[] = new LinearLayout[6];

	int[] resTvCellar = {
			R.id.id_test_play_tvCellar_00,
			R.id.id_test_play_tvCellar_01,
			R.id.id_test_play_tvCellar_02,
			R.id.id_test_play_tvCellar_03,
			R.id.id_test_play_tvCellar_04,
			R.id.id_test_play_tvCellar_05,
	};
	TextView tvCellar[] = new TextView[6];

	int [] resBtManage = {
			R.id.id_test_play_but_manage_00,
			R.id.id_test_play_but_manage_01,
			R.id.id_test_play_but_manage_02,
			R.id.id_test_play_but_manage_03,
			R.id.id_test_play_but_manage_04,
			R.id.id_test_play_but_manage_05,
			R.id.id_test_play_but_manage_06,
			R.id.id_test_play_but_manage_07,
			R.id.id_test_play_but_manage_08,
			R.id.id_test_play_but_manage_09,
			R.id.id_test_play_but_manage_10,
			R.id.id_test_play_but_manage_11,
	};
	Button btManage[] = new Button[12];
	/**
	 * Only the first ten manage buttons get digit listeners, and button i enters digit i.
	 */
	MyClickListener[] myClickListeners = new MyClickListener[10];
	AtticClickListener[] atticClickListeners = new AtticClickListener[4];
	/**
	 * At most one entry is true, because AtticClickListener clears all four before selecting one.
	 * atticActive is true exactly while one is selected.
	 */
	boolean[] atticStatus = new boolean[4];
	boolean atticActive = false;

	/* Rotate Views */
	RelativeLayout portBackLayout;
	LinearLayout landBackLayout;
	int sideMode;
	ImageView sideButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		db_settings = new DB_settings(context);
		db_chars = new DB_chars(context);

		// The orientation is read only here. Rotation or recreate() rebuilds the activity and runs
		// this again.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			portOrientation = true;
		} else {
			portOrientation = false;
		}

		if (portOrientation) {
			setContentView(R.layout.activity_test_play);
			portBackLayout = (RelativeLayout) findViewById(R.id.backLayout_test_play);
		} else {
			// The stored side picks the right- or left-handed landscape layout. Both expose the
			// same view ids, so all later lookups are shared.
			sideMode = db_settings.getFieldSide();
			if (sideMode == 0) {
				setContentView(R.layout.activity_test_play_land_right);
			} else {
				setContentView(R.layout.activity_test_play_land_left);
			}
			landBackLayout = (LinearLayout) findViewById(R.id.backLayout_test_play);
		}

		ll_buttons = (LinearLayout) findViewById(R.id.linearLayout7);
		ll_newButton = (LinearLayout) findViewById(R.id.linearLayout8);
		btNewSample = (Button) findViewById(R.id.button11);
		tvTitle = (TextView) findViewById(R.id.id_test_play_tvTitle);
		tvName = (TextView) findViewById(R.id.id_test_play_tvName);
		tvSample = (TextView) findViewById(R.id.id_test_play_tvSample);
		tvSign = (TextView) findViewById(R.id.id_test_play_tvSign);
		tvLine_00 = (TextView) findViewById(R.id.id_test_play_tvLine00);
		tvLine_01 = (TextView) findViewById(R.id.id_test_play_tvLine01);
		for (int i = 0; i < 5; i++) {
			lyAttic[i] = (LinearLayout) findViewById(resLyAttic[i]);
			tvAttic[i] = (TextView) findViewById(resTvAttic[i]);
			lyUp[i] = (LinearLayout) findViewById(resLyUp[i]);
			tvUp[i] = (TextView) findViewById(resTvUp[i]);
			lyBot[i] = (LinearLayout) findViewById(resLyBot[i]);
			tvBot[i] = (TextView) findViewById(resTvBot[i]);
			lyCellar[i] = (LinearLayout) findViewById(resLyCellar[i]);
			tvCellar[i] = (TextView) findViewById(resTvCellar[i]);
		}
		lyCellar[5] = (LinearLayout) findViewById(resLyCellar[5]);
		tvCellar[5] = (TextView) findViewById(resTvCellar[5]);

		btBack = (Button) findViewById(R.id.id_play_test_butBack);

		sideButton = (ImageView) findViewById(R.id.id_play_test_but_otherHand);
		// Flips the stored side and rebuilds the activity, so onCreate loads the other landscape
		// layout. The rebuild also draws a fresh problem, because viewUpdater starts again at step
		// 0.
		sideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sideMode = Math.abs(1 - sideMode); // 0->1, 1->0;
				db_settings.updateFieldSide(sideMode);
				recreate();
			}
		});

		for (int i = 0; i < 12; i++) {
			btManage[i] = (Button) findViewById(resBtManage[i]);
		}
		// Digit listeners go on buttons 0–9 only. Buttons 10 and 11 are looked up for theming and
		// text but get no listener here.
		for (int i = 0; i < 10; i++) {
			myClickListeners[i] = new MyClickListener(i);
			btManage[i].setOnClickListener(myClickListeners[i]);
		}
		// Only attic cells 0–3 are selectable. Cell 4 sits above the units column, which never
		// receives a carry.
		for (int i = 0; i < 4; i++) {
			atticClickListeners[i] = new AtticClickListener(i);
			lyAttic[i].setOnClickListener(atticClickListeners[i]);
			atticStatus[i] = false;
		}
		stNot = getString(R.string.not);
		stRightAnswer = getString(R.string.right_answer);
		stWrongAnswer = getString(R.string.wrong_answer);

        //receive mode
        intent = getIntent();
        // A missing extra defaults to 0, which means addition and character id 0.
        testMode = intent.getIntExtra("mode", 0);
        mainId = intent.getIntExtra("MAIN_ID", 0);
        if (testMode == 0) {
            tvTitle.setText(getString(R.string.add));
			tvSign.setText("+");
		} else {
            tvTitle.setText(getString(R.string.subtract));
			tvSign.setText("-");
		}
		// The header shows the character's name read from its stored row.
		tvName.setText(db_chars.getChar(mainId).get("COLUMN_CHARNAME"));

		answersList = db_chars.getCharStat(String.valueOf(mainId));

		// Order matters: ThemeUpdater sets the text and marker colours before viewUpdater (at step
		// 0) draws the problem and paints the units cell with downBlueMarker.
		upNDownCleaner();
		ThemeUpdater();
		viewUpdater();
	}

	/**
	 * Reads the first colour-config row and applies its text colour and gradients to the header,
	 * backgrounds, buttons and digit cells. The marker colours it parses are used later by the
	 * marker helpers.
	 */
	public void ThemeUpdater() {
		colorConfig = db_settings.getColorConfig();
		// With no config row, only the text and marker colours get fixed values (black, blue,
		// green, red), and the layout keeps its own backgrounds.
		if (colorConfig.size() > 0) {
			resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
			resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
			resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

			res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
			res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
			res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));

			tvTitle.setTextColor(resTextColor);
			tvName.setTextColor(resTextColor);
			tvSample.setTextColor(resTextColor);
			tvSign.setTextColor(resTextColor);
			tvLine_00.setBackgroundColor(resTextColor);
			tvLine_01.setBackgroundColor(resTextColor);

			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { resTopColor, resBotColor });
			if (portOrientation){
				// setBackground needs API 16 (JELLY_BEAN), so older devices get the flat top
				// colour instead of the gradient.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					portBackLayout.setBackground(gradientDrawable);
				} else {
					portBackLayout.setBackgroundColor(resTopColor);
				}
			}else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					landBackLayout.setBackground(gradientDrawable);
				} else {
					landBackLayout.setBackgroundColor(resTopColor);
				}
			}

			for (int i = 0; i < 5; i++) {
				tvAttic[i].setTextColor(resTextColor);
				tvUp[i].setTextColor(resTextColor);
				tvBot[i].setTextColor(resTextColor);
				tvCellar[i].setTextColor(resTextColor);
			}
			tvCellar[5].setTextColor(resTextColor);

			// Each themed button gets a fresh drawable built bottom-to-top with a stroke and
			// rounded corners.
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
					resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor);
			gradientDrawable.setCornerRadius(cornerRadius);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btBack.setBackground(gradientDrawable);
			} else {
				btBack.setBackgroundColor(resBotColor);
			}
			btBack.setTextColor(resTextColor);

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
					resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor);
			gradientDrawable.setCornerRadius(cornerRadius);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btNewSample.setBackground(gradientDrawable);
			} else {
				btNewSample.setBackgroundColor(resBotColor);
			}
			btNewSample.setTextColor(resTextColor);

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
					resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor);
			gradientDrawable.setCornerRadius(cornerRadius);
			// One drawable instance is set on all twelve manage buttons.
			for (int i = 0; i < 12; i++) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					btManage[i].setBackground(gradientDrawable);
				} else {
					btManage[i].setBackgroundColor(resBotColor);
				}
				btManage[i].setTextColor(resTextColor);
			}

			// Cell borders are drawn only on API 16 and up. Older devices keep whatever background
			// the layout gives the cells.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				gradientDrawable = new GradientDrawable();
				gradientDrawable.setStroke(1, resTextColor);
				gradientDrawable.setCornerRadius(3);

				for (int i = 0; i < 5; i++) {
					lyAttic[i].setBackground(gradientDrawable);
					lyUp[i].setBackground(gradientDrawable);
					lyBot[i].setBackground(gradientDrawable);
					lyCellar[i].setBackground(gradientDrawable);
				}
				lyCellar[5].setBackground(gradientDrawable);
			}
		}else{
			// Fallback colours in ARGB form. resTopColor and resBotColor stay 0, so later
			// gradients built from them start at fully transparent.
			resTextColor = 0xff000000;
			res_Mrk_Ntl_Color = 0xff0000ff;
			res_Mrk_Gd_Color = 0xff00ff00;
			res_Mrk_Bd_Color = 0xffff0000;
		}

	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Draws a new problem and fills the operand rows. It precomputes res_c and res_attic, which
	 * the Show button reveals, and sets bigNumber, which viewUpdater uses to decide whether a
	 * sixth digit is expected.
	 */
	public void numGenerator() {
		random = new Random();
		// nextInt(89999) returns 0..89998, so each operand lies in 10000..99998 and always has
		// five digits. The substring loops below rely on that.
		firstNumber = random.nextInt(99999 - 10000) + 10000;
		secondNumber = random.nextInt(99999 - 10000) + 10000;

		if (testMode == 1) {
			// In subtraction mode both operands are redrawn until the second is strictly smaller,
			// so the result is always at least 1 and never negative or zero.
			do {
				firstNumber = random.nextInt(99999 - 10000) + 10000;
				secondNumber = random.nextInt(99999 - 10000) + 10000;
			} while (secondNumber >= firstNumber);
			resultNumber = firstNumber - secondNumber;
			tvSample.setText(firstNumber + " - " + secondNumber + " = ?");
		} else{
			resultNumber = firstNumber + secondNumber;
			tvSample.setText(firstNumber + " + " + secondNumber + " = ?");
		}

		// The largest sum is 99998+99998=199996. A difference is at most 89998, so subtraction
		// never sets bigNumber.
		if (resultNumber >= 100000) {
			bigNumber = true;
		} else if (resultNumber < 100000) {
			bigNumber = false;
		}
		// Splits each operand into single digits by position in its decimal string. For example,
		// 45678 gives 4,5,6,7,8.
		for (int i = 0; i < 5; i++) {
			res_a[i] = Integer.parseInt(String.valueOf(firstNumber).substring(i, i + 1));
			res_b[i] = Integer.parseInt(String.valueOf(secondNumber).substring(i, i + 1));
			tvUp[i].setText(String.valueOf(res_a[i]));
			tvBot[i].setText(String.valueOf(res_b[i]));
		}

		String string_c;
		string_c = String.valueOf(resultNumber);

		if (testMode == 0) {
			if (bigNumber) {
				for (int i = 0; i < 6; i++) {
					res_c[i] = Integer.parseInt(String.valueOf(resultNumber).substring(i, i + 1));
				}
			} else {
				res_c[0] = 0;
				for (int i = 1; i < 6; i++) {
					res_c[i] = Integer.parseInt(String.valueOf(resultNumber).substring(i - 1, i));
				}
			}
		} else {
			String post = String.valueOf(resultNumber);
			if (resultNumber < 10000) {
				if (resultNumber < 10000 && resultNumber >= 1000) {
					post = "0" + post;
				} else if (resultNumber < 1000 && resultNumber >= 100) {
					post = "00" + post;
				} else if (resultNumber < 100 && resultNumber >= 10) {
					post = "000" + post;
				} else if (resultNumber < 10 && resultNumber >= 1) {
					post = "0000" + post;
				}
			}
			for (int i = 0; i < 5; i++) {
				res_c[i] = Integer.parseInt(post.substring(i, i + 1));
			}
		}

		// Carries run from the units leftwards. For 45678+12345: 8+5=13 sets res_attic[3],
		// 7+4+1=12 sets res_attic[2], 6+3+1=10 sets res_attic[1], and 5+2+1=8 leaves res_attic[0]
		// at 0. The sum is 58023.
		if (testMode == 0) {
			res_attic[4] = 0;
			for (int i = 4; i > 0; i--) {
				if ((res_a[i] + res_b[i] + res_attic[i]) > 9) {
					res_attic[i - 1] = 1;
				} else {
					res_attic[i - 1] = 0;
				}
			}
		} else {
			// Borrows run the same way. For 52314-17856: 4-6, 1-5-1, 3-8-1 and 2-7-1 are all
			// negative, so res_attic[3] down to res_attic[0] are all 1. The difference is 34458.
			res_attic[4] = 0;
			for (int i = 4; i > 0; i--) {
				if ((res_a[i] - res_b[i] - res_attic[i]) < 0) {
					res_attic[i - 1] = 1;
				} else {
					res_attic[i - 1] = 0;
				}
			}
		}
		// Final placement of the result digits, right-aligned over six cells with leading zeros.
		// For example, 345 gives 0,0,0,3,4,5 and 123456 gives 1,2,3,4,5,6. The result is always at
		// least 1, so one branch always applies.
		if (resultNumber >= 100000) {
			for (int i = 0; i < 6; i++) {
				res_c[i] = Integer.parseInt(string_c.substring(i, i + 1));
			}
		} else if (resultNumber < 100000 && resultNumber >= 10000) {
			for (int i = 0; i < 1; i++) {
				res_c[i] = 0;
			}
			for (int i = 0; i < 5; i++) {
				res_c[i + 1] = Integer.parseInt(string_c.substring(i, i + 1));
			}
		} else if (resultNumber < 10000 && resultNumber >= 1000) {
			for (int i = 0; i < 2; i++) {
				res_c[i] = 0;
			}
			for (int i = 0; i < 4; i++) {
				res_c[i + 2] = Integer.parseInt(string_c.substring(i, i + 1));
			}
		} else if (resultNumber < 1000 && resultNumber >= 100) {
			for (int i = 0; i < 3; i++) {
				res_c[i] = 0;
			}
			for (int i = 0; i < 3; i++) {
				res_c[i + 3] = Integer.parseInt(string_c.substring(i, i + 1));
			}
		} else if (resultNumber < 100 && resultNumber >= 10) {
			for (int i = 0; i < 4; i++) {
				res_c[i] = 0;
			}
			for (int i = 0; i < 2; i++) {
				res_c[i + 4] = Integer.parseInt(string_c.substring(i, i + 1));
			}
		} else if (resultNumber < 10 && resultNumber >= 1) {
			for (int i = 0; i < 5; i++) {
				res_c[i] = 0;
			}
			for (int i = 0; i < 1; i++) {
				res_c[i + 5] = Integer.parseInt(string_c.substring(i, i + 1));
			}
		}

	}

	/**
	 * Handles one digit entry. While a carry cell is selected, nowNumber goes there and the
	 * selection ends. Otherwise stepCounter drives the result row: step 0 draws a problem, and
	 * each later step writes nowNumber into the marked cellar cell and moves the blue marker one
	 * cell left.
	 */
	public void viewUpdater() {
		// Writing into a carry cell leaves stepCounter unchanged, so the next digit still goes to
		// the same result cell.
		if (atticActive) {
			for (int i = 0; i < 4; i++) {
				if (atticStatus[i]) {
					upMarkerCleaner(i);
					tvAttic[i].setText(String.valueOf(nowNumber));
					atticActive = false;
					atticStatus[i] = false;
				}
			}
		} else {
			switch (stepCounter) {
				case 0:
					numGenerator();
					downBlueMarker(5);
					stepCounter++;
					break;
				case 1:
					tvCellar[5].setText(String.valueOf(nowNumber));
					downMarkerCleaner(5);
					downBlueMarker(4);
					stepCounter++;
					break;
				case 2:
					tvCellar[4].setText(String.valueOf(nowNumber));
					downMarkerCleaner(4);
					downBlueMarker(3);
					stepCounter++;
					break;
				case 3:
					tvCellar[3].setText(String.valueOf(nowNumber));
					downMarkerCleaner(3);
					downBlueMarker(2);
					stepCounter++;
					break;
				case 4:
					tvCellar[2].setText(String.valueOf(nowNumber));
					downMarkerCleaner(2);
					downBlueMarker(1);
					stepCounter++;
					break;
				// After the fifth result digit, the marker moves to cell 0 only if the sum has six
				// digits. Otherwise step 6 is a dead end and further digits are ignored.
				case 5:
					tvCellar[1].setText(String.valueOf(nowNumber));
					downMarkerCleaner(1);
					if (bigNumber) {
						downBlueMarker(0);
					}
					stepCounter++;
					break;
				// Without bigNumber the counter stays at 6, so onBackSpace at step 6 clears cell 1
				// next.
				case 6:
					if (bigNumber) {
						tvCellar[0].setText(String.valueOf(nowNumber));
						downMarkerCleaner(0);
						stepCounter++;
					}
					break;
			}
		}
	}

	/**
	 * Undoes the last entry. If a carry cell is selected, it clears only that cell's text and the
	 * selection. Otherwise it steps back one result cell, and does nothing at step 0 or 1, when no
	 * result digit has been entered.
	 */
	public void onBackSpace(View v) {
		if (!answerOn) {
			if (atticActive) {
				for (int i = 0; i < 4; i++) {
					if (atticStatus[i]) {
						upMarkerCleaner(i);
						tvAttic[i].setText("");
						atticActive = false;
						atticStatus[i] = false;
					}
				}
			} else {
				// At step n (2..7), cellar cell 7-n holds the last digit. It is cleared, the
				// marker returns to it, and the counter drops by one.
				switch (stepCounter) {
					case 2:
						// For steps 2 to 5, upLoopCleaner also wipes the text and markers of the
						// carry cells left of the column being reopened. For example, at step 2 it
						// wipes cells 0–3.
						upLoopCleaner(4);
						downMarkerCleaner(4);
						tvCellar[5].setText("");
						downBlueMarker(5);
						stepCounter--;
						break;
					case 3:
						upLoopCleaner(3);
						downMarkerCleaner(3);
						tvCellar[4].setText("");
						downBlueMarker(4);
						stepCounter--;
						break;
					case 4:
						upLoopCleaner(2);
						downMarkerCleaner(2);
						tvCellar[3].setText("");
						downBlueMarker(3);
						stepCounter--;
						break;
					case 5:
						upLoopCleaner(1);
						downMarkerCleaner(1);
						tvCellar[2].setText("");
						downBlueMarker(2);
						stepCounter--;
						break;
					case 6:
						// At step 6, cell 0 may still carry the marker placed when bigNumber is
						// set, so it is cleared before the marker returns to cell 1.
						downMarkerCleaner(0);
						tvCellar[1].setText("");
						downBlueMarker(1);
						stepCounter--;
						break;
					case 7:
						tvCellar[0].setText("");
						downBlueMarker(0);
						stepCounter--;
						break;
				}
			}
		}
	}

	/**
	 * The first press checks the answer, stores it and shows the result dialog. A press while
	 * okCount is 1 resets the board and draws the next problem.
	 */
	public void onOk(View v) {
		if (okCount == 0){
			answer = "";
			// Empty cells count as zeros, so the six cells always build a six-character string.
			// For example, cells "",1,2,3,4,5 give "012345", which parses to 12345.
			for (int i = 0; i < 6; i++){
				if (tvCellar[i].getText().toString().equals(""))
					answer += "0";
				else answer += tvCellar[i].getText().toString();
			}
			if (answer.equals("")){
				res_Wrong_answer = 0;
				answer = "0";
			}else{
				res_Wrong_answer = Integer.parseInt(answer);
			}
			if (res_Wrong_answer == resultNumber){
				rightAnswer = true;
			}else{
				rightAnswer = false;
			}
			// The result is stored as soon as it is checked, before the dialog appears.
			dbWriter();
			ok_dialog = new AlertDialog.Builder(context);
			inflater = getLayoutInflater();
			dialogView = inflater.inflate(R.layout.dialog_test_play_result, null);
			dialogTitle = (TextView) dialogView.findViewById(R.id.textView34);
			dialogTitle.setTextColor(resTextColor);
			tvDialogVol = (TextView) dialogView.findViewById(R.id.textView35);
			tvDialogVol.setTextColor(resTextColor);
			btShow = (Button) dialogView.findViewById(R.id.button14);
			btNext = (Button) dialogView.findViewById(R.id.button13);

			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor);
			gradientDrawable.setCornerRadius(cornerRadius);
			// Without a colour config, the dialog keeps its layout background, since resTopColor
			// and resBotColor are 0.
			if (colorConfig.size()>0){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					dialogView.setBackground(gradientDrawable);
				} else {
					dialogView.setBackgroundColor(resBotColor);
				}
			}

			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor);
			gradientDrawable.setCornerRadius(cornerRadius);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btShow.setBackground(gradientDrawable);
			} else {
				btShow.setBackgroundColor(resBotColor);
			}
			btShow.setTextColor(resTextColor);

			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { resTopColor, resBotColor });
			gradientDrawable.setStroke(lineWidth, resTextColor);
			gradientDrawable.setCornerRadius(cornerRadius);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btNext.setBackground(gradientDrawable);
			} else {
				btNext.setBackgroundColor(resBotColor);
			}
			btNext.setTextColor(resTextColor);

			ok_dialog.setView(dialogView).create();
			// The dialog cannot be dismissed with back or an outside tap. Only Show or Next closes
			// it.
			ok_dialog.setCancelable(false);
			final AlertDialog dialog2 = ok_dialog.create();
			dialog2.show();

			/* Button Solving Click Listeners */
			btShow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.cancel();

					for (int i = 0; i < 5; i++) {
						upMarkerCleaner(i);
						downMarkerCleaner(i);
					}
					downMarkerCleaner(5);
					if (testMode == 0){
						tvSample.setText(firstNumber + " + " + secondNumber + " = " + resultNumber);
					}else{
						tvSample.setText(firstNumber + " - " + secondNumber + " = " + resultNumber);
					}
					ll_buttons.setVisibility(View.GONE);
					ll_newButton.setVisibility(View.VISIBLE);

					// The leftmost result cell is filled only for six-digit sums, so five-digit
					// results show no leading zero.
					if (bigNumber) {
						for (int i = 0; i < 6; i++) {
							tvCellar[i].setText(String.valueOf(res_c[i]));
						}
					} else {
						for (int i = 1; i < 6; i++) {
							tvCellar[i].setText(String.valueOf(res_c[i]));
						}
					}

					for (int i = 0; i < 4; i++){
						if (res_attic[i] == 1){
							tvAttic[i].setText("1");
						}
					}
				}
			});

			// Next resets the cells, markers and counters. Zeroing stepCounter first makes
			// viewUpdater's step 0 draw a problem and mark the units cell.
			btNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_buttons.setVisibility(View.VISIBLE);
					ll_newButton.setVisibility(View.GONE);
					btManage[11].setText("?");
					for (int i = 0; i < 5; i++) {
						upMarkerCleaner(i);
						tvCellar[i].setText("");
						downMarkerCleaner(i);
					}
					downMarkerCleaner(5);
					answerOn = false;
					stepCounter = 0;
					okCount = 0;
					upNDownCleaner();
					numGenerator();
					viewUpdater();
					dialog2.cancel();
				}
			});

			// A correct answer hides Show, leaving only Next. A wrong answer shows the entered
			// value, parsed as an int, after the correct result.
			if (rightAnswer){
				dialogTitle.setText(stRightAnswer);
				if (testMode == 0){
					tvDialogVol.setText(firstNumber + " + " + secondNumber + " = " + resultNumber);
				}else{
					tvDialogVol.setText(firstNumber + " - " + secondNumber + " = " + resultNumber);
				}
				btShow.setVisibility(View.GONE);
			}else {
				dialogTitle.setText(stWrongAnswer);
				if (testMode == 0){
					tvDialogVol.setText(firstNumber + " + " + secondNumber + " = " + resultNumber + ", "+ stNot + " " + res_Wrong_answer);
				}else{
					tvDialogVol.setText(firstNumber + " - " + secondNumber + " = " + resultNumber + ", "+ stNot + " " + res_Wrong_answer);
				}
				btShow.setVisibility(View.VISIBLE);
			}
			okCount = 1;

		}else{
			btManage[11].setText("?");
			for (int i = 0; i < 5; i++) {
				upMarkerCleaner(i);
				tvCellar[i].setText("");
				downMarkerCleaner(i);
			}
			downMarkerCleaner(5);
			answerOn = false;
			okCount = 0;
			stepCounter = 0;
			upNDownCleaner();
			numGenerator();
			viewUpdater();
		}
	}

	/**
	 * Handler for the new-sample button shown after Show. It restores the keypad row and performs
	 * the same reset as Next.
	 */
	public void onNewSample(View v) {
		ll_buttons.setVisibility(View.VISIBLE);
		ll_newButton.setVisibility(View.GONE);
		btManage[11].setText("?");

		for (int i = 0; i < 5; i++) {
			upMarkerCleaner(i);
			tvCellar[i].setText("");
			downMarkerCleaner(i);
		}
		answerOn = false;
		stepCounter = 0;
		okCount = 0;
		upNDownCleaner();
		numGenerator();
		viewUpdater();
	}

	/**
	 * Appends one history row for the character and bumps its stored test count and its good or
	 * bad counter. It must run after rightAnswer and answer are set in onOk.
	 */
	public void dbWriter(){
		hm = new HashMap<>();
		String answerLog;
		if (rightAnswer){
			if (testMode == 0){
				answerLog = firstNumber + " + " + secondNumber + " = " + resultNumber;
			}else{
				answerLog = firstNumber + " - " + secondNumber + " = " + resultNumber;
			}
			hm.put("rightSide", "1");
		}else{
			if (testMode == 0){
				// The wrong value is logged as the six-character cell string with leading zeros
				// (for example, "012345"), while the dialog shows it as an int (12345).
				answerLog = firstNumber + " + " + secondNumber + " = " + resultNumber + ", "+ stNot + " " + answer;
			}else{
				answerLog = firstNumber + " - " + secondNumber + " = " + resultNumber + ", "+ stNot + " " + answer;
			}
			hm.put("rightSide", "0");
		}
		hm.put("Sample", answerLog);
		// The timestamp keeps the hour but writes the minutes as a literal "00", so entries within
		// the same hour share one label.
		hm.put("Date", new SimpleDateFormat("dd.MM.yyyy (HH:00)").format(new Date()));
		answersList = db_chars.addCharStats(String.valueOf(mainId), hm);

		//update global progress;
		int testNums = Integer.parseInt(db_chars.getChar(mainId).get("COLUMN_CHARNAME_TESTNUMS"))+1;
		int good_progress = Integer.parseInt(db_chars.getChar(mainId).get("COLUMN_CHARNAME_GOOD_PROGRESS"));
		int bad_progress = Integer.parseInt(db_chars.getChar(mainId).get("COLUMN_CHARNAME_BAD_PROGRESS"));
		if (rightAnswer){
			good_progress++;
		}else{
			bad_progress++;
		}
		db_chars.updateChar(mainId, testNums, good_progress, bad_progress);
	}

	/**
	 * Paints attic cell index with the neutral marker gradient. Below API 16 it uses the flat
	 * marker colour.
	 */
	public void upBlueMarker(int index) {
		/* Blue Marker (Neutral) Drawable for attic */
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { resBotColor, res_Mrk_Ntl_Color });
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lyAttic[index].setBackground(gradientDrawable);
		} else {
			lyAttic[index].setBackgroundColor(res_Mrk_Ntl_Color);
		}
	}

	/**
	 * Marks the result cell that will receive the next digit, using the same neutral gradient as
	 * the carry marker.
	 */
	public void downBlueMarker(int index) {
		/* Blue Marker (Neutral) Drawable for cellar */
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { resBotColor, res_Mrk_Ntl_Color });
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lyCellar[index].setBackground(gradientDrawable);
		} else {
			lyCellar[index].setBackgroundColor(res_Mrk_Ntl_Color);
		}
	}

	/**
	 * Clears the text of all carry and result cells but leaves their backgrounds and markers
	 * alone.
	 */
	public void upNDownCleaner() {
		for (int i = 0; i < 5; i++) {
			tvAttic[i].setText("");
			tvCellar[i].setText("");
		}
		tvCellar[5].setText("");
	}

	/**
	 * Restores attic cell index to its plain bordered look, or to transparent below API 16. It
	 * removes only the marker, not the digit.
	 */
	public void upMarkerCleaner(int index) {
		/* Attic Drawable */
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lyAttic[index].setBackground(gradientDrawable);
		} else {
			lyAttic[index].setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Clears text and marker from attic cells 0 to x-1. Callers pass x from 1 to 4.
	 */
	public void upLoopCleaner(int x) {
		/* Attic Drawable */
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);

		for (int i = 0; i < x; i++) {
			tvAttic[i].setText("");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				lyAttic[i].setBackground(gradientDrawable);
			} else {
				lyAttic[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Restores result cell index to its plain bordered look, removing the blue marker.
	 */
	public void downMarkerCleaner(int index) {
		/* Cellar Drawable */
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lyCellar[index].setBackground(gradientDrawable);
		} else {
			lyCellar[index].setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Digit key listener: each instance holds the digit its button enters.
	 */
	public class MyClickListener implements View.OnClickListener {
		int number;

		MyClickListener(int number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			// Entry is accepted only while stepCounter is below 8 and answerOn is false. At step 6
			// or 7 the tap still reaches viewUpdater, which may ignore it or, with a carry cell
			// selected, write there.
			if (stepCounter < 8 && !answerOn) {
				nowNumber = number;
				viewUpdater();
			}
		}
	}

	/**
	 * Toggles selection of one of the four carry cells, so the next digit goes to that cell
	 * instead of the result row.
	 */
	public class AtticClickListener implements View.OnClickListener {
		int number;

		AtticClickListener(int number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			// Tapping the selected cell deselects it. Tapping any other cell clears all four
			// markers first, then selects the tapped one, keeping a single selection.
			if (atticStatus[number]) {
				upMarkerCleaner(number);
				atticStatus[number] = false;
				atticActive = false;
			} else {
				for (int i = 0; i < 4; i++) {
					upMarkerCleaner(i);
					atticStatus[i] = false;
				}
				upBlueMarker(number);
				atticStatus[number] = true;
				atticActive = true;
			}
		}
	}

}
