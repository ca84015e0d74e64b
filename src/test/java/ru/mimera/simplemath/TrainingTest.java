/*
 * Drives the two written-arithmetic training screens under Robolectric, opening each from the
 * train menu's button and tapping its on-screen keys. The operand digit rows are read back from
 * their text views. The expected answer is then worked out column by column from right to left,
 * with carries or borrows. Each tapped cell's marker colour is checked: blue before its input,
 * green for a right digit and red for a wrong one. Key 10 first reveals the answer, then starts a
 * new example, and the landscape side choice is checked to carry from one training screen to the
 * other through the settings store.
 */
package ru.mimera.simplemath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /** The training as the train menu's button opens it. */
    static <T extends Activity> T open(int button, Class<T> training) {
        // The class-name assertion fails the test early if the button starts another screen, and
        // the captured intent is reused so the training starts exactly as the menu launched it.
        Activity_train_menu menu = Robolectric.buildActivity(Activity_train_menu.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(training.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(training, intent).setup().get();
    }

    static int[] digits(TextView[] row) {
        int[] digits = new int[5];
        for (int i = 0; i < 5; i++) {
            // Reads the five cells leftmost first; a blank or non-numeric cell throws
            // NumberFormatException, and the row must hold at least five views.
            digits[i] = Integer.parseInt(row[i].getText().toString());
        }
        return digits;
    }

    static int marker(LinearLayout cell) {
        // The marker is the second colour of the cell's gradient; the cast throws if the
        // background is not a GradientDrawable.
        return ((GradientDrawable) cell.getBackground()).getColors()[1];
    }

    /** Taps a digit and checks that its cell shows it, green when right and red when wrong. */
    static void type(Button[] keys, int digit, TextView tv, LinearLayout cell, boolean right) {
        // Keys are indexed by digit, so keys[0] to keys[9] are the digit keys.
        keys[digit].performClick();
        assertEquals(String.valueOf(digit), tv.getText().toString());
        assertEquals(right ? Color.GREEN : Color.RED, marker(cell));
    }

    @Test
    public void additionTakesTheSumWithItsCarries() {
        Activity_train_play_add add = open(R.id.id_menu_train_but_01, Activity_train_play_add.class);
        int[] a = digits(add.tvUp), b = digits(add.tvBot);
        // Before any input, the rightmost of the six answer cells is the one marked as awaiting a
        // digit.
        assertEquals(Color.BLUE, marker(add.lyCellar[5]));

        int units = (a[4] + b[4]) % 10;
        // (units + 1) % 10 always differs from units, e.g. units 9 gives 0. The step counter
        // staying at 1 shows that a wrong digit does not advance the exercise.
        type(add.btManage, (units + 1) % 10, add.tvCellar[5], add.lyCellar[5], false);
        assertEquals(1, add.stepCounter);
        int carry = 0;
        // Answer cell col + 1 is used because the answer row has an extra leftmost cell for a
        // final carry; e.g. 7 + 5 gives digit 2 and carry 1, whose attic cell over the next column
        // turns blue and takes 1.
        for (int col = 4; col >= 0; col--) {
            int sum = a[col] + b[col] + carry;
            type(add.btManage, sum % 10, add.tvCellar[col + 1], add.lyCellar[col + 1], true);
            carry = sum / 10;
            if (carry == 1 && col > 0) {
                assertEquals(Color.BLUE, marker(add.lyAttic[col - 1]));
                type(add.btManage, 1, add.tvAttic[col - 1], add.lyAttic[col - 1], true);
            }
        }
        if (carry == 1) {
            type(add.btManage, 1, add.tvCellar[0], add.lyCellar[0], true);
        }
        // The operands are static, so they are read from the class rather than the instance.
        int sum = Activity_train_play_add.firstNumber + Activity_train_play_add.secondNumber;

        // The first tap reveals the sum and relabels the key; the second clears the answer row and
        // restarts at step 1.
        add.btManage[10].performClick();
        assertEquals("OK", add.btManage[10].getText().toString());
        assertTrue(add.tvSample.getText().toString().endsWith("= " + sum));
        add.btManage[10].performClick();
        assertEquals("?", add.btManage[10].getText().toString());
        assertTrue(add.tvSample.getText().toString().endsWith("= ?"));
        assertEquals("", add.tvCellar[5].getText().toString());
        assertEquals(1, add.stepCounter);
    }

    @Test
    @Config(qualifiers = "land")
    public void subtractionTakesTheDifferenceWithItsBorrowsAndVisibleMarkers() {
        Activity_train_play_cut cut = open(R.id.id_menu_train_but_02, Activity_train_play_cut.class);
        int[] a = digits(cut.tvUp), b = digits(cut.tvBot);
        // Padding to five digits lines charAt(col) up with the five columns, e.g. 345 becomes
        // "00345".
        int difference = Activity_train_play_cut.minuend - Activity_train_play_cut.subtrahend;
        String padded = String.format("%05d", difference);

        // Only the first cell reached gets a wrong digit, so the red marker is checked once.
        boolean wrongTyped = false;
        int borrow = 0;
        for (int col = 4; col >= 0; col--) {
            // next is the borrow this column takes from its left neighbour, e.g. 3 - 8 - 0 is
            // negative, giving 1, and that borrow is typed as 1 in the attic cell over col - 1.
            int next = a[col] - b[col] - borrow < 0 ? 1 : 0;
            if (next == 1 && col > 0) {
                assertEquals(Color.BLUE, marker(cut.lyAttic[col - 1]));
                if (!wrongTyped) {
                    type(cut.btManage, 2, cut.tvAttic[col - 1], cut.lyAttic[col - 1], false);
                    wrongTyped = true;
                }
                type(cut.btManage, 1, cut.tvAttic[col - 1], cut.lyAttic[col - 1], true);
            }
            // Unlike addition, the answer cell index equals the column, since there is no extra
            // leftmost cell.
            assertEquals(Color.BLUE, marker(cut.lyCellar[col]));
            int digit = padded.charAt(col) - '0';
            if (!wrongTyped) {
                type(cut.btManage, (digit + 1) % 10, cut.tvCellar[col], cut.lyCellar[col], false);
                wrongTyped = true;
            }
            type(cut.btManage, digit, cut.tvCellar[col], cut.lyCellar[col], true);
            borrow = next;
        }

        // "?" shows a short difference without its leading zeros.
        int tries = 0;
        do {
            cut.btManage[10].performClick();
            cut.btManage[10].performClick();
        } while (Activity_train_play_cut.minuend - Activity_train_play_cut.subtrahend >= 10000 && ++tries < 500);
        difference = Activity_train_play_cut.minuend - Activity_train_play_cut.subtrahend;
        cut.btManage[10].performClick();
        String shown = "";
        // Blank leading cells add nothing, so the joined text equals the difference without
        // leading zeros, and cell 0 stays empty.
        for (TextView cell : cut.tvCellar) {
            shown += cell.getText();
        }
        assertEquals(String.valueOf(difference), shown);
        assertEquals("", cut.tvCellar[0].getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void sideButtonSwapsTheLandscapeLayoutAndKeepsTheChoice() {
        Activity_train_play_add add = open(R.id.id_menu_train_but_01, Activity_train_play_add.class);
        // The playing field is the answer cell's grandparent; its index among its siblings tells
        // which side it is on, 0 at first.
        ViewGroup field = (ViewGroup) add.lyCellar[0].getParent().getParent();
        assertEquals(0, ((ViewGroup) field.getParent()).indexOfChild(field));

        add.findViewById(R.id.id_play_train_otherHand).performClick();
        // The side button stores 1 as the field side; a freshly opened subtraction screen then
        // puts its field at index 1, so the choice persists.
        assertEquals(1, new DB_settings(add).getFieldSide());
        Activity_train_play_cut cut = open(R.id.id_menu_train_but_02, Activity_train_play_cut.class);
        field = (ViewGroup) cut.lyCellar[0].getParent().getParent();
        assertEquals(1, ((ViewGroup) field.getParent()).indexOfChild(field));
    }
}
