/*
 * Steps the theory walkthroughs for addition and subtraction, each opened from the theory menu,
 * through five examples. Every forward tap is followed by two seconds of main-looper idling, so
 * delayed UI work runs before the next check. At the end of each example, every deep label must be
 * shown and together they spell the result. Button26 then starts a new example: the step counter
 * returns to 1 and the operand pair changes. After the loop, button25 pressed two steps in
 * restarts the same example with the first label hidden.
 */
package ru.mimera.simplemath.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ru.mimera.simplemath.Activity_theory_menu;
import ru.mimera.simplemath.R;

@RunWith(RobolectricTestRunner.class)
public class TheoryTest {

    /** The walkthrough as the theory menu's button opens it. */
    static <T extends Activity> T open(int button, Class<T> walkthrough) {
        Activity_theory_menu menu = Robolectric.buildActivity(Activity_theory_menu.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(walkthrough.getName(), intent.getComponent().getClassName());
        // The class-name check fails early if the button opens another screen.
        return Robolectric.buildActivity(walkthrough, intent).setup().get();
    }

    static void right(Activity walkthrough) {
        walkthrough.findViewById(R.id.button27).performClick();
        // Button27 advances one step; idling the looper for two seconds lets posted and delayed
        // tasks finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static String result(View_theory_label_deep[] deep) {
        String digits = "";
        for (View_theory_label_deep label : deep) {
            // Each label must be visible (showSignal 1) before its text is appended.
            assertEquals(1, label.showSignal);
            digits += label.st_num;
        }
        return digits;
    }

    @Test
    public void additionEndsWithTheSumAndShowsTheUnitsCarry() {
        Activity_theory_add add = open(R.id.button6, Activity_theory_add.class);
        for (int example = 0; example < 5; example++) {
            int a = Activity_theory_add.firstNumber, b = Activity_theory_add.secondNumber;
            // Three taps move the counter from step 1 to step 4.
            for (int step = 2; step <= 4; step++) right(add);
            if (a % 10 + b % 10 > 9) {
                // A units carry, e.g. 7 + 5 = 12, shows up as "1" in deep label 2.
                assertEquals("1", add.view_theory_label_deep[2].st_num);
            }
            for (int step = 5; step <= 8; step++) right(add);
            // Seven taps in all bring the counter to 8, the final step.
            assertEquals(8, add.stepCounter);
            assertEquals(String.valueOf(a + b), result(add.view_theory_label_deep));

            add.findViewById(R.id.button26).performClick();
            assertEquals(1, add.stepCounter);
            // a * 10000 + b packs the pair into one int, so one assertion checks that at least one
            // operand changed while b stays below 10000.
            assertNotEquals(a * 10000 + b, Activity_theory_add.firstNumber * 10000 + Activity_theory_add.secondNumber);
        }
        right(add);
        right(add);
        int a = Activity_theory_add.firstNumber;
        add.findViewById(R.id.button25).performClick();
        assertEquals(1, add.stepCounter);
        assertEquals(a, Activity_theory_add.firstNumber);
        assertEquals(0, add.view_theory_label_all[0].showSignal);
    }

    @Test
    public void subtractionEndsWithTheDifferenceAndShowsTheUnitsBorrow() {
        Activity_theory_cut cut = open(R.id.button7, Activity_theory_cut.class);
        for (int example = 0; example < 5; example++) {
            int a = Activity_theory_cut.minuend, b = Activity_theory_cut.subtrahend;
            for (int step = 2; step <= 4; step++) right(cut);
            if (a % 10 < b % 10) {
                assertEquals(4, cut.stepCounter);
                // On a units borrow the walkthrough pauses at step 4, and fly label 3 shows the
                // units digit plus 10, e.g. 3 becomes "13".
                assertEquals(String.valueOf(a % 10 + 10), cut.view_theory_label_fly_a[3].st_num);
            }
            while (cut.stepCounter < 11) right(cut);
            // The difference is padded to four digits, e.g. 57 becomes "0057", since the deep
            // labels keep leading zeros here.
            assertEquals(String.format("%04d", a - b), result(cut.view_theory_label_deep));

            cut.findViewById(R.id.button26).performClick();
            assertEquals(1, cut.stepCounter);
            assertNotEquals(a * 10000 + b, Activity_theory_cut.minuend * 10000 + Activity_theory_cut.subtrahend);
        }
        right(cut);
        right(cut);
        int a = Activity_theory_cut.minuend;
        cut.findViewById(R.id.button25).performClick();
        assertEquals(1, cut.stepCounter);
        assertEquals(a, Activity_theory_cut.minuend);
        assertEquals(0, cut.view_theory_label_all[0].showSignal);
    }
}
