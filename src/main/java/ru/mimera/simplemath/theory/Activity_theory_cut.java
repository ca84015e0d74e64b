/*
 * Shows a step-by-step walkthrough of column subtraction for two random four-digit numbers, drawn
 * on custom label views. math_blacksmith picks the numbers, and sampleUpdater splits them into
 * digit arrays, borrowed digits and result digits. viewUpdater then draws one stage per value of
 * stepCounter, which the navigation methods move forward, wrap or reset. Stages 4, 6 and 8 lower
 * entries of res_a in place to show borrows, so the walkthrough only stays consistent if every
 * pass starts at stage 1, where the digits are rebuilt. ThemeUpdater colours the buttons,
 * background and labels from the stored colour settings.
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

/**
 * Single activity that holds the numbers, the per-column digit arrays and every label view, and
 * moves through the walkthrough stages in viewUpdater.
 */
public class Activity_theory_cut extends Activity {
    /**
     * Static, so these three values are shared by every instance of this class in the process;
     * each onCreate overwrites minuend and subtrahend through math_blacksmith, and sampleUpdater
     * then derives difference from them.
     */
    static int minuend, subtrahend, difference;
    RelativeLayout backLayout;
    Button[] button = new Button[3];
    Button btBack;
    /**
     * Layout ids for the three buttons, in the same order as the button array that ThemeUpdater
     * styles.
     */
    int[] resButton = {R.id.button25, R.id.button26, R.id.button27};
    TextView tvTitle;
    Context context;
    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;
    int resTopColor, resBotColor, resTextColor;
    GradientDrawable gradientDrawable;
    Random random;
    int upper;
    /**
     * Index 0 holds the thousands digit and index 3 the units digit. res_a and res_b hold the
     * digits of minuend and subtrahend, sub_res_a holds the minuend digits after all borrows, and
     * res_c holds the digits of the difference.
     */
    int[] res_a = new int[4], sub_res_a = new int[4], res_b = new int[4], res_c = new int[4];
    /**
     * Each four-slot label array below is filled from the id array of matching position, so slot i
     * always draws digit column i.
     */
    View_theory_label_all[] view_theory_label_all = new View_theory_label_all[4];
    int[] labels_res = {R.id.view_add_lbl_00, R.id.view_add_lbl_01, R.id.view_add_lbl_02, R.id.view_add_lbl_03};
    int[] labels_res_up_up = {R.id.view_add_lbl_up_up_00, R.id.view_add_lbl_up_up_01, R.id.view_add_lbl_up_up_02,
            R.id.view_add_lbl_up_up_03};
    int[] labels_res_up_dn = {R.id.view_add_lbl_up_dn_00, R.id.view_add_lbl_up_dn_01, R.id.view_add_lbl_up_dn_02,
            R.id.view_add_lbl_up_dn_03};
    int[] labels_res_dn_up = {R.id.view_add_lbl_dn_up_00, R.id.view_add_lbl_dn_up_01, R.id.view_add_lbl_dn_up_02,
            R.id.view_add_lbl_dn_up_03};
    int[] labels_res_dn_dn = {R.id.view_add_lbl_dn_dn_00, R.id.view_add_lbl_dn_dn_01, R.id.view_add_lbl_dn_dn_02,
            R.id.view_add_lbl_dn_dn_03};
    int[] labels_res_deep = {R.id.view_add_lbl_deep_00, R.id.view_add_lbl_deep_01, R.id.view_add_lbl_deep_02,
            R.id.view_add_lbl_deep_03};
    /**
     * These label arrays are filled from the up_up, up_dn, dn_up, dn_dn and deep id arrays, in
     * that order.
     */
    View_theory_label_fly_a[] view_theory_label_fly_a = new View_theory_label_fly_a[4];
    View_theory_label_rise_a[] view_theory_label_rise_a = new View_theory_label_rise_a[4];
    View_theory_label_fly_b[] view_theory_label_fly_b = new View_theory_label_fly_b[4];
    View_theory_label_rise_b[] view_theory_label_rise_b = new View_theory_label_rise_b[4];
    View_theory_label_deep[] view_theory_label_deep = new View_theory_label_deep[4];
    View_theory_title view_theory_title;
    View_theory_label_00 view_theory_label_00;
    View_theory_label_01 view_theory_label_01;
    View_theory_label_02 view_theory_label_02;
    View_theory_line view_theory_line;
    /**
     * Current walkthrough stage, from 1 to 11. Stage 1 redraws everything from scratch, and
     * onRight wraps back to it after stage 11.
     */
    int stepCounter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the first method call on that view would then throw.
        setContentView(R.layout.activity_theory_view);
        context = this;

