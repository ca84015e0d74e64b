/*
 * Runs an eight-step animated walkthrough of column addition for two random four-digit numbers.
 * math_blacksmith picks the numbers and splits them into per-column digits, carries and result
 * digits. viewUpdater then draws the step held in stepCounter on custom views arranged in rows and
 * columns. The Left, New and Right handlers move stepCounter, and New also picks new numbers,
 * before calling viewUpdater again. ThemeUpdater colours the screen and views from the first row
 * of the stored colour settings, and onCreate calls it before the first step is drawn.
 */
package ru.mimera.simplemath.theory;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import ru.mimera.simplemath.DB_settings;
import ru.mimera.simplemath.R;

public class Activity_theory_add extends Activity {
    Button btBack;
    TextView tvTitle;
    /**
     * Filled in onCreate from the matching ids in resButton, index for index; ThemeUpdater styles
     * all three.
     */
    Button[] button = new Button[3];
    RelativeLayout backLayout;
    int[] resButton = {R.id.button25, R.id.button26, R.id.button27};
    View_theory_title view_theory_title;
    Random random;
    /**
     * These are static, so every instance of this activity shares them, and each call to
     * math_blacksmith overwrites them.
     */
    static int firstNumber;
    static int secondNumber;
    static int sum;
    /**
     * Digits of firstNumber (res_a) and secondNumber (res_b), most significant first: index 0 is
     * the thousands digit and index 3 the units digit.
     */
    int[] res_a = new int[4];
    int[] res_b = new int[4];
    /**
     * Result digits in the same column order, rebuilt by each call to math_blacksmith; index 0 may
     * hold a two-digit value when the sum reaches 10000.
     */
    int[] res_c;
    // per column: [0] is the carry, [1] the digit left in that column
    int[][] sub_res_c = new int[4][2];
    View_theory_label_00 view_theory_label_00;
    View_theory_label_01 view_theory_label_01;
    View_theory_label_02 view_theory_label_02;
    View_theory_line view_theory_line;

    /**
     * Every array of four views below is indexed like res_a: view i belongs to digit column i,
     * with 0 the leftmost column.
     */
    View_theory_label_all[] view_theory_label_all = new View_theory_label_all[4];
    int[] labels_res = {
            R.id.view_add_lbl_00,
            R.id.view_add_lbl_01,
            R.id.view_add_lbl_02,
            R.id.view_add_lbl_03,
    };
    int[] labels_res_up_up = {
            R.id.view_add_lbl_up_up_00,
            R.id.view_add_lbl_up_up_01,
            R.id.view_add_lbl_up_up_02,
            R.id.view_add_lbl_up_up_03,
    };
    int[] labels_res_up_dn = {
            R.id.view_add_lbl_up_dn_00,
            R.id.view_add_lbl_up_dn_01,
            R.id.view_add_lbl_up_dn_02,
            R.id.view_add_lbl_up_dn_03,
    };
    int[] labels_res_dn_up = {
            R.id.view_add_lbl_dn_up_00,
            R.id.view_add_lbl_dn_up_01,
            R.id.view_add_lbl_dn_up_02,
            R.id.view_add_lbl_dn_up_03,
    };
    int[] labels_res_dn_dn = {
            R.id.view_add_lbl_dn_dn_00,
            R.id.view_add_lbl_dn_dn_01,
            R.id.view_add_lbl_dn_dn_02,
            R.id.view_add_lbl_dn_dn_03,
    };
    /**
     * The "deep" views show, in turn, the carry that goes into a column and then that column's
     * result digit.
     */
    int[] labels_res_deep = {
            R.id.view_add_lbl_deep_00,
            R.id.view_add_lbl_deep_01,
            R.id.view_add_lbl_deep_02,
            R.id.view_add_lbl_deep_03,
    };
    View_theory_label_fly_a[] view_theory_label_fly_a = new View_theory_label_fly_a[4];
    View_theory_label_rise_a[] view_theory_label_rise_a = new View_theory_label_rise_a[4];
    View_theory_label_fly_b[] view_theory_label_fly_b = new View_theory_label_fly_b[4];
    View_theory_label_rise_b[] view_theory_label_rise_b = new View_theory_label_rise_b[4];
    View_theory_label_deep[] view_theory_label_deep = new View_theory_label_deep[4];

    Context context;
    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;
    GradientDrawable gradientDrawable;
    int resTopColor;
    int resBotColor;
    int resTextColor;

