/*
 * Runs a step-by-step column addition drill for two five-digit numbers. numGenerator picks the
 * operands and precomputes their digits, the digits of the sum and every carry, and viewUpdater
 * then walks stepCounter from the units column to the left. Each digit key sets nowNumber and
 * calls viewUpdater, which writes the digit into the current answer cell (cellar) or carry cell
 * (attic), marks it green or red, and advances only on a right entry, skipping carry steps where
 * no carry occurs. A blue mark shows the cell expected next, and onOk first reveals the full
 * answer, then on its next press clears the board and starts a new problem. Theme colors and the
 * landscape hand side are read from DB_settings.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Rows run top to bottom as attic (carries), up (first number), bot (second number) and cellar
 * (answer); operand index i sits over cellar index i+1, because the cellar has one extra leading
 * cell.
 */
public class Activity_train_play_add extends Activity {
	
	/**
	 * Current operands and their sum; they are static, so they belong to the class rather than to
	 * one activity instance, and onOk reads them to print the solved example.
	 */
	static int firstNumber;
	static int secondNumber;
	static int sum;
	
	/**
	 * Digits of firstNumber and secondNumber, most significant first, so index 4 is the units
	 * digit.
	 */
	int[] res_a = new int[5];
	int[] res_b = new int[5];
	/**
	 * Sum digits right-aligned in six slots: index 5 is always units, and index 0 is the leading 1
	 * only for sums of 100000 or more, else 0. Example: 74304 gives 0,7,4,3,0,4.
	 */
	int[] res_c = new int[6];
	
	/**
	 * res_attic[i] is the carry, 0 or 1, coming into operand column i from column i+1; index 4 is
	 * the units column and never gets one.
	 */
	int[] res_attic = new int[5];
	
	/**
	 * Digit of the last key pressed, 0 to 9, set by MyClickListener just before viewUpdater reads
	 * it.
	 */
	int nowNumber;
	/**
	 * Step in viewUpdater: 0 builds a problem, odd values 1 to 9 wait for answer digits from units
	 * leftwards, even values 2 to 8 wait for carries, 10 waits for the sixth digit.
	 */
	int stepCounter = 0;
	
	Random random;
	
	/**
	 * True when the sum has six digits, so cellar 0 belongs to the answer.
	 */
	boolean bigNumber = false;
	
	/**
	 * onOk toggle: 0 means the next press reveals the answer, 1 means it starts a new problem.
	 */
	int okCount = 0;
	
	TextView tvTitle;
	TextView tvSample;
	TextView tvSign;
	
	TextView tvLine_00;
	TextView tvLine_01;
	
	/**
	 * Each view array is filled in onCreate from the id array of the same index order.
	 */
	LinearLayout[] lyAttic = new LinearLayout[5];
	int[] resLyAttic = {R.id.id_train_play_lyAttic_00, 
			            R.id.id_train_play_lyAttic_01, 
			            R.id.id_train_play_lyAttic_02, 
			            R.id.id_train_play_lyAttic_03, 
			            R.id.id_train_play_lyAttic_04 };
	TextView[] tvAttic = new TextView[5];
	int[] resTvAttic = {R.id.id_train_play_tvAttic_00, 
			            R.id.id_train_play_tvAttic_01, 
			            R.id.id_train_play_tvAttic_02, 
			            R.id.id_train_play_tvAttic_03, 
			            R.id.id_train_play_tvAttic_04 };
	
	LinearLayout[] lyUp = new LinearLayout[5];
	int[] resLyUp = {R.id.id_train_play_lyUp_00, 
            R.id.id_train_play_lyUp_01, 
            R.id.id_train_play_lyUp_02, 
            R.id.id_train_play_lyUp_03, 
            R.id.id_train_play_lyUp_04 };
	TextView[] tvUp = new TextView[5];
	int[] resTvUp = {R.id.id_train_play_tvUp_00, 
		         	 R.id.id_train_play_tvUp_01, 
		             R.id.id_train_play_tvUp_02, 
	                 R.id.id_train_play_tvUp_03, 
	                 R.id.id_train_play_tvUp_04 };
	