        // Colour settings come from this database helper, read once per ThemeUpdater call.
        dbs = new DB_settings(context);

        backLayout = findViewById(R.id.backLayout_theory_add);
        btBack = findViewById(R.id.button28);
        tvTitle = findViewById(R.id.textView100);
        tvTitle.setText(getString(R.string.subtract));
        for (int i = 0; i<3; i++) {
            button[i] = findViewById(resButton[i]);
        }

        view_theory_title = findViewById(R.id.view_add_title);
        // One pass fills all six label arrays for column i, so their slots stay aligned by column.
        for (int i = 0; i<4; i++) {
            view_theory_label_all[i] = findViewById(labels_res[i]);
            view_theory_label_fly_a[i] = findViewById(labels_res_up_up[i]);
            view_theory_label_rise_a[i] = findViewById(labels_res_up_dn[i]);
            view_theory_label_fly_b[i] = findViewById(labels_res_dn_up[i]);
            view_theory_label_rise_b[i] = findViewById(labels_res_dn_dn[i]);
            view_theory_label_deep[i] = findViewById(labels_res_deep[i]);
        }
        view_theory_label_00 = findViewById(R.id.view_add_lbl_sub_00);
        view_theory_label_01 = findViewById(R.id.view_add_lbl_sub_01);
        view_theory_label_02 = findViewById(R.id.view_add_lbl_sub_02);
        view_theory_line = findViewById(R.id.view_add_line);

        // Theme is applied first so the labels already hold the text colour before stage 1 draws
        // them; the numbers must exist before viewUpdater, because stage 1 splits them into
        // digits.
        ThemeUpdater();
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Only the first row of the colour config is used. If the config is empty, nothing is changed
     * and the views keep their layout colours.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        // Each stored value must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on any other text and on a missing (null) entry.
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            // Background runs from the top colour down to the bottom colour. View.setBackground
            // only exists from API 16 (JELLY_BEAN), so older devices get the plain top colour
            // instead.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            // One drawable is built here and set on all three buttons, with the gradient reversed,
            // a 2-pixel text-coloured border and rounded corners; older APIs fall back to the
            // bottom colour.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            for (int i = 0; i<3; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }

            // btBack gets its own drawable built with the same settings as the shared button
            // drawable.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            // The custom views draw their own text, so the colour is written to their textColor
            // field and each view is invalidated so it redraws with it.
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
     * Does not step back one stage; it restarts the walkthrough at stage 1 with the same numbers.
     */
    public void onLeft (View v) {
        stepCounter = 1;
        viewUpdater();
    }

