/*
 * Robolectric walk-throughs of the players list and the test screen, reached the way a user gets
 * there: main menu, players list, a player's row, the test menu, then a test button. The static
 * helpers build each activity from the intent the previous screen started and assert its target
 * class first, so a wrong route fails at the step where it happens. Answers are entered through
 * the on-screen keypad array btManage. Results are checked both in the answer dialog and in the
 * player's counters and history rows stored by DB_chars.
 */
package ru.mimera.simplemath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlayerTestsTest {

    /** The players list as the main menu's test button opens it. */
    static Activity_test_players_list openPlayers() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // button3 is the menu's test button; the returned intent is then used to build the list,
        // so any extras it carries reach the new screen.
        menu.findViewById(R.id.button3).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_test_players_list.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_test_players_list.class, intent).setup().get();
    }

    static void newPlayer(Activity_test_players_list players, String name) {
        players.findViewById(R.id.id_btn_test_newPly).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog posted to the main looper, so the list refresh is done before
        // the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    static String row(ListView list, int position, int id) {
        // Builds the row view afresh from the adapter, with no view to reuse, and reads one
        // TextView by id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Opens the test screen for the first player through its row, the test menu and the given button. */
    static Activity_test_play openTest(int button) {
        Activity_test_players_list players = openPlayers();
        ListView list = players.findViewById(R.id.id_test_listView);
        // Clicks row 0, so callers must have created a player named Anna first; her name is
        // checked on the test menu.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(players).getNextStartedActivity();
        Activity_test_menu menu = Robolectric.buildActivity(Activity_test_menu.class, intent).setup().get();
        assertEquals("Anna", ((TextView) menu.findViewById(R.id.id_tvTest_name)).getText().toString());
        menu.findViewById(button).performClick();
        intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_test_play.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_test_play.class, intent).setup().get();
    }

    /** Types a number into the answer cells from the units leftwards. */
    static void typeAnswer(Activity_test_play play, int answer) {
        String digits = String.valueOf(answer);
        for (int i = digits.length() - 1; i >= 0; i--) {
            // Digit d is keypad button d, and the first digit typed lands in the rightmost cell,
            // so the number goes in units first. Example: 42 clicks btManage[2], then btManage[4].
            play.btManage[digits.charAt(i) - '0'].performClick();
        }
    }

    @Test
    public void newPlayerNeedsAName() {
        Activity_test_players_list players = openPlayers();
        newPlayer(players, "");
        assertEquals(players.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        // An empty name shows the empty toast and stores no player.
        assertEquals(0, new DB_chars(players).readChars().size());

        newPlayer(players, "Anna");
        ListView list = players.findViewById(R.id.id_test_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Anna", row(list, 0, R.id.textView61));
        // A new player has no test history, so the row's second text is no_tests.
        assertEquals(players.getString(R.string.no_tests), row(list, 0, R.id.textView62));
    }

    @Test
    public void longPressOpensStatisticsOrDeletesThePlayerWithItsHistory() {
        DB_chars db = new DB_chars(Robolectric.buildActivity(MainActivity.class).get());
        db.createChar("Anna");
        db.createChar("Boris");
        HashMap<String, String> check = new HashMap<>();
        check.put("Date", "01.01.2026 (10:00)");
        check.put("Sample", "1 + 1 = 2");
        check.put("rightSide", "1");
        // Gives Anna, id 1, one history row, so the test can check that deleting her removes it.
        db.addCharStats("1", check);
        Activity_test_players_list players = openPlayers();
        ListView list = players.findViewById(R.id.id_test_listView);
        // Lets the list lay out its rows so that getChildAt returns them for the long press.
        ShadowLooper.idleMainLooper();

        list.showContextMenuForChild(list.getChildAt(0));
        // Context menu item 0 opens Anna's statistics and passes her id as MAIN_ID.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent stats = shadowOf(players).getNextStartedActivity();
        assertEquals(Activity_stat_show.class.getName(), stats.getComponent().getClassName());
        assertEquals(1, stats.getIntExtra("MAIN_ID", 0));

        list.showContextMenuForChild(list.getChildAt(0));
        // Item 1 asks before deleting; the positive button removes Anna and her history, leaving
        // Boris as the only row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Boris", row(list, 0, R.id.textView61));
        assertEquals(1, db.readChars().size());
        assertEquals(0, db.getCharStat("1").size());
    }

    @Test
    public void rightAdditionIsRecorded() {
        new DB_chars(Robolectric.buildActivity(MainActivity.class).get()).createChar("Anna");
        Activity_test_play play = openTest(R.id.id_btn_test_add);
        // The operands are static fields the test screen sets when it shows an example, so the
        // expected sum is read after the screen opens.
        int sum = Activity_test_play.firstNumber + Activity_test_play.secondNumber;

        // Keypad 10 clears the cell just filled. Tapping attic cell 3 sends the next digit there
        // instead of the answer row, which leaves answer cell 5 empty.
        play.btManage[7].performClick();
        assertEquals("7", play.tvCellar[5].getText().toString());
        play.btManage[10].performClick();
        assertEquals("", play.tvCellar[5].getText().toString());
        play.lyAttic[3].performClick();
        play.btManage[1].performClick();
        assertEquals("1", play.tvAttic[3].getText().toString());
        assertEquals("", play.tvCellar[5].getText().toString());

        typeAnswer(play, sum);
        // Keypad 11 submits; a right answer shows the example with its sum and adds one to tests
        // and to good progress.
        play.btManage[11].performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(play.getString(R.string.right_answer), ((TextView) dialog.findViewById(R.id.textView34)).getText());
        String example = Activity_test_play.firstNumber + " + " + Activity_test_play.secondNumber + " = " + sum;
        assertEquals(example, ((TextView) dialog.findViewById(R.id.textView35)).getText().toString());

        DB_chars db = new DB_chars(play);
        HashMap<String, String> anna = db.getChar(1);
        assertEquals("1", anna.get("COLUMN_CHARNAME_TESTNUMS"));
        assertEquals("1", anna.get("COLUMN_CHARNAME_GOOD_PROGRESS"));
        assertEquals("0", anna.get("COLUMN_CHARNAME_BAD_PROGRESS"));
        ArrayList<HashMap<String, String>> history = db.getCharStat("1");
        assertEquals(1, history.size());
        assertEquals(example, history.get(0).get("Sample"));
        assertEquals("1", history.get(0).get("rightSide"));

        // button13 closes the result and starts a new example ending in "= ?" with empty answer
        // cells.
        dialog.findViewById(R.id.button13).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(play.tvSample.getText().toString().endsWith("= ?"));
        assertEquals("", play.tvCellar[5].getText().toString());
    }

    /**
     * The land qualifier runs this test with landscape resources, so the same steps are checked
     * against the landscape layout.
     */
    @Test
    @Config(qualifiers = "land")
    public void wrongSubtractionIsRecordedAndItsSolutionShown() {
        new DB_chars(Robolectric.buildActivity(MainActivity.class).get()).createChar("Anna");
        Activity_test_play play = openTest(R.id.id_btn_test_cut);
        int difference = Activity_test_play.firstNumber - Activity_test_play.secondNumber;

        // difference + 1 never equals the difference, so the answer is always wrong. A wrong
        // answer's text adds ", ", the not string and the typed number.
        typeAnswer(play, difference + 1);
        play.btManage[11].performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(play.getString(R.string.wrong_answer), ((TextView) dialog.findViewById(R.id.textView34)).getText());
        String example = Activity_test_play.firstNumber + " - " + Activity_test_play.secondNumber + " = " + difference;
        assertEquals(example + ", " + play.getString(R.string.not) + " " + (difference + 1),
                ((TextView) dialog.findViewById(R.id.textView35)).getText().toString());

        DB_chars db = new DB_chars(play);
        HashMap<String, String> anna = db.getChar(1);
        assertEquals("1", anna.get("COLUMN_CHARNAME_TESTNUMS"));
        assertEquals("0", anna.get("COLUMN_CHARNAME_GOOD_PROGRESS"));
        assertEquals("1", anna.get("COLUMN_CHARNAME_BAD_PROGRESS"));
        assertEquals("0", db.getCharStat("1").get(0).get("rightSide"));
        assertTrue(db.getCharStat("1").get(0).get("Sample").startsWith(example + ", "));

        // button14 shows the solution: the sample ends with the true difference, cell 5 holds its
        // units digit, and linearLayout7 stays hidden until button11 brings it back with a new
        // example.
        dialog.findViewById(R.id.button14).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(play.tvSample.getText().toString().endsWith("= " + difference));
        assertEquals(String.valueOf(difference % 10), play.tvCellar[5].getText().toString());
        assertEquals(View.GONE, play.findViewById(R.id.linearLayout7).getVisibility());
        play.findViewById(R.id.button11).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.linearLayout7).getVisibility());
        assertTrue(play.tvSample.getText().toString().endsWith("= ?"));
    }
}