	LinearLayout[] lyBot = new LinearLayout[5];
	int[] resLyBot = {R.id.id_train_play_lyBot_00, 
            R.id.id_train_play_lyBot_01, 
            R.id.id_train_play_lyBot_02, 
            R.id.id_train_play_lyBot_03, 
            R.id.id_train_play_lyBot_04 };
	TextView[] tvBot = new TextView[5];
	int[] resTvBot = {R.id.id_train_play_tvBot_00, 
         	 R.id.id_train_play_tvBot_01, 
             R.id.id_train_play_tvBot_02, 
             R.id.id_train_play_tvBot_03, 
             R.id.id_train_play_tvBot_04 };
	
	LinearLayout[] lyCellar = new LinearLayout[6];
	int[] resLyCellar = {R.id.id_train_play_lyCellar_00, 
            R.id.id_train_play_lyCellar_01, 
            R.id.id_train_play_lyCellar_02, 
            R.id.id_train_play_lyCellar_03, 
            R.id.id_train_play_lyCellar_04,
            R.id.id_train_play_lyCellar_05 };
	TextView[] tvCellar = new TextView[6];
	int[] resTvCellar = {R.id.id_train_play_tvCellar_00, 
       	 R.id.id_train_play_tvCellar_01, 
         R.id.id_train_play_tvCellar_02, 
         R.id.id_train_play_tvCellar_03, 
         R.id.id_train_play_tvCellar_04,
         R.id.id_train_play_tvCellar_05 };
	
	/**
	 * Indices 0 to 9 are digit keys; index 10 is the key whose label onOk switches between OK and
	 * ?.
	 */
	Button[] btManage = new Button[11];
	int[] resBtManage = {R.id.id_train_play_but_manage_00,
						 R.id.id_train_play_but_manage_01,
						 R.id.id_train_play_but_manage_02,
						 R.id.id_train_play_but_manage_03,
						 R.id.id_train_play_but_manage_04,
						 R.id.id_train_play_but_manage_05,
						 R.id.id_train_play_but_manage_06,
						 R.id.id_train_play_but_manage_07,
						 R.id.id_train_play_but_manage_08,
						 R.id.id_train_play_but_manage_09,
						 R.id.id_train_play_but_manage_10
						 }; 
	
	MyClickListener[] myClickListeners = new MyClickListener[10];
	
    Button btBack;
    
    ImageView sideButton;
    /**
     * 0 selects the right-hand landscape layout, any other value the left one; it is stored
     * through dbs.
     */
    int sideMode;

	Context context;
	LinearLayout backLayout;
	GradientDrawable gradientDrawable;
	
	//Database
	DB_settings dbs;
	/**
	 * Rows of theme settings; only the first row is used.
	 */
	ArrayList<HashMap<String, String>> colorConfig;
	
	//theme_colors
	int resTopColor;
	int resBotColor;
	int resTextColor;
	
	int res_Mrk_Ntl_Color;
	int res_Mrk_Gd_Color;
	int res_Mrk_Bd_Color;

	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;			
		dbs = new DB_settings(context);