    boolean moreThanTenTousand;
    boolean moreThanTen;

    /**
     * Current walkthrough step, from 1 to 8; viewUpdater draws whatever this holds.
     */
    int stepCounter = 1;


    /**
     * The views must be looked up before ThemeUpdater writes colours into them. The numbers must
     * exist before viewUpdater draws step 1, because that step passes firstNumber, secondNumber
     * and sum to the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_view);
        context = this;
        dbs = new DB_settings(context);

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_theory_add);
        btBack = (Button) findViewById(R.id.button28);
        tvTitle = (TextView) findViewById(R.id.textView100);
        tvTitle.setText(getString(R.string.add));
        for (int i = 0; i < 3; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }
        view_theory_title = (View_theory_title) findViewById(R.id.view_add_title);
        for (int i = 0; i < 4; i++) {
            view_theory_label_all[i] = (View_theory_label_all) findViewById(labels_res[i]);
            view_theory_label_fly_a[i] = (View_theory_label_fly_a) findViewById(labels_res_up_up[i]);
            view_theory_label_rise_a[i] = (View_theory_label_rise_a) findViewById(labels_res_up_dn[i]);
            view_theory_label_fly_b[i] = (View_theory_label_fly_b) findViewById(labels_res_dn_up[i]);
            view_theory_label_rise_b[i] = (View_theory_label_rise_b) findViewById(labels_res_dn_dn[i]);
            view_theory_label_deep[i] = (View_theory_label_deep) findViewById(labels_res_deep[i]);
        }
        view_theory_label_00 = (View_theory_label_00) findViewById(R.id.view_add_lbl_sub_00);
        view_theory_label_01 = (View_theory_label_01) findViewById(R.id.view_add_lbl_sub_01);
        view_theory_label_02 = (View_theory_label_02) findViewById(R.id.view_add_lbl_sub_02);
        view_theory_line = (View_theory_line) findViewById(R.id.view_add_line);

        ThemeUpdater();
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Reads the colour settings and applies them only when at least one row exists; otherwise
     * every view keeps its default look. Only row 0 is read, and Integer.parseInt throws
     * NumberFormatException if a stored value is not an integer string.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            // The page background is a vertical top-to-bottom gradient. View.setBackground only
            // exists from API 16 (Jelly Bean), so older devices get a flat fill with the top
            // colour.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {resTopColor, resBotColor});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            // The button drawable runs bottom-to-top, has a 2 px border in the text colour and
            // corner radius 10. On older API levels the buttons get a flat fill with the bottom
            // colour.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(2,resTextColor);
            gradientDrawable.setCornerRadius(10);

            for (int i = 0; i < 3; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }

            // The back button gets a drawable of its own, built with the same settings as the
            // button one.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(2,resTextColor);
            gradientDrawable.setCornerRadius(10);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);


            // The custom views keep their colour in a public textColor field, so each one is
            // invalidated to redraw with the new colour.
            view_theory_title.textColor = resTextColor;
            view_theory_title.invalidate();

            view_theory_label_00.textColor = resTextColor;
            view_theory_label_01.textColor = resTextColor;
            view_theory_label_02.textColor = resTextColor;
            view_theory_line.textColor = resTextColor;

            view_theory_label_00.invalidate();
            view_theory_label_01.invalidate();
            view_theory_label_02.invalidate();
            view_theory_line.invalidate();

            for (int i = 0; i < 4; i++) {
                view_theory_label_all[i].textColor = resTextColor;
                view_theory_label_fly_a[i].textColor = resTextColor;
                view_theory_label_rise_a[i].textColor = resTextColor;
                view_theory_label_fly_b[i].textColor = resTextColor;
                view_theory_label_rise_b[i].textColor = resTextColor;
                view_theory_label_deep[i].textColor = resTextColor;

                view_theory_label_all[i].invalidate();
                view_theory_label_fly_a[i].invalidate();
                view_theory_label_rise_a[i].invalidate();
                view_theory_label_fly_b[i].invalidate();
                view_theory_label_rise_b[i].invalidate();
                view_theory_label_deep[i].invalidate();
            }

        }

    }


    /**
     * Picks two four-digit numbers and builds every array that viewUpdater reads. Example: 4567 +
     * 1285 gives column sums [5, 7, 14, 12]. The units column gives carry 1 and digit 2. The tens
     * column gives carry 1 and digit 4. The hundreds column gives 7, plus a carry of 1 makes 8, so
     * carry 0 and digit 7. Entry [0][1] becomes 5, and res_c becomes [5, 8, 5, 2].
     */
    public void math_blacksmith() {
        random = new Random();
        // nextInt(8999) returns 0 to 8998, so each number lies in 1000 to 9998 and always has
        // exactly four digits. That is what the fixed substring indexes below rely on.
        firstNumber = random.nextInt(8999) + 1000;
        secondNumber = random.nextInt(8999) + 1000;
        sum = firstNumber + secondNumber;
        int[] work_c = new int[4];
        for (int i = 0; i < 4; i++) {
            // Reads character i of the decimal string as one digit and fills both digit arrays and
            // the raw column sums in one pass.
            res_a[i] = Integer.parseInt(String.valueOf(firstNumber).substring(i, i + 1));
            res_b[i] = Integer.parseInt(String.valueOf(secondNumber).substring(i, i + 1));
            work_c[i] = res_a[i] + res_b[i];
        }

        // The units column takes no carry in. Its sum is at most 9 + 9 = 18, so a sum of 10 or
        // more always has two characters, and character 1 is its units digit.
        if (work_c[3] < 10) {
            sub_res_c[3][0] = 0;
            sub_res_c[3][1] = work_c[3];
        } else {
            sub_res_c[3][0] = 1;
            sub_res_c[3][1] = Integer.parseInt(String.valueOf(work_c[3]).substring(1, 2));
        }

        // Walks the hundreds column (i = 2) and then the tens column (i = 1), right to left, so
        // that sub_res_c[i + 1][0] already holds the carry out of the column to the right.
        for  (int i = 2; i > 0; i--) {
            if (work_c[i] >= 10) {
                sub_res_c[i][0] = 1;
                sub_res_c[i][1] = Integer.parseInt(String.valueOf(work_c[i]).substring(1, 2));
            } else if ((work_c[i] < 10) && ((work_c[i] + sub_res_c[i + 1][0]) == 10)) {
                sub_res_c[i][0] = 1;
                sub_res_c[i][1] = 0;
            } else {
                sub_res_c[i][0] = 0;
                sub_res_c[i][1] = work_c[i];
            }
        }

        // The thousands column stores its raw sum, with no split into carry and digit.
        sub_res_c[0][1] = res_a[0] + res_b[0];

        res_c = new int[4];

        // The sum lies between 2000 and 19996. Below 10000 it has four characters, one per column.
        // Otherwise it has five, and the leading two go into res_c[0]. Example: 5678 + 4567 =
        // 10245 gives res_c = [10, 2, 4, 5]; 1234 + 2345 = 3579 gives [3, 5, 7, 9].
        if (sum < 10000) {
            res_c[0] = Integer.parseInt(String.valueOf(sum).substring(0, 1));
            for (int i = 1; i < 4; i++) {
                res_c[i] = Integer.parseInt(String.valueOf(sum).substring(i, i + 1));
            }
        } else {
            // With five characters, every later column reads one position further right, hence i +
            // 1 to i + 2.
            res_c[0] = Integer.parseInt(String.valueOf(sum).substring(0, 2));
            for (int i = 1; i < 4; i++) {
                res_c[i] = Integer.parseInt(String.valueOf(sum).substring(i + 1, i + 2));
            }
        }


    }