    /**
     * Picks new numbers, then restarts at stage 1, which rebuilds the digit arrays from them.
     */
    public void onNew (View v) {
        stepCounter = 1;
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Moves to the next stage; after stage 11 it wraps to stage 1, which restores res_a from the
     * unchanged minuend.
     */
    public void onRight (View v) {
        if (stepCounter < 11) {
            stepCounter++;
            viewUpdater();
        } else {
            // Wrapping through stage 1 is needed because stages 4, 6 and 8 have already lowered
            // entries of res_a.
            stepCounter = 1;
            viewUpdater();
        }
    }

    /**
     * Closes the activity.
     */
    public void onBack (View v) {
        finish();
    }

    // Two four-digit numbers, the subtrahend never greater than the minuend
    public void math_blacksmith () {
        // nextInt(8999) gives 0 to 8998, so both numbers fall in 1000 to 9998 and always have
        // exactly four digits, which sampleUpdater depends on.
        random = new Random();
        minuend = random.nextInt(8999)+1000;

        subtrahend = random.nextInt(8999)+1000;

        // The subtrahend is redrawn until it is at most the minuend, so the difference is never
        // negative; for a minuend of 1000 this repeats until the draw is exactly 1000.
        do {
            subtrahend = random.nextInt(8999) + 1000;

        } while (subtrahend>minuend);
    }

    // Splits both numbers into digits and works out the column borrows
    public void sampleUpdater() {
        // Recomputed from the static fields each time stage 1 runs, so it always matches the
        // current pair.
        difference = minuend - subtrahend;
        for (int i = 0; i<4; i++) {
            // Takes the i-th character of the decimal string, so index 0 is the thousands digit;
            // this only works because both numbers have four digits.
            res_a[i] = Integer.parseInt(String.valueOf(minuend).substring(i, i + 1));
            // Starts as a copy of the minuend digit and is then adjusted in place by the borrow
            // pass below, while res_a keeps the plain digits.
            sub_res_a[i] = res_a[i];
            res_b[i] = Integer.parseInt(String.valueOf(subtrahend).substring(i, i + 1));
            // Raw column differences, which can be negative until the second borrow pass fixes
            // them.
            res_c[i] = res_a[i] - res_b[i];
        }
        // Works from units to thousands. A borrow adds 10 to this column and takes 1 from the
        // column to its left before that column is checked, so a borrow carries through zeros.
        // Example 5002 - 1234: units 2 < 4 gives 12 and makes the tens -1; tens -1 < 3 gives 9 and
        // makes the hundreds -1; hundreds -1 < 2 gives 9 and makes the thousands 4, giving 4, 9,
        // 9, 12.
        for (int i = 3; i>-1; i--) {
            if (sub_res_a[i] - res_b[i]<0) {
                sub_res_a[i] += 10;
                // For i = 0 this would index -1; that never happens because subtrahend ≤ minuend
                // means the thousands column never needs a borrow.
                sub_res_a[i-1] -= 1;
            }
        }
        // Same borrow pass applied to the column differences, which turns them into the digits of
        // difference. For 5002 - 1234 the raw 4, -2, -3, -2 becomes 3, 7, 6, 8, that is 3768.
        for (int i = 3; i>-1; i--) {
            if (res_c[i]<0) {
                res_c[i] += 10;
                res_c[i-1] -= 1;
            }
        }
    }

    /**
     * Draws the current stage. Stages 4, 6 and 8 change res_a and upper, and stages 5, 7 and 9
     * read those changes, so the stages must run in order from 1.
     */
    public void viewUpdater() {
        switch (stepCounter) {
            case 1:
                // Clearing runs before sampleUpdater, so the label_all reset draws with the res_a
                // digits that are still in place from the previous pass.
                labels_Cleaner();
                // Rebuilds res_a from minuend here, which undoes the borrow decrements of the last
                // pass.
                sampleUpdater();

                view_theory_title.drawUpdater(minuend, subtrahend, difference, false, true, false);
                view_theory_title.invalidate();
                break;

            case 2:
                // Same title call as stage 1 but with the last flag set.
                view_theory_title.drawUpdater(minuend, subtrahend, difference, false, true, true);
                view_theory_title.invalidate();

                // Column labels get the borrowed minuend digits in sub_res_a, not the plain
                // digits, paired with the subtrahend digits.
                view_theory_label_all[0].drawUpdater(sub_res_a[0], res_b[0], 0,false, 1, true, false);
                view_theory_label_all[1].drawUpdater(sub_res_a[1], res_b[1], 1,false, 1, true, false);
                view_theory_label_all[2].drawUpdater(sub_res_a[2], res_b[2], 2,false, 1, true, false);
                view_theory_label_all[3].drawUpdater(sub_res_a[3], res_b[3], 3,false, 1, true, false);
                view_theory_label_all[0].invalidate();
                view_theory_label_all[1].invalidate();
                view_theory_label_all[2].invalidate();
                view_theory_label_all[3].invalidate();
                break;
            case 3:
                // Column labels switch to the other mode with its final flag set; all four columns
                // are updated together.
                view_theory_label_all[0].drawUpdater(sub_res_a[0], res_b[0], 0,false, 2, false, true);
                view_theory_label_all[1].drawUpdater(sub_res_a[1], res_b[1], 1,false, 2, false, true);
                view_theory_label_all[2].drawUpdater(sub_res_a[2], res_b[2], 2,false, 2, false, true);
                view_theory_label_all[3].drawUpdater(sub_res_a[3], res_b[3], 3,false, 2, false, true);
                view_theory_label_all[0].invalidate();
                view_theory_label_all[1].invalidate();
                view_theory_label_all[2].invalidate();
                view_theory_label_all[3].invalidate();

                // Whole numbers are drawn in the three sub labels.
                view_theory_label_00.drawUpdater(minuend, true, true);
                view_theory_label_01.drawUpdater(false, true, true);
                view_theory_label_02.drawUpdater(subtrahend, true, true);
                // The line label is drawn only when the translate animation of the subtrahend
                // label ends, so it appears after that animation finishes.
                view_theory_label_02.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_line.drawUpdater(true, true);
                        view_theory_line.invalidate();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                view_theory_label_00.invalidate();
                view_theory_label_01.invalidate();
                view_theory_label_02.invalidate();
                break;

            case 4:
                // Redraws the whole-number labels with both flags false before the single digits
                // are shown.
                view_theory_label_00.drawUpdater(minuend, false, false);
                view_theory_label_02.drawUpdater(subtrahend, false, false);
                view_theory_label_00.invalidate();
                view_theory_label_02.invalidate();

                // Each column's minuend and subtrahend digit is drawn separately before any borrow
                // is shown.
                for (int i = 0; i<4; i++) {
                    view_theory_label_rise_a[i].drawUpdater(res_a[i], i, false, true);
                    view_theory_label_rise_b[i].drawUpdater(res_b[i], i, false, true);
                    view_theory_label_rise_a[i].invalidate();
                    view_theory_label_rise_b[i].invalidate();
                }
                // Units column needs a borrow: take one from the tens, passing it up through zeros
                if (res_a[3]-res_b[3] < 0) {
                    // Example 5002 - 1234: the units 2 < 4, so the tens goes from 0 to -1 and
                    // upper becomes 12, the units value shown after borrowing.
                    res_a[2] = res_a[2]-1;
                    upper = res_a[3]+10;

                    view_theory_label_fly_a[3].drawUpdater(upper, 3, 1, 3);
                    view_theory_label_fly_a[3].invalidate();

                    // Units slot of the rise row is redrawn with 0 while the borrowed value is
                    // shown in the fly label.
                    view_theory_label_rise_a[3].drawUpdater(0, 3, true, true);
                    view_theory_label_rise_a[3].invalidate();

                    // Tens was 0 and is now -1: it becomes 9 and the borrow passes on to the
                    // hundreds; in the example the hundreds also goes 0 to -1 to 9, and the
                    // thousands goes 5 to 4.
                    if (res_a[2]<0) {
                        res_a[2] = 9;
                        res_a[1]--;

                        // Only reached when both tens and hundreds were 0; the thousands digit is
                        // then redrawn with its lowered value.
                        if (res_a[1]<0) {
                            res_a[1] = 9;
                            res_a[0]--;
                            view_theory_label_rise_a[0].drawUpdater(res_a[0], 0, true, true);
                            view_theory_label_rise_a[0].invalidate();
                        }
                        view_theory_label_rise_a[1].drawUpdater(res_a[1], 1, true, true);
                        view_theory_label_rise_a[1].invalidate();
                    }
                    view_theory_label_rise_a[2].drawUpdater(res_a[2], 2, true, true);
                    view_theory_label_rise_a[2].invalidate();
                } else {
                    // No borrow, go straight to subtracting the column
                    stepCounter = 5;
                    // Calls itself with stage 5, so a single onRight press covers both stages; the
                    // next press then starts at stage 6.
                    viewUpdater();
                }
                break;
            case 5:
                // res_a[3] is never changed by stage 4, so this test gives the same answer as
                // there and upper still holds the units value from stage 4.
                if (res_a[3]-res_b[3] < 0) {
                    view_theory_label_fly_a[3].drawUpdater(upper, 3, 2, 2);
                    view_theory_label_fly_a[3].invalidate();
                } else {
                    view_theory_label_fly_a[3].drawUpdater(res_a[3], 3, 1, 1);
                    view_theory_label_fly_a[3].invalidate();

                    view_theory_label_rise_a[3].drawUpdater(0, 3, true, true);
                    view_theory_label_rise_a[3].invalidate();
                }
                // Moves the subtrahend units digit; the listener below is attached to this label's
                // translateAnimation.
                view_theory_label_fly_b[3].drawUpdater(res_b[3], 3, 1, 1);

                // When the animation starts, the source digit in the rise row is redrawn with 0;
                // when it ends, both fly labels are redrawn with their modes at 0 and the units
                // result digit res_c[3] is drawn in the deep row.
                view_theory_label_fly_b[3].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view_theory_label_rise_b[3].drawUpdater(0, 3, true, true);
                        view_theory_label_rise_b[3].invalidate();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_label_fly_a[3].drawUpdater(res_a[3], 3, 0, 0);
                        view_theory_label_fly_b[3].drawUpdater(res_b[3], 3, 0, 0);
                        view_theory_label_fly_a[3].invalidate();
                        view_theory_label_fly_b[3].invalidate();
                        view_theory_label_deep[3].drawUpdater(res_c[3], 3, 1, 0);
                        view_theory_label_deep[3].invalidate();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                view_theory_label_fly_b[3].invalidate();
                break;

            case 6:
                // Uses res_a[2] as lowered by stage 4, so a tens column that became 9 by carrying
                // a borrow never borrows again here.
                if (res_a[2]-res_b[2]<0) {
                    res_a[1]--;
                    upper = res_a[2]+10;

                    // Same borrow display as stage 4, one column to the left; upper is overwritten
                    // with the tens value plus 10.
                    view_theory_label_fly_a[2].drawUpdater(upper, 2, 1, 3);
                    view_theory_label_fly_a[2].invalidate();
                    view_theory_label_rise_a[2].drawUpdater(0, 2, true , true);
                    view_theory_label_rise_a[2].invalidate();

                    // Hundreds was 0: it becomes 9 and the borrow passes to the thousands, which
                    // is redrawn with its lowered value.
                    if (res_a[1]<0) {
                        res_a[1] = 9;
                        res_a[0]--;
                        view_theory_label_rise_a[0].drawUpdater(res_a[0], 0, true, true);
                        view_theory_label_rise_a[0].invalidate();
                    }
                    view_theory_label_rise_a[1].drawUpdater(res_a[1], 1, true, true);
                    view_theory_label_rise_a[1].invalidate();
                } else {
                    // No borrow in the tens column, so it goes straight to stage 7 in the same
                    // call.
                    stepCounter = 7;
                    viewUpdater();
                }
                break;
            case 7:
                // Mirrors stage 5 for the tens column, reading upper and res_a[2] as stage 6 left
                // them.
                if (res_a[2]-res_b[2] < 0) {
                    view_theory_label_fly_a[2].drawUpdater(upper, 2, 2, 2);
                    view_theory_label_fly_a[2].invalidate();
                } else {
                    view_theory_label_fly_a[2].drawUpdater(res_a[2], 2, 1, 1);
                    view_theory_label_fly_a[2].invalidate();

                    view_theory_label_rise_a[2].drawUpdater(0, 2, true, true);
                    view_theory_label_rise_a[2].invalidate();
                }
                // The tens result digit res_c[2] is drawn only in this label's animation-end
                // callback below.
                view_theory_label_fly_b[2].drawUpdater(res_b[2], 2, 1, 1);

                view_theory_label_fly_b[2].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view_theory_label_rise_b[2].drawUpdater(0, 2, true, true);
                        view_theory_label_rise_b[2].invalidate();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_label_fly_a[2].drawUpdater(res_a[2], 2, 0, 0);
                        view_theory_label_fly_b[2].drawUpdater(res_b[2], 2, 0, 0);
                        view_theory_label_fly_a[2].invalidate();
                        view_theory_label_fly_b[2].invalidate();
                        view_theory_label_deep[2].drawUpdater(res_c[2], 2, 1, 0);
                        view_theory_label_deep[2].invalidate();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                view_theory_label_fly_b[2].invalidate();
                break;

            case 8:
                // The hundreds test sees any decrement made by stages 4 or 6. Only the thousands
                // can take the borrow here, and it never goes below 0 because subtrahend ≤
                // minuend.
                if (res_a[1]-res_b[1]<0) {
                    res_a[0]--;
                    upper = res_a[1]+10;

                    view_theory_label_fly_a[1].drawUpdater(upper, 1, 1, 3);
                    view_theory_label_fly_a[1].invalidate();
                    view_theory_label_rise_a[1].drawUpdater(0, 1, true, true);
                    view_theory_label_rise_a[1].invalidate();
                    // Thousands digit is redrawn with its lowered value so the borrow is visible.
                    view_theory_label_rise_a[0].drawUpdater(res_a[0], 0, true, true);
                    view_theory_label_rise_a[0].invalidate();
                } else {
                    // No borrow in the hundreds, so it goes straight to stage 9 in the same call.
                    stepCounter = 9;
                    viewUpdater();
                }
                break;
            case 9:
                // Mirrors stage 5 for the hundreds column; the result digit res_c[1] is drawn when
                // the subtrahend label's animation ends.
                if (res_a[1]-res_b[1] < 0) {
                    view_theory_label_fly_a[1].drawUpdater(upper, 1, 2, 2);
                    view_theory_label_fly_a[1].invalidate();
                } else {
                    view_theory_label_fly_a[1].drawUpdater(res_a[1], 1, 1, 1);
                    view_theory_label_fly_a[1].invalidate();

                    view_theory_label_rise_a[1].drawUpdater(0, 1, true, true);
                    view_theory_label_rise_a[1].invalidate();
                }
                view_theory_label_fly_b[1].drawUpdater(res_b[1], 1, 1, 1);
                view_theory_label_fly_b[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view_theory_label_rise_b[1].drawUpdater(0, 1, true, true);
                        view_theory_label_rise_b[1].invalidate();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_label_fly_a[1].drawUpdater(res_a[1], 1, 0, 0);
                        view_theory_label_fly_b[1].drawUpdater(res_b[1], 1, 0, 0);
                        view_theory_label_fly_a[1].invalidate();
                        view_theory_label_fly_b[1].invalidate();
                        view_theory_label_deep[1].drawUpdater(res_c[1], 1, 1, 0);
                        view_theory_label_deep[1].invalidate();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                view_theory_label_fly_b[1].invalidate();
                break;

            case 10:
                // Thousands never needs a borrow, so there is no borrow check; res_a[0] already
                // includes every decrement passed up from lower columns.
                view_theory_label_fly_a[0].drawUpdater(res_a[0], 0, 1, 1);
                view_theory_label_fly_a[0].invalidate();
                view_theory_label_fly_b[0].drawUpdater(res_b[0], 0, 1, 1);
                // Both rise labels of the thousands column are redrawn with 0 as soon as the
                // animation starts, and res_c[0] is drawn in the deep row when it ends.
                view_theory_label_fly_b[0].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view_theory_label_rise_a[0].drawUpdater(0, 0, true, true);
                        view_theory_label_rise_b[0].drawUpdater(0, 0, true, true);
                        view_theory_label_rise_a[0].invalidate();
                        view_theory_label_rise_b[0].invalidate();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_label_fly_a[0].drawUpdater(res_a[0], 0, 0, 0);
                        view_theory_label_fly_b[0].drawUpdater(res_b[0], 0, 0, 0);
                        view_theory_label_fly_a[0].invalidate();
                        view_theory_label_fly_b[0].invalidate();
                        view_theory_label_deep[0].drawUpdater(res_c[0], 0, 1, 0);
                        view_theory_label_deep[0].invalidate();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                view_theory_label_fly_b[0].invalidate();
                break;

            case 11:
                // Redraws all rise labels with the same zero, false arguments labels_Cleaner uses,
                // leaving the result digits in the deep row as they are.
                for (int i=0; i<4; i++) {
                    view_theory_label_rise_a[i].drawUpdater(0, 0, false, false);
                    view_theory_label_rise_b[i].drawUpdater(0, 0, false, false);
                    view_theory_label_rise_a[i].invalidate();
                    view_theory_label_rise_b[i].invalidate();
                }
                // Repeats the stage 3 calls for the three whole-number labels, to show the full
                // example again next to the finished result.
                view_theory_label_00.drawUpdater(minuend, true, true);
                view_theory_label_01.drawUpdater(false, true, true);
                view_theory_label_02.drawUpdater(subtrahend, true, true);
                break;
        }
    }

    /**
     * Resets every label of the walkthrough and stops running animations; stage 1 calls it before
     * the digits are rebuilt.
     */
    public void labels_Cleaner() {
        view_theory_title.clearAnimation();
        view_theory_title.invalidate();

        view_theory_line.drawUpdater(false, false);
        view_theory_line.invalidate();

        // Uses whatever res_a and res_b hold at this moment; on the first call after onCreate
        // these arrays are still all zeros.
        view_theory_label_all[0].drawUpdater(res_a[0], res_b[0],0,false, 0, false, false);
        view_theory_label_all[1].drawUpdater(res_a[1], res_b[1],1,false, 0, false, false);
        view_theory_label_all[2].drawUpdater(res_a[2], res_b[2],2,false, 0, false, false);
        view_theory_label_all[3].drawUpdater(res_a[3], res_b[3],3,false, 0, false, false);
        view_theory_label_all[0].invalidate();
        view_theory_label_all[1].invalidate();
        view_theory_label_all[2].invalidate();
        view_theory_label_all[3].invalidate();

        view_theory_label_00.drawUpdater(minuend, false, false);
        view_theory_label_01.drawUpdater(false, false, false);
        view_theory_label_02.drawUpdater(subtrahend, false, false);
        view_theory_label_00.invalidate();
        view_theory_label_01.invalidate();
        view_theory_label_02.invalidate();

        // Fly and rise labels also have their animations cleared, so nothing left from a previous
        // pass keeps running into the new one.
        for (int i = 0; i<4; i++) {
            view_theory_label_fly_a[i].drawUpdater(0, 0, 0, 0);
            view_theory_label_fly_a[i].clearAnimation();
            view_theory_label_rise_a[i].drawUpdater(0, 0, false, false);
            view_theory_label_rise_a[i].clearAnimation();
            view_theory_label_fly_b[i].drawUpdater(0, 0, 0, 0);
            view_theory_label_fly_b[i].clearAnimation();
            view_theory_label_rise_b[i].drawUpdater(0, 0, false, false);
            view_theory_label_rise_b[i].clearAnimation();
            view_theory_label_deep[i].drawUpdater(0, 0, 0, 0);

            view_theory_label_fly_a[i].invalidate();
            view_theory_label_rise_a[i].invalidate();
            view_theory_label_fly_b[i].invalidate();
            view_theory_label_rise_b[i].invalidate();
            view_theory_label_deep[i].invalidate();
        }
    }
}