		// Portrait has a single layout, while landscape picks a side from the stored setting, so
		// sideMode is loaded only in landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_train_play);				
		} else {
			sideMode = dbs.getFieldSide();
			if (sideMode == 0) {
				setContentView(R.layout.activity_train_play_land_right);
			} else {
				setContentView(R.layout.activity_train_play_land_left);
			}
		}

		backLayout = (LinearLayout) findViewById(R.id.backLayout_theory_play);
		tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
		tvSample = (TextView) findViewById(R.id.id_train_play_tvSample);
		tvSign = (TextView) findViewById(R.id.id_train_play_tvSign);
		
		tvLine_00 = (TextView) findViewById(R.id.id_train_play_tvLine00);
		tvLine_01 = (TextView) findViewById(R.id.id_train_play_tvLine01);
		
		// The cellar has six cells against five in the other rows, so its last cell is looked up
		// after the loop.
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
		
		btBack = (Button) findViewById(R.id.id_play_train_butBack);
		
		sideButton = (ImageView) findViewById(R.id.id_play_train_otherHand);
		// Math.abs(1 - sideMode) flips 0 and 1, and the value is stored before recreate() so the
		// rebuilt activity reads the new side in onCreate. The new instance starts at step 0 and
		// so shows a new problem. In portrait sideMode is never read from the database, so a tap
		// there stores 1.
		sideButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sideMode = Math.abs(1 - sideMode);
				dbs.updateFieldSide(sideMode);
				recreate();
			}
		});
		
		for (int i = 0; i < 11; i++) {
			btManage[i] = (Button) findViewById(resBtManage[i]);
		}
		
		// Only the ten digit keys get a MyClickListener; key 10 gets none here.
		for (int i = 0; i < 10; i++) {
			myClickListeners[i] = new MyClickListener(i);
			btManage[i].setOnClickListener(myClickListeners[i]);
		}
		
		tvTitle.setText(getString(R.string.add));
		
		// Texts are cleared and theme colors loaded before the first viewUpdater call, because
		// step 0 paints the blue marker with those colors and fills in the first problem.
		upNDownCleaner();
		ThemeUpdater();
		viewUpdater();
		
	}
	
	/**
	 * Binds one digit to one key: key i enters digit i.
	 */
	public class MyClickListener implements View.OnClickListener {
		int number;
		
		MyClickListener(int number) {
			this.number = number;
		}

		public void onClick(View v) {
			// viewUpdater decides from stepCounter which cell receives the digit.
			if (stepCounter < 11) {
				nowNumber = number;	
			viewUpdater();
			}
		}	
	}

	@SuppressWarnings("deprecation")
	public void ThemeUpdater() {
		// Устанавливаем цвета темы
		colorConfig = dbs.getColorConfig();
		// Integer.parseInt throws NumberFormatException if a stored value is null or not a number.
		if (colorConfig.size() > 0) {

			resTopColor = Integer.parseInt(colorConfig.get(0).get(
					"CONFIG_COLOR_TOP"));
			resBotColor = Integer.parseInt(colorConfig.get(0).get(
					"CONFIG_COLOR_BOTTOM"));
			resTextColor = Integer.parseInt(colorConfig.get(0).get(
					"CONFIG_COLOR_TEXT"));
			
			res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get(
					"COLUMN_COLOR_NEUTRAL_MARKER"));
			res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get(
					"COLUMN_COLOR_GOOD_MARKER"));
			res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get(
					"COLUMN_COLOR_BAD_MARKER"));

			tvTitle.setTextColor(resTextColor);
			tvSample.setTextColor(resTextColor);
			tvSign.setTextColor(resTextColor);
			
			tvLine_00.setBackgroundColor(resTextColor);
			tvLine_01.setBackgroundColor(resTextColor);

			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							resTopColor, resBotColor });

			// View.setBackground exists only from API 16 (JELLY_BEAN); older devices get the flat
			// top color instead of the gradient.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				backLayout.setBackground(gradientDrawable);
			} else {
				backLayout.setBackgroundColor(resTopColor);
			}
			
			for (int i = 0; i < 5; i++) {
				tvAttic[i].setTextColor(resTextColor);
				tvUp[i].setTextColor(resTextColor);
				tvBot[i].setTextColor(resTextColor);
				tvCellar[i].setTextColor(resTextColor);
			} 
			
			tvCellar[5].setTextColor(resTextColor);
			
			// The screen background runs top to bottom while the keys run bottom to top, with a 2
			// px frame in the text color.
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(2, resTextColor);
			gradientDrawable.setCornerRadius(10);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
            	btBack.setBackgroundColor(resBotColor);
            }
			
			btBack.setTextColor(resTextColor); 
			
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(2, resTextColor);
			gradientDrawable.setCornerRadius(10);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btManage[0].setBackground(gradientDrawable);
            } else {
            	btManage[0].setBackgroundColor(resBotColor);
            }
			btManage[0].setTextColor(resTextColor);
			
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(2, resTextColor);
			gradientDrawable.setCornerRadius(10);
			
			// Keys 1 to 9 share this one drawable instance; keys 0 and 10 and the back key each
			// get their own.
			for (int i = 1; i < 10; i++) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					btManage[i].setBackground(gradientDrawable);
				} else {
					btManage[i].setBackgroundColor(resBotColor);
				}
				btManage[i].setTextColor(resTextColor);
			}
			
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							resTopColor, resBotColor });
			gradientDrawable.setStroke(2, resTextColor);
			gradientDrawable.setCornerRadius(10);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btManage[10].setBackground(gradientDrawable);
			} else {
				btManage[10].setBackgroundColor(resBotColor);
			}
			btManage[10].setTextColor(resTextColor);
			
			// Thin cell borders are drawn only on API 16 and up; older devices keep the layout's
			// own cell backgrounds.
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
		} else {
			// Fallback when no color row exists; resTopColor and resBotColor are not set here, so
			// the marker gradients start from whatever resBotColor holds, zero for a fresh field.
			resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
		}
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Fills all problem state for viewUpdater and onOk and shows the question in tvSample.
	 */
	public void numGenerator() {
		random = new Random();
		
		// nextInt(89999) returns 0 to 89998, so each operand is 10000 to 99998 and always has
		// exactly five digits, which the substring loops below rely on.
		firstNumber = random.nextInt(89999) + 10000;
		secondNumber = random.nextInt(89999) + 10000;
		
		sum = firstNumber + secondNumber;
		
		// The sum ranges from 20000 to 199996, so it has five or six digits.
		if (sum >= 100000) {
		   bigNumber = true;	
		} else {
			bigNumber = false;
		}
		
		for (int i = 0; i < 5; i ++) {
		    res_a[i] = Integer.parseInt(String.valueOf(firstNumber).substring(i, i + 1));
		    res_b[i] = Integer.parseInt(String.valueOf(secondNumber).substring(i, i + 1)); 
		}
		
		// A five-digit sum is shifted right by one slot so res_c[5] is always the units digit and
		// res_c[0] becomes 0.
		if (bigNumber) {
		  for (int i = 0; i < 6; i ++) {
		    res_c[i] = Integer.parseInt(String.valueOf(sum).substring(i, i + 1));
		  }
		} else {
		  for (int i = 1; i < 6; i ++) {
			res_c[i] = Integer.parseInt(String.valueOf(sum).substring(i - 1, i));
		  }
		  res_c[0] = 0;
		}

		res_attic[4] = 0;

		// Carries go right to left, each column adding the carry it received. Example 47385 +
		// 26919: units 5+9=14 gives attic[3]=1, then 8+1+1=10 gives attic[2]=1, 3+9+1=13 gives
		// attic[1]=1, and 7+6+1=14 gives attic[0]=1.
		for (int i = 4; i > 0; i --) {
			if (res_a[i] + res_b[i] + res_attic[i] > 9) {
				res_attic[i - 1] = 1;
			} else {
				res_attic[i - 1] = 0;
			}
		}
		tvSample.setText(firstNumber + " + " + secondNumber + " = ?");
		
		
	}
	
	/**
	 * One state machine for both the start of a problem and every key press; each case writes
	 * nowNumber into one cell and moves the blue marker only when the entry is right.
	 */
	public void viewUpdater() {
		
		switch (stepCounter) {
		
		// Only reached from onCreate or from the reset in onOk, never from a key press, because it
		// leaves stepCounter at 1.
		case 0:
			numGenerator();
			
			downBlueMarker(5);
			
			for ( int i = 0; i < 5; i ++) {
				tvUp[i].setText(String.valueOf(res_a[i]));
				tvBot[i].setText(String.valueOf(res_b[i]));
			}
			
			stepCounter ++;
			break;
			
		case 1:
			// A wrong digit stays in place marked red and the step does not change, so the next
			// press retries the same cell.
			tvCellar[5].setText(String.valueOf(nowNumber));
			downRedGreenMarker(5);
			if (Integer.parseInt(tvCellar[5].getText().toString()) == res_c[5]) {
				// Units have no incoming carry, so attic is not added here; with no carry, step 2
				// is skipped and the tens answer cell is marked instead.
				if (res_a[4] + res_b[4] > 9) {
					stepCounter ++;
					upBlueMarker(3);
				} else {
					stepCounter = stepCounter + 2;
					downBlueMarker(4);
				}	
			}
			
			break;
		case 2:
			// This step is only reached when a carry exists, so the right entry is always 1.
			tvAttic[3].setText(String.valueOf(nowNumber));
			upRedGreenMarker(3);
			
			if (tvAttic[3].getText().toString().equals("1")) {
			  stepCounter ++;	
			  downBlueMarker(4);
			}
			break;
		case 3:
			tvCellar[4].setText(String.valueOf(nowNumber));
			downRedGreenMarker(4);
			if (Integer.parseInt(tvCellar[4].getText().toString()) == res_c[4]) {
				// Same test that set res_attic[2] in numGenerator, so it chooses between the carry
				// cell above column 2 and the next answer cell.
				if (res_a[3] + res_b[3] + res_attic[3] > 9) {
					stepCounter ++;
					upBlueMarker(2);
				} else {
					stepCounter = stepCounter + 2;
					downBlueMarker(3);
				}
			}
			
			break;
		case 4:
			tvAttic[2].setText(String.valueOf(nowNumber));
			upRedGreenMarker(2);
			
			if (tvAttic[2].getText().toString().equals("1")) {
			  stepCounter ++;	
			  downBlueMarker(3);
			}
			break;
		case 5:
			tvCellar[3].setText(String.valueOf(nowNumber));
			downRedGreenMarker(3);
			if (Integer.parseInt(tvCellar[3].getText().toString()) == res_c[3]) {
				if (res_a[2] + res_b[2] + res_attic[2] > 9) {
					stepCounter ++;
					upBlueMarker(1);
				} else {
					stepCounter = stepCounter + 2;
					downBlueMarker(2);
				}
			}
			break;
			
		case 6:
			tvAttic[1].setText(String.valueOf(nowNumber));
			upRedGreenMarker(1);
			
			if (tvAttic[1].getText().toString().equals("1")) {
			  stepCounter ++;	
			  downBlueMarker(2);
			}
			break;
		case 7:
			tvCellar[2].setText(String.valueOf(nowNumber));
			downRedGreenMarker(2);
			if (Integer.parseInt(tvCellar[2].getText().toString()) == res_c[2]) {
				if (res_a[1] + res_b[1] + res_attic[1] > 9) {
					stepCounter ++;
					upBlueMarker(0);
				} else {
					stepCounter = stepCounter + 2;
					downBlueMarker(1);
				}
			}
			break;
		case 8:
			tvAttic[0].setText(String.valueOf(nowNumber));
			upRedGreenMarker(0);
			
			if (tvAttic[0].getText().toString().equals("1")) {
			  stepCounter ++;	
			  downBlueMarker(1);
			}
			break;
		case 9:
			// The carry out of the leftmost operand column is res_c[0] itself, so there is no
			// attic step; for a five-digit sum the step stays at 9 and more presses rewrite cellar
			// 1.
			tvCellar[1].setText(String.valueOf(nowNumber));
			downRedGreenMarker(1);
			if (Integer.parseInt(tvCellar[1].getText().toString()) == res_c[1]) {
				if (res_c[0] != 0) {
					downBlueMarker(0);
					stepCounter ++;
				}
			}
			break;
		case 10:
			// stepCounter is not advanced, so further presses keep rewriting cellar 0 and its red
			// or green mark.
			tvCellar[0].setText(String.valueOf(nowNumber));
			downRedGreenMarker(0);
			break;
		default:
			break;
		
		}
	}
	
	/**
	 * Two-press cycle driven by okCount: first show the whole solution, then clear and build a new
	 * problem.
	 */
	public void onOk (View v) {
		if (okCount == 0) {
		  btManage[10].setText("OK");
		  tvSample.setText(firstNumber + " + " + secondNumber + " = " + sum);
	  
		  upNDownMarkersCleaner();
		  
		  // For a five-digit sum cellar 0 is left blank rather than showing the leading 0.
		  if (bigNumber) {
			  for (int i = 0; i < 6; i ++) {
			    tvCellar[i].setText(String.valueOf(res_c[i]));
			  }
		  } else  {
			  for (int i = 1; i < 6; i ++) {
			    tvCellar[i].setText(String.valueOf(res_c[i]));
			  }
		  }
		  
		  // Attic 4 never gets a carry, so only indices 0 to 3 are checked.
		  for (int i = 0; i < 4; i ++) {
			  if (res_attic[i] == 1) {
				  tvAttic[i].setText("1");
			  }
		  }
		    
		  okCount = 1;
		} else {
		  btManage[10].setText("?");
		  
		  upNDownMarkersCleaner();
		  
		  // Step 0 must be set before viewUpdater so it generates new numbers and re-marks the
		  // units cell.
		  for (int i = 0; i < 5; i ++) {
			  tvAttic[i].setText("");
			  tvCellar[i].setText("");
		  }
			tvCellar[5].setText("");  
		  okCount = 0;
		  stepCounter = 0;
		  viewUpdater();
		}
	}
	
	/**
	 * Resets only attic and cellar backgrounds, the only rows that markers color; all cells share
	 * one plain bordered drawable.
	 */
	public void upNDownMarkersCleaner() {
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);
		
		for (int i = 0; i < 5; i++) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				lyAttic[i].setBackground(gradientDrawable);
				lyCellar[i].setBackground(gradientDrawable);
			} else {
				lyAttic[i].setBackgroundColor(Color.TRANSPARENT);
				lyCellar[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lyCellar[5].setBackground(gradientDrawable);
		} else {
			lyCellar[5].setBackgroundColor(Color.TRANSPARENT);
		}
		
	}
	
	/**
	 * Marks carry cell digit blue, meaning the carry is expected there next.
	 */
	public void upBlueMarker(int digit) {
		gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						resBotColor, res_Mrk_Ntl_Color });
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    lyAttic[digit].setBackground(gradientDrawable);			
		} else {
			lyAttic[digit].setBackgroundColor(res_Mrk_Ntl_Color);
		}
	}
	
	/**
	 * Marks answer cell digit blue, meaning that digit is expected next.
	 */
	public void downBlueMarker(int digit) {
		gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						resBotColor, res_Mrk_Ntl_Color });
		gradientDrawable.setStroke(1, resTextColor);
		gradientDrawable.setCornerRadius(3);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    lyCellar[digit].setBackground(gradientDrawable);			
		} else {
			lyCellar[digit].setBackgroundColor(res_Mrk_Ntl_Color);
		}
	}
	
	/**
	 * Green only for 1, since any carry in a two-number sum is 1; every other digit is marked red.
	 */
	public void upRedGreenMarker(int digit) {
		if (nowNumber == 1) {
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							resBotColor, res_Mrk_Gd_Color });
			gradientDrawable.setStroke(1, resTextColor);
			gradientDrawable.setCornerRadius(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			    lyAttic[digit].setBackground(gradientDrawable);			
			} else {
				lyAttic[digit].setBackgroundColor(res_Mrk_Gd_Color);
			}
		} else {
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							resBotColor, res_Mrk_Bd_Color });
			gradientDrawable.setStroke(1, resTextColor);
			gradientDrawable.setCornerRadius(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			    lyAttic[digit].setBackground(gradientDrawable);			
			} else {
				lyAttic[digit].setBackgroundColor(res_Mrk_Bd_Color);
			}
		}
	}
	
	public void downRedGreenMarker(int digit) {
		// Compares the pressed digit with the precomputed sum digit for that cell.
		if (nowNumber == res_c[digit]) {
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							resBotColor, res_Mrk_Gd_Color });
			gradientDrawable.setStroke(1, resTextColor);
			gradientDrawable.setCornerRadius(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				lyCellar[digit].setBackground(gradientDrawable);			
			} else {
				lyCellar[digit].setBackgroundColor(res_Mrk_Gd_Color);
			}
		} else {			
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							resBotColor, res_Mrk_Bd_Color });
			gradientDrawable.setStroke(1, resTextColor);
			gradientDrawable.setCornerRadius(3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				lyCellar[digit].setBackground(gradientDrawable);			
			} else {
				lyCellar[digit].setBackgroundColor(res_Mrk_Bd_Color);
			}
		}
	}
	
	/**
	 * Empties the attic and cellar texts; the up and bot rows are overwritten at step 0 instead.
	 */
	public void upNDownCleaner() {
		for (int i = 0; i < 5; i++) {
			tvAttic[i].setText("");
			tvCellar[i].setText("");
		}
		
		tvCellar[5].setText("");
	}
	
}