    /**
     * Sends the walkthrough back to step 1 and keeps the same numbers; it does not go back a
     * single step. The View argument is not read.
     */
    public void onLeft(View v) {
        stepCounter = 1;
        viewUpdater();
    }

    /**
     * Draws new numbers first, so that step 1 shows the new problem.
     */
    public void onNew(View v) {
        stepCounter = 1;
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Moves forward one step and wraps from step 8 back to step 1, so stepCounter stays within 1
     * to 8.
     */
    public void onRight(View v) {
        if (stepCounter < 8) {
            stepCounter++;
            viewUpdater();

        } else {
            stepCounter = 1;
            viewUpdater();
        }
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Each case only adds to what the earlier steps drew, apart from step 1, which clears
     * everything. Jumping to a step without passing through the ones before it would leave the
     * screen incomplete.
     */
    public void viewUpdater() {
        switch (stepCounter) {
            // Step 1 resets every view and shows the whole problem in the title view.
            case 1:
                labels_Cleaner();

                view_theory_title.drawUpdater(firstNumber, secondNumber, sum,
                        true, true, false);
                view_theory_title.invalidate();
                break;
            // Step 2 redraws the title with its third flag set and gives each column's view its
            // own two digits in mode 1.
            case 2:
                view_theory_title.drawUpdater(firstNumber, secondNumber, sum,
                        true, true, true);
                view_theory_title.invalidate();

                view_theory_label_all[0].drawUpdater(
                        res_a[0], res_b[0], 0, true, 1,
                        true, false);
                view_theory_label_all[1].drawUpdater(
                        res_a[1], res_b[1], 1, true, 1,
                        true, false);
                view_theory_label_all[2].drawUpdater(
                        res_a[2], res_b[2], 2, true, 1,
                        true, false);
                view_theory_label_all[3].drawUpdater(
                        res_a[3], res_b[3], 3, true, 1,
                        true, false);
                view_theory_label_all[0].invalidate();
                view_theory_label_all[1].invalidate();
                view_theory_label_all[2].invalidate();
                view_theory_label_all[3].invalidate();
                break;
            // Step 3 sets the column views to mode 2 and redraws the sub labels, which show
            // firstNumber and secondNumber.
            case 3:
                view_theory_label_all[0].drawUpdater(
                        res_a[0], res_b[0], 0, true, 2,
                        false, true);
                view_theory_label_all[1].drawUpdater(
                        res_a[1], res_b[1], 1, true, 2,
                        false, true);
                view_theory_label_all[2].drawUpdater(
                        res_a[2], res_b[2], 2, true, 2,
                        false, true);
                view_theory_label_all[3].drawUpdater(
                        res_a[3], res_b[3], 3, true, 2,
                        false, true);
                view_theory_label_all[0].invalidate();
                view_theory_label_all[1].invalidate();
                view_theory_label_all[2].invalidate();
                view_theory_label_all[3].invalidate();
                view_theory_label_00.drawUpdater(firstNumber, true, true);
                view_theory_label_01.drawUpdater(true, true, true);
                view_theory_label_02.drawUpdater(secondNumber, true, true);
                // The listener is attached to the translateAnimation field after drawUpdater, so
                // the dividing line is drawn only when that animation ends. setAnimationListener
                // keeps only one listener, so each pass through this case replaces the one before.
                view_theory_label_02.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_line.drawUpdater(true, true);
                        view_theory_line.invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view_theory_label_00.invalidate();
                view_theory_label_01.invalidate();
                view_theory_label_02.invalidate();
                break;
            // Step 4 hides the two number labels and puts every digit into the fly views in mode
            // 1. It then animates the units column only.
            case 4:
                view_theory_label_00.drawUpdater(firstNumber, false, false);
                view_theory_label_02.drawUpdater(secondNumber, false, false);
                view_theory_label_00.invalidate();
                view_theory_label_02.invalidate();

                for (int i = 0; i < 4; i++) {
                    view_theory_label_fly_a[i].drawUpdater(res_a[i], i, 1, 0);
                    view_theory_label_fly_b[i].drawUpdater(res_b[i], i, 1, 0);
                    view_theory_label_fly_a[i].invalidate();
                    view_theory_label_fly_b[i].invalidate();
                }

                // Column 3 is redrawn with last argument 1 and its rise views are shown, which
                // starts the units column. The other columns stay with last argument 0 until their
                // own step.
                view_theory_label_fly_a[3].drawUpdater(res_a[3], 3, 1, 1);
                view_theory_label_rise_a[3].drawUpdater(0, 3, true, true);
                view_theory_label_fly_b[3].drawUpdater(res_b[3], 3, 1, 1);
                view_theory_label_rise_b[3].drawUpdater(0, 3, true, true);


                // When the units animation ends, any carry appears on deep[2], above the tens
                // column, and deep[3] shows the units result digit. The units fly views are then
                // redrawn in mode 0.
                view_theory_label_fly_a[3].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (sub_res_c[3][0] != 0) {
                            view_theory_label_deep[2].drawUpdater(sub_res_c[3][0], 2, 1,2);
                            view_theory_label_deep[2].invalidate();
                        }
                        // Any animation still attached to deep[3] is cancelled before it is
                        // redrawn with the result digit.
                        view_theory_label_deep[3].clearAnimation();
                        view_theory_label_deep[3].drawUpdater(res_c[3], 3, 1,0);
                        view_theory_label_deep[3].invalidate();

                        view_theory_label_fly_a[3].drawUpdater(res_a[3], 3, 0, 0);
                        view_theory_label_fly_b[3].drawUpdater(res_b[3], 3, 0, 0);
                        view_theory_label_fly_a[3].invalidate();
                        view_theory_label_fly_b[3].invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                view_theory_label_fly_a[3].invalidate();
                view_theory_label_rise_a[3].invalidate();
                view_theory_label_fly_b[3].invalidate();
                view_theory_label_rise_b[3].invalidate();
                break;

            // Steps 5 to 7 repeat step 4 for columns 2, 1 and 0 in turn. Each step first redraws
            // the carry left by the column to its right in mode (2, 1).
            case 5:

                // The carry view is redrawn only when the units column carried. With no carry,
                // deep[2] stays empty until its result digit arrives.
                if (sub_res_c[3][0] != 0) {
                    view_theory_label_deep[2].drawUpdater(sub_res_c[3][0], 2, 2,1);
                    view_theory_label_deep[2].invalidate();
                }

                view_theory_label_fly_a[2].drawUpdater(res_a[2], 2, 1, 1);
                view_theory_label_rise_a[2].drawUpdater(0, 2, true, true);
                view_theory_label_fly_b[2].drawUpdater(res_b[2], 2, 1, 1);
                view_theory_label_rise_b[2].drawUpdater(0, 2, true, true);


                // deep[2] is reused for this column's result digit. That is why it is cleared
                // after the carry into this column has been shown, and why the carry out of this
                // column goes to deep[1].
                view_theory_label_fly_a[2].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (sub_res_c[2][0] != 0) {
                            view_theory_label_deep[1].drawUpdater(sub_res_c[2][0], 1, 1,2);
                            view_theory_label_deep[1].invalidate();
                        }
                        view_theory_label_deep[2].clearAnimation();
                        view_theory_label_deep[2].drawUpdater(res_c[2], 2, 1,0);
                        view_theory_label_deep[2].invalidate();

                        view_theory_label_fly_a[2].drawUpdater(res_a[2], 2, 0, 0);
                        view_theory_label_fly_b[2].drawUpdater(res_b[2], 2, 0, 0);
                        view_theory_label_fly_a[2].invalidate();
                        view_theory_label_fly_b[2].invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view_theory_label_fly_a[2].invalidate();
                view_theory_label_rise_a[2].invalidate();
                view_theory_label_fly_b[2].invalidate();
                view_theory_label_rise_b[2].invalidate();
                break;
            // Step 6 handles the tens column. Its carry out lands on deep[0], which step 7 shows
            // before the thousands column animates.
            case 6:
                if (sub_res_c[2][0] != 0) {
                    view_theory_label_deep[1].drawUpdater(sub_res_c[2][0], 1, 2,1);
                    view_theory_label_deep[1].invalidate();
                }

                view_theory_label_fly_a[1].drawUpdater(res_a[1], 1, 1, 1);
                view_theory_label_rise_a[1].drawUpdater(0, 1, true, true);
                view_theory_label_fly_b[1].drawUpdater(res_b[1], 1, 1, 1);
                view_theory_label_rise_b[1].drawUpdater(0, 1, true, true);


                view_theory_label_fly_a[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (sub_res_c[1][0] != 0) {
                            view_theory_label_deep[0].drawUpdater(sub_res_c[1][0], 0, 1,2);
                            view_theory_label_deep[0].invalidate();
                        }
                        view_theory_label_deep[1].clearAnimation();
                        view_theory_label_deep[1].drawUpdater(res_c[1], 1, 1,0);
                        view_theory_label_deep[1].invalidate();

                        view_theory_label_fly_a[1].drawUpdater(res_a[1], 1, 0, 0);
                        view_theory_label_fly_b[1].drawUpdater(res_b[1], 1, 0, 0);
                        view_theory_label_fly_a[1].invalidate();
                        view_theory_label_fly_b[1].invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view_theory_label_fly_a[1].invalidate();
                view_theory_label_rise_a[1].invalidate();
                view_theory_label_fly_b[1].invalidate();
                view_theory_label_rise_b[1].invalidate();
                break;
            // Step 7 handles the thousands column. It passes no carry on, because res_c[0] already
            // holds the whole leading part of the sum, which can be 10 to 19.
            case 7:

                if (sub_res_c[1][0] != 0) {
                    view_theory_label_deep[0].drawUpdater(sub_res_c[1][0], 0, 2,1);
                    view_theory_label_deep[0].invalidate();
                }

                view_theory_label_fly_a[0].drawUpdater(res_a[0], 0, 1, 1);
                view_theory_label_rise_a[0].drawUpdater(0, 0, true, true);
                view_theory_label_fly_b[0].drawUpdater(res_b[0], 0, 1, 1);
                view_theory_label_rise_b[0].drawUpdater(0, 0, true, true);


                view_theory_label_fly_a[0].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The carry view deep[0] is cancelled and redrawn as the leading result,
                        // which may have two digits.
                        view_theory_label_deep[0].clearAnimation();
                        view_theory_label_deep[0].drawUpdater(res_c[0], 0, 1,0);
                        view_theory_label_deep[0].invalidate();

                        view_theory_label_fly_a[0].drawUpdater(res_a[0], 0, 0, 0);
                        view_theory_label_fly_b[0].drawUpdater(res_b[0], 0, 0, 0);
                        view_theory_label_fly_a[0].invalidate();
                        view_theory_label_fly_b[0].invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view_theory_label_fly_a[0].invalidate();
                view_theory_label_rise_a[0].invalidate();
                view_theory_label_fly_b[0].invalidate();
                view_theory_label_rise_b[0].invalidate();
                break;

            // Step 8 hides the rise views of all columns and shows both numbers again on the sub
            // labels. The column results from steps 4 to 7 stay on screen.
            case 8:
                for (int i = 0; i < 4; i++) {
                    view_theory_label_rise_a[i].drawUpdater(0, 0, false, false);
                    view_theory_label_rise_b[i].drawUpdater(0, 0, false, false);
                    view_theory_label_rise_a[i].invalidate();
                    view_theory_label_rise_b[i].invalidate();
                }
                view_theory_label_00.drawUpdater(firstNumber, true, true);
                view_theory_label_01.drawUpdater(true, true, true);
                view_theory_label_02.drawUpdater(secondNumber, true, true);
                break;

        }
    }

    /**
     * Returns every animated view to its empty state so that step 1 starts from a blank board. The
     * column views receive the full numbers with mode 0, not single digits.
     */
    public void labels_Cleaner() {
        view_theory_title.clearAnimation();
        view_theory_title.invalidate();

        view_theory_line.drawUpdater(false, false);
        view_theory_line.invalidate();
        view_theory_label_all[0].drawUpdater(
                firstNumber, secondNumber, 0, true, 0,
                false, false);
        view_theory_label_all[1].drawUpdater(
                firstNumber, secondNumber, 1, true, 0,
                false, false);
        view_theory_label_all[2].drawUpdater(
                firstNumber, secondNumber, 2, true, 0,
                false, false);
        view_theory_label_all[3].drawUpdater(
                firstNumber, secondNumber, 3, true, 0,
                false, false);
        view_theory_label_all[0].invalidate();
        view_theory_label_all[1].invalidate();
        view_theory_label_all[2].invalidate();
        view_theory_label_all[3].invalidate();
        view_theory_label_00.drawUpdater(firstNumber, false, false);
        view_theory_label_01.drawUpdater(true, false, false);
        view_theory_label_02.drawUpdater(secondNumber, false, false);
        view_theory_label_00.invalidate();
        view_theory_label_01.invalidate();
        view_theory_label_02.invalidate();
        // Each view of every column is blanked with zero values, its animation is cancelled, and
        // it is then invalidated to redraw.
        for (int i = 0; i < 4; i++) {
            view_theory_label_fly_a[i].drawUpdater(0, 0, 0,0);
            view_theory_label_fly_a[i].clearAnimation();


            view_theory_label_rise_a[i].drawUpdater(0, 0, false, false);
            view_theory_label_rise_a[i].clearAnimation();
            view_theory_label_fly_b[i].drawUpdater(0, 0, 0,0);
            view_theory_label_fly_b[i].clearAnimation();
            view_theory_label_rise_b[i].drawUpdater(0, 0, false, false);
            view_theory_label_rise_b[i].clearAnimation();
            view_theory_label_deep[i].drawUpdater(0, 0, 0,0);
            view_theory_label_deep[i].clearAnimation();

            view_theory_label_fly_a[i].invalidate();
            view_theory_label_rise_a[i].invalidate();
            view_theory_label_fly_b[i].invalidate();
            view_theory_label_rise_b[i].invalidate();
            view_theory_label_deep[i].invalidate();
        }
    }
}
