/*
 * Runs a subtraction drill that walks the learner through column subtraction of two five-digit
 * numbers, one key press at a time. numGenerator picks the pair and fills arrays with every digit,
 * borrow flag and answer digit. viewUpdater is a step machine over stepCounter; the ten digit
 * listeners drive it, and each press is checked against those arrays and the current cell is
 * coloured through the marker methods. onOk switches between showing the whole worked answer and
 * starting a new example. ThemeUpdater paints the screen from the stored colour configuration.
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

public class Activity_train_play_cut extends Activity {

    LinearLayout backLayout;
    TextView tvTitle;
    ImageView sideButton;

    TextView tvSample;
    TextView tvSign;
    TextView tvLine_00;
    TextView tvLine_01;


    /**
     * Borrow row above the minuend: cell k holds the "1" showing that column k lends one to the
     * column on its right, with index 0 the ten-thousands column and index 4 the units.
     */
    LinearLayout[] lyAttic = new LinearLayout[5];
    int[] resLyAttic = {
            R.id.id_train_play_lyAttic_00,
            R.id.id_train_play_lyAttic_01,
            R.id.id_train_play_lyAttic_02,
            R.id.id_train_play_lyAttic_03,
            R.id.id_train_play_lyAttic_04
    };
    TextView[] tvAttic = new TextView[5];
    int[] resTvAttic = {
            R.id.id_train_play_tvAttic_00,
            R.id.id_train_play_tvAttic_01,
            R.id.id_train_play_tvAttic_02,
            R.id.id_train_play_tvAttic_03,
            R.id.id_train_play_tvAttic_04
    };

    /**
     * Minuend digits, one per column, indexed left to right like the borrow row.
     */
    LinearLayout[] lyUp = new LinearLayout[5];
    int[] resLyUp = {
            R.id.id_train_play_lyUp_00,
            R.id.id_train_play_lyUp_01,
            R.id.id_train_play_lyUp_02,
            R.id.id_train_play_lyUp_03,
            R.id.id_train_play_lyUp_04
    };
    TextView[] tvUp = new TextView[5];
    int[] resTvUp = {
            R.id.id_train_play_tvUp_00,
            R.id.id_train_play_tvUp_01,
            R.id.id_train_play_tvUp_02,
            R.id.id_train_play_tvUp_03,
            R.id.id_train_play_tvUp_04
    };

    /**
     * Subtrahend digits, indexed the same way.
     */
    LinearLayout[] lyBot = new LinearLayout[5];
    int[] resLyBot = {
            R.id.id_train_play_lyBot_00,
            R.id.id_train_play_lyBot_01,
            R.id.id_train_play_lyBot_02,
            R.id.id_train_play_lyBot_03,
            R.id.id_train_play_lyBot_04
    };
    TextView[] tvBot = new TextView[5];
    int[] resTvBot = {
            R.id.id_train_play_tvBot_00,
            R.id.id_train_play_tvBot_01,
            R.id.id_train_play_tvBot_02,
            R.id.id_train_play_tvBot_03,
            R.id.id_train_play_tvBot_04
    };

    /**
     * Answer row where the learner enters the difference, indexed like the rows above.
     */
    LinearLayout[] lyCellar = new LinearLayout[5];
    int[] resLyCellar = {
            R.id.id_train_play_lyCellar_01,
            R.id.id_train_play_lyCellar_02,
            R.id.id_train_play_lyCellar_03,
            R.id.id_train_play_lyCellar_04,
            R.id.id_train_play_lyCellar_05,
            R.id.id_train_play_lyCellar_00
    };
    TextView[] tvCellar = new TextView[5];
    int[] resTvCellar = {
            R.id.id_train_play_tvCellar_01,
            R.id.id_train_play_tvCellar_02,
            R.id.id_train_play_tvCellar_03,
            R.id.id_train_play_tvCellar_04,
            R.id.id_train_play_tvCellar_05
    };

    /**
     * Indices 0 to 9 are the digit keys, each wired to a MyClickListener that carries its own
     * digit; index 10 is the key whose label onOk switches between "OK" and "?".
     */
    Button[] btManage = new Button[11];
    int[] resBtManage = {
            R.id.id_train_play_but_manage_00,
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
    Button btBack;
    /**
     * Scratch field reused by every painting method; each method assigns a new drawable before
     * configuring it, so earlier backgrounds are never altered through this field.
     */
    GradientDrawable gradientDrawable;

    /**
     * Set by ThemeUpdater; the marker gradients blend resBotColor into a marker colour, so these
     * must be loaded before any marker method runs.
     */
    int resTopColor;
    int resBotColor;
    int resTextColor;
    int res_Mrk_Ntl_Color;  //цвет нейтрального маркера
    int res_Mrk_Gd_Color;   //цвет полож. маркера
    int res_Mrk_Bd_Color;   //цвет отриц. маркера
    Context context;

    DB_settings dbs;
    /**
     * 0 selects the right-hand landscape layout and any other value the left-hand one; it is read
     * from the settings only in landscape.
     */
    int sideMode;

    ArrayList<HashMap<String, String>> colorConfig;

    /**
     * Per-column values filled by numGenerator, index 0 being ten-thousands: res_a the minuend,
     * res_b the subtrahend, res_c the zero-padded difference, res_attic the borrow flags (1 means
     * this column lends one to the column on its right).
     */
    int[] res_a = new int[5];
    int[] res_attic = new int[5];
    int[] res_b = new int[5];
    int[] res_c = new int[5];

    /**
     * Static, so shared by every instance of the activity; numGenerator overwrites them each time
     * it runs.
     */
    static int minuend;
    static int subtrahend;
    static int difference;

    Random random;

    /**
     * Digit of the key pressed last, set by MyClickListener just before it calls viewUpdater.
     */
    int nowNumber;
    /**
     * Step of viewUpdater: 0 sets up the example, odd steps 1 to 7 wait for a borrow mark, even
     * steps 2 to 8 wait for an answer digit, and 9 takes the leftmost answer digit.
     */
    int stepCounter = 0;
    /**
     * 0 while the example is being solved and 1 after onOk has shown the answer; the next onOk
     * press then starts a new example.
     */
    int okCount = 0;
    /**
     * Entry k is -1 when answer column k is only a leading zero of a difference under 10000, so
     * onOk leaves it blank. numGenerator only ever writes -1, so upNDownCleaner must reset the
     * entries before each new example.
     */
    int[] smallMode = new int[4];

    MyClickListener[] myClickListeners = new MyClickListener[10];

    /**
     * Picks the layout from the orientation and the stored hand side, binds the views and starts
     * the first example. Every view lookup comes after setContentView, so each of the three
     * layouts has to provide all the ids used here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        dbs = new DB_settings(context);

        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT)
            setContentView(R.layout.activity_train_play);
        else {
            // Only landscape has separate left- and right-hand layouts; the side comes from
            // DB_settings.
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

        btBack = (Button) findViewById(R.id.id_play_train_butBack);

        sideButton = (ImageView) findViewById(R.id.id_play_train_otherHand);
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the side between 0 and 1, stores it and recreates the activity; onCreate
                // then loads the other landscape layout and, through numGenerator, also draws a
                // fresh example.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });

        for (int i = 0; i < 11; i++) {
            btManage[i] = (Button) findViewById(resBtManage[i]);
        }

        // Only the ten digit keys get listeners in this loop; btManage[10] is not wired here.
        for (int i = 0; i < 10; i++) {
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }

        tvTitle.setText(getString(R.string.subtract));
        tvSign.setText("-");

        // Each call feeds the next: the colours must exist before any marker is painted, smallMode
        // must be reset before numGenerator marks leading zeros, and step 0 of viewUpdater shows
        // the digits just generated.
        ThemeUpdater();
        upNDownCleaner();
        numGenerator();
        viewUpdater();
    }

    /**
     * Reads the first row of the stored colour configuration, whose values are colour ints kept as
     * strings. It applies a vertical gradient to the background, outlined rounded gradients to the
     * back key and the keypad, and thin outlines to every cell. With no stored row, only the text
     * and marker colours get fallbacks and the views keep their layout styling.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        // Integer.parseInt throws NumberFormatException if a stored value is absent or is not a
        // decimal integer.
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
            res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));

            tvTitle.setTextColor(resTextColor);
            tvSample.setTextColor(resTextColor);
            tvSign.setTextColor(resTextColor);
            tvLine_00.setBackgroundColor(resTextColor);
            tvLine_01.setBackgroundColor(resTextColor);

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});
            // View.setBackground exists only from API 16 (JELLY_BEAN); older devices get the plain
            // top colour instead of the gradient.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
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

            // The keys use the reverse gradient direction. The back key, key 0 and key 10 each get
            // their own drawable, while keys 1 to 9 share the one built next.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btManage[0].setBackground(gradientDrawable);
            } else {
                btManage[0].setBackgroundColor(resBotColor);
            }
            btManage[0].setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            for (int i = 1; i < 10; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                } else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btManage[10].setBackground(gradientDrawable);
            } else {
                btManage[10].setBackgroundColor(resBotColor);
            }
            btManage[10].setTextColor(resTextColor);

            // Before API 16 the cells get no outline here and keep their layout background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(1, resTextColor);
                gradientDrawable.setCornerRadius(3f);
                for (int i = 0; i < 5; i++) {
                    lyAttic[i].setBackground(gradientDrawable);
                    lyUp[i].setBackground(gradientDrawable);
                    lyBot[i].setBackground(gradientDrawable);
                    lyCellar[i].setBackground(gradientDrawable);
                }
            }
        } else {
            // Fallback when no configuration row exists; resTopColor and resBotColor keep their
            // default 0, which the marker gradients then blend from.
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Draws a minuend larger than the subtrahend, splits both into digit arrays, works out the
     * borrow flags column by column and splits the zero-padded difference into res_c. For example,
     * 52341 - 18467 borrows in every column from the units up, so res_attic becomes {1,1,1,1,0},
     * and the difference 33874 gives res_c {3,3,8,7,4}.
     */
    public void numGenerator() {

        random = new Random();
        // nextInt(89999) yields 0 to 89998, so each number lies in 10000 to 99998 and always has
        // exactly five digits, which the digit split below relies on.
        minuend = random.nextInt(89999) + 10000;
        subtrahend = random.nextInt(89999) + 10000;

        // Both are redrawn until the subtrahend is strictly smaller, so the difference is always
        // at least 1 and never negative, and a minuend of 10000 does not hold the loop.
        do {
            minuend = random.nextInt(89999) + 10000;
            subtrahend = random.nextInt(89999) + 10000;
        } while (subtrahend >= minuend);

        difference = minuend - subtrahend;

        // Character i of the decimal string is digit i, so index 0 is the ten-thousands digit and
        // index 4 the units.
        for (int i = 0; i < 5; i++) {
            res_a[i] = Integer.parseInt(String.valueOf(minuend).substring(i, i + 1));
            res_b[i] = Integer.parseInt(String.valueOf(subtrahend).substring(i, i + 1));
        }

        // borrow flags for each column, computed from the lowest digit up
        res_attic[4] = 0;
        // Column i must borrow from column i-1 when its minuend digit, reduced by the one it lent
        // to the right, is below its subtrahend digit. In 52341 - 18467, column 3 gives 4 - 6 - 1
        // = -3, so res_attic[2] = 1. Column 0 is never tested; since the minuend is larger, it
        // never needs a borrow.
        for (int i = 4; i > 0; i--) {
            if (res_a[i] - res_b[i] - res_attic[i] < 0) {
                res_attic[i - 1] = 1;
            } else {
                res_attic[i - 1] = 0;
            }
        }

        String post = String.valueOf(difference);

        // Pads the difference to five characters with leading zeros and marks those zero columns
        // in smallMode. For example, 51234 - 50889 = 345 becomes "00345", so smallMode[0] and
        // smallMode[1] become -1. The difference is at least 1, so one branch always matches when
        // it is under 10000.
        if (difference < 10000) {
            if (difference < 10000 && difference >= 1000) {
                post = "0" + post;
                smallMode[0] = -1;
            }  else if (difference < 1000 && difference >= 100) {
                post = "00" + post;
                smallMode[0] = -1;
                smallMode[1] = -1;
            } else if (difference < 100 && difference >= 10) {
                post = "000" + post;
                smallMode[0] = -1;
                smallMode[1] = -1;
                smallMode[2] = -1;
            } else if (difference < 10 && difference >= 1) {
                post = "0000" + post;
                smallMode[0] = -1;
                smallMode[1] = -1;
                smallMode[2] = -1;
                smallMode[3] = -1;
            }
        }
        // res_c[i] is answer digit i, aligned column by column with res_a and res_b.
        for (int i = 0; i < 5; i++) {
            res_c[i] = Integer.parseInt(post.substring(i, i + 1));
        }

        // Shows the question before solving starts; onOk later replaces the "?" with the
        // difference.
        tvSample.setText(minuend + " - " + subtrahend + " = ?");

    }

    /**
     * Step 0 shows the operands and places the first blue marker. Each later call judges nowNumber
     * against the current cell. Columns are handled from the units leftwards: if a column borrows,
     * an odd step first waits for "1" in the borrow cell of the column to its left, and then an
     * even step waits for the answer digit. A wrong key paints the cell red and keeps the step so
     * the learner can retry. A right key paints it green, leaves it green and moves the blue
     * marker on.
     */
    public void viewUpdater() {
        switch (stepCounter) {
            case 0:
                for (int i = 0; i < 5; i++) {
                    tvUp[i].setText(String.valueOf(res_a[i]));
                    tvBot[i].setText(String.valueOf(res_b[i]));
                }

                // res_attic[3] says whether the units column borrows from the tens; if not, step 1
                // is skipped.
                if(res_attic[3] == 1){
                    stepCounter = 1;
                    upBlueMarker(3);
                } else {
                    stepCounter = 2;
                    downBlueMarker(4);
                }
                break;

            // Borrow step for the units column: only the digit 1 is accepted in borrow cell 3.
            case 1:
                tvAttic[3].setText(String.valueOf(nowNumber));
                upRedGreenMarker(3);
                if(tvAttic[3].getText().toString().equals("1")){
                    downBlueMarker(4);
                    stepCounter = 2;
                }
        break;

            // Units answer step; the shown text equals nowNumber, so this compares the pressed
            // digit with res_c[4]. Then res_attic[2] decides whether the tens column needs a
            // borrow step (3) or goes straight to its answer step (4).
            case 2:
                tvCellar[4].setText(String.valueOf(nowNumber));
                downRedGreenMarker(4);
                if(Integer.parseInt(tvCellar[4].getText().toString()) == res_c[4]){
                    if(res_attic[2] == 1) {
                        stepCounter = 3;
                        upBlueMarker(2);
                    }else{
                        stepCounter = 4;
                        downBlueMarker(3);
                    }
                }
                break;

            // Steps 3 to 8 repeat the same borrow-then-answer pair for the tens, hundreds and
            // thousands columns, each one column further left.
            case 3:
                tvAttic[2].setText(String.valueOf(nowNumber));
                upRedGreenMarker(2);
                if(tvAttic[2].getText().toString().equals("1")){
                    downBlueMarker(3);
                    stepCounter = 4;
                }
                break;

            case 4:
                tvCellar[3].setText(String.valueOf(nowNumber));
                downRedGreenMarker(3);
                if(Integer.parseInt(tvCellar[3].getText().toString()) == res_c[3]){
                    if(res_attic[1] == 1) {
                        stepCounter = 5;
                        upBlueMarker(1);
                    }else{
                        stepCounter = 6;
                        downBlueMarker(2);
                    }
                }
                break;

            case 5:
                tvAttic[1].setText(String.valueOf(nowNumber));
                upRedGreenMarker(1);
                if(tvAttic[1].getText().toString().equals("1")){
                    downBlueMarker(2);
                    stepCounter = 6;
                }
                break;

            case 6:
                tvCellar[2].setText(String.valueOf(nowNumber));
                downRedGreenMarker(2);
                if(Integer.parseInt(tvCellar[2].getText().toString()) == res_c[2]){
                    if(res_attic[0] == 1) {
                        stepCounter = 7;
                        upBlueMarker(0);
                    }else{
                        stepCounter = 8;
                        downBlueMarker(1);}
                }
                break;

            case 7:
                tvAttic[0].setText(String.valueOf(nowNumber));
                upRedGreenMarker(0);
                if(tvAttic[0].getText().toString().equals("1")){
                    downBlueMarker(1);
                    stepCounter = 8;
                }
                break;

            // Thousands answer step; column 0 never borrows, so a right digit goes straight to
            // step 9 for the leftmost digit.
            case 8:
                tvCellar[1].setText(String.valueOf(nowNumber));
                downRedGreenMarker(1);
                if(Integer.parseInt(tvCellar[1].getText().toString()) == res_c[1]){
                    downBlueMarker(0);
                    stepCounter++;
                }
                break;

            // stepCounter stays at 9, so further presses only replace this digit until onOk is
            // pressed. When the difference is under 10000 this cell expects 0, the padding digit
            // in res_c[0].
            case 9:
                tvCellar[0].setText(String.valueOf(nowNumber));
                downRedGreenMarker(0);
                break;
        }
    }

    /**
     * First press (okCount 0) fills in the whole solution and clears all markers; second press
     * discards it and draws a new example. It works at any step, so the learner can give up
     * partway through.
     */
    public void onOk(View view) {
        if(okCount == 0){
            btManage[10].setText("OK");
            tvSample.setText(minuend + " - " + subtrahend + " = " + difference);

            upNDownMarkersCleaner();

            for (int i = 0; i < 4; i++) {
                if(smallMode[i] != -1) {
                    tvCellar[i].setText(String.valueOf(res_c[i]));
                }
            }
            // smallMode has only four entries, so the units digit is always filled, even for a
            // one-digit difference.
            tvCellar[4].setText(String.valueOf(res_c[4]));

            // Borrow marks can appear only over columns 0 to 3, the only places numGenerator sets
            // a flag.
            for (int i = 0; i < 4; i++) {
                if(res_attic[i] == 1){tvAttic[i].setText("1");}
            }
            okCount = 1;
        } else {
            // Second press: restores "?", returns to step 0 and runs the same clear, generate and
            // show sequence as onCreate, without reapplying the theme.
            btManage[10].setText("?");
            upNDownMarkersCleaner();
            upNDownCleaner();
            for (int i = 0; i < 5; i++) {
                tvAttic[i].setText("");
                tvCellar[i].setText("");
            }
            okCount = 0;
            stepCounter = 0;
            numGenerator();
            viewUpdater();
        }
    }

    /**
     * Key listener bound to one digit; it records the digit and lets viewUpdater judge it against
     * the current step.
     */
    public class MyClickListener implements View.OnClickListener{
        int number;
        MyClickListener(int number){
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            if(stepCounter < 11){
                nowNumber = number;
                viewUpdater();
            }
        }
    }

    /**
     * Returns every borrow and answer cell to a plain outline, removing blue, green and red
     * markers; the minuend and subtrahend rows are never marked, so they are left alone.
     */
    public void upNDownMarkersCleaner(){
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(1, resTextColor);
        gradientDrawable.setCornerRadius(3f);
        for (int i = 0; i < 5; i++) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                lyAttic[i].setBackground(gradientDrawable);
                lyCellar[i].setBackground(gradientDrawable);
            }else{
                lyAttic[i].setBackgroundColor(Color.TRANSPARENT);
                lyCellar[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Paints borrow cell number in the neutral marker colour to show it awaits input;
     * downBlueMarker does the same for answer cell number.
     */
    public void upBlueMarker(int number){
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Ntl_Color});
            gradientDrawable.setStroke(1, resTextColor);
            gradientDrawable.setCornerRadius(3f);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lyAttic[number].setBackground(gradientDrawable);
            }else{
                lyAttic[number].setBackgroundColor(res_Mrk_Ntl_Color);
            }
    }

    public void downBlueMarker(int number){
        gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resBotColor, res_Mrk_Ntl_Color});
        gradientDrawable.setStroke(1, resTextColor);
        gradientDrawable.setCornerRadius(3f);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lyCellar[number].setBackground(gradientDrawable);
        }else{
            lyCellar[number].setBackgroundColor(res_Mrk_Ntl_Color);
        }
    }

    /**
     * Green when the pressed digit is 1, the only valid borrow mark, and red otherwise;
     * viewUpdater calls it only on columns where a borrow is due.
     */
    public void upRedGreenMarker(int number){
        if (nowNumber == 1){
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Gd_Color});
            gradientDrawable.setStroke(1, resTextColor);
            gradientDrawable.setCornerRadius(3f);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lyAttic[number].setBackground(gradientDrawable);
            }else{
                lyAttic[number].setBackgroundColor(res_Mrk_Gd_Color);
            }
        } else{
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Bd_Color});
            gradientDrawable.setStroke(1, resTextColor);
            gradientDrawable.setCornerRadius(3f);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lyAttic[number].setBackground(gradientDrawable);
            }else{
                lyAttic[number].setBackgroundColor(res_Mrk_Bd_Color);
            }
        }
    }

    /**
     * Green when the pressed digit equals answer digit res_c[number], red otherwise.
     */
    public void downRedGreenMarker(int number){
        if (nowNumber == res_c[number]){
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Gd_Color});
            gradientDrawable.setStroke(1, resTextColor);
            gradientDrawable.setCornerRadius(3f);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lyCellar[number].setBackground(gradientDrawable);
            }else{
                lyCellar[number].setBackgroundColor(res_Mrk_Gd_Color);
            }
        } else{
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Bd_Color});
            gradientDrawable.setStroke(1, resTextColor);
            gradientDrawable.setCornerRadius(3f);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lyCellar[number].setBackground(gradientDrawable);
            }else{
                lyCellar[number].setBackgroundColor(res_Mrk_Bd_Color);
            }
        }
    }

    /**
     * Clears the borrow and answer texts and resets smallMode; markers are left to
     * upNDownMarkersCleaner.
     */
    public void upNDownCleaner(){
        for (int i = 0; i < 4; i++) {
            smallMode[i] = 0;
        }

        for (int i = 0; i < 5; i++) {
            tvAttic[i].setText("");
            tvCellar[i].setText("");
        }
    }
}
