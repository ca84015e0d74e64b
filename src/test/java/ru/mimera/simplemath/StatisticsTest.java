/*
 * Robolectric checks of the statistics screens over a fixed history: the players list rows, one
 * player's history grouped by date, and the ways to clean a player's history or delete the player.
 * @Before seeds two players through DB_chars, so Anna is id 1 and Boris is id 2. Each test reaches
 * the screens from the main menu and builds each activity from the intent the previous one
 * started.
 */
package ru.mimera.simplemath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    DB_chars db;

    /** Anna (id 1) has three checks over two dates, one right and two wrong; Boris has none. */
    @Before
    public void players() {
        db = new DB_chars(Robolectric.buildActivity(MainActivity.class).get());
        db.createChar("Anna");
        db.createChar("Boris");
        // The first and third checks share a date string, so the history should group them
        // together even though a check with another date was stored between them.
        check("01.02.2026 (10:00)", "10000 + 20000 = 30000", "1");
        check("02.02.2026 (11:00)", "50000 - 10000 = 40000, not 040001", "0");
        check("01.02.2026 (10:00)", "10000 + 10000 = 20000, not 020001", "0");
        // Sets the stored counters that the list row shows, 3 tests and progress 1 / 2, apart from
        // the history rows themselves.
        db.updateChar(1, 3, 1, 2);
    }

    void check(String date, String sample, String right) {
        HashMap<String, String> check = new HashMap<>();
        check.put("Date", date);
        check.put("Sample", sample);
        check.put("rightSide", right);
        db.addCharStats("1", check);
    }

    /** The statistics' players list as the main menu's statistics button opens it. */
    static Activity_stat_players_list openPlayers() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.button4).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_stat_players_list.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_stat_players_list.class, intent).setup().get();
    }

    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView62))
                .getText().toString();
    }

    static Activity_stat_show openAnna(Activity_stat_players_list players) {
        ((ListView) players.findViewById(R.id.id_stat_listView)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(players).getNextStartedActivity();
        assertEquals(Activity_stat_show.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_stat_show.class, intent).setup().get();
    }

    @Test
    public void historyIsGroupedByDateWithWrongAnswersInTheBadMarkerColour() {
        DB_settings dbs = new DB_settings(Robolectric.buildActivity(MainActivity.class).get());
        // Array entry 1 is the text colour used for right answers and entry 5 the colour used for
        // wrong ones, as the checks at the end show.
        dbs.createColorConfig("Sea", new int[] {0xFF0000AA, 0xFF222222, 0xFF00AAFF, 1, 2, 0xFFAA00AA});
        dbs.updateColorConfigStatus("1");
        Activity_stat_players_list players = openPlayers();
        ListView list = players.findViewById(R.id.id_stat_listView);
        String counts = " 3, " + players.getString(R.string.progress) + " 1 / 2";
        assertEquals(players.getString(R.string.test_passed) + counts, row(list, 0));
        assertEquals(players.getString(R.string.no_tests), row(list, 1));

        Activity_stat_show stats = openAnna(players);
        assertEquals("Anna", ((TextView) stats.findViewById(R.id.textView_stat_show_58)).getText().toString());
        ExpandableListView history = stats.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = history.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        String passed = ", " + stats.getString(R.string.test_passed) + " ";
        String progress = ", " + stats.getString(R.string.progress) + " ";
        // Each header gives the date, the number of checks and right / wrong for that date. The
        // shared date has one right and one wrong, so it reads 2 and 1 / 1; the other date has one
        // wrong, so it reads 1 and 0 / 1.
        assertEquals("01.02.2026 (10:00)" + passed + 2 + progress + "1 / 1", group(adapter, history, 0));
        assertEquals("02.02.2026 (11:00)" + passed + 1 + progress + "0 / 1", group(adapter, history, 1));
        assertEquals(2, adapter.getChildrenCount(0));
        // Child views are made with no view to reuse; the right answer is drawn in the text colour
        // and the wrong one in the bad-marker colour.
        TextView right = (TextView) adapter.getChildView(0, 0, false, null, history);
        TextView wrong = (TextView) adapter.getChildView(0, 1, true, null, history);
        assertEquals("10000 + 20000 = 30000", right.getText().toString());
        assertEquals(0xFF222222, right.getCurrentTextColor());
        assertEquals("10000 + 10000 = 20000, not 020001", wrong.getText().toString());
        assertEquals(0xFFAA00AA, wrong.getCurrentTextColor());
    }

    static String group(ExpandableListAdapter adapter, ExpandableListView history, int position) {
        return ((TextView) adapter.getGroupView(position, false, null, history)).getText().toString();
    }

    @Test
    public void cleanFromTheStatsScreenAsksFirst() {
        Activity_stat_players_list players = openPlayers();
        Activity_stat_show stats = openAnna(players);
        ExpandableListView history = stats.findViewById(R.id.expandableListView);

        // button15 asks before cleaning, and button13 cancels and keeps all three rows.
        stats.findViewById(R.id.button15).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(stats.getString(R.string.clean_stat),
                ((TextView) ask.findViewById(R.id.id_tv_dialog_title)).getText().toString());
        ask.findViewById(R.id.button13).performClick();
        assertFalse(ask.isShowing());
        assertEquals(3, db.getCharStat("1").size());

        stats.findViewById(R.id.button15).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        // button14 confirms: the history list empties, the stored rows go, and the test count
        // returns to 0.
        ask.findViewById(R.id.button14).performClick();
        assertFalse(ask.isShowing());
        assertEquals(0, history.getExpandableListAdapter().getGroupCount());
        assertEquals(0, db.getCharStat("1").size());
        assertEquals("0", db.getChar(1).get("COLUMN_CHARNAME_TESTNUMS"));

        // Delivers the stats screen's result back to the list, which reloads and shows no_tests
        // for Anna.
        shadowOf(players).receiveResult(new Intent(players, Activity_stat_show.class), Activity.RESULT_CANCELED, null);
        assertEquals(players.getString(R.string.no_tests), row(players.findViewById(R.id.id_stat_listView), 0));
    }

    @Test
    public void longPressCleansOrDeletesAPlayer() {
        Activity_stat_players_list players = openPlayers();
        ListView list = players.findViewById(R.id.id_stat_listView);
        // Lays out the list so that getChildAt finds the rows.
        ShadowLooper.idleMainLooper();

        list.showContextMenuForChild(list.getChildAt(0));
        // Item 0 on Anna's row cleans her history once the confirm button is pressed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(players.getString(R.string.no_tests), row(list, 0));
        assertEquals(0, db.getCharStat("1").size());

        list.showContextMenuForChild(list.getChildAt(1));
        // Item 1 on Boris's row deletes him after confirmation, leaving Anna as the only player.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Anna", db.readChars().get(0).get("COLUMN_CHARNAME"));
    }

    @Test
    public void cleaningOrDeletingAMissingPlayerKeepsTheOthersHistory() {
        // Boris is deleted first, so the later clean and delete of id 2 act on a missing player,
        // and Anna's one new check must survive both.
        db.delChar(2);
        db.cleanStats(1);
        check("03.02.2026 (12:00)", "10000 + 20000 = 30000", "1");
        db.cleanStats(2);
        assertEquals(1, db.getCharStat("1").size());
        db.delChar(2);
        assertEquals(1, db.getCharStat("1").size());
    }
}
