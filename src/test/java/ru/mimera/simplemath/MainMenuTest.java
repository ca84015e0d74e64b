/*
 * Robolectric checks of the main menu and the donation screen: the pinned theme colouring the
 * menu, each menu button starting its screen, the two link dialogs going or cancelling, and
 * donation counts stored only after a paid purchase. StoreBilling.paid is static state that some
 * tests switch on, so the @After hook resets it before the next test. Tests that need stored data
 * write it through DB_settings or raw SQL before building the activity under test, since the
 * screens read the database in onCreate.
 */
package ru.mimera.simplemath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.mimera.simplemath.stubs.StoreBilling;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @After
    public void unpaid() {
        StoreBilling.paid = false;
    }

    @Test
    public void opensWithEightButtonsInThePinnedTheme() {
        DB_settings dbs = new DB_settings(Robolectric.buildActivity(MainActivity.class).get());
        // The second colour in the array is the theme's text colour, which is why the title and
        // buttons are expected in 0xFF123456. updateColorConfigStatus pins the theme so
        // MainActivity reads it when it starts.
        dbs.createColorConfig("mine", new int[] {0xFFFFFF00, 0xFF123456, 0xFF00FFFF, 1, 2, 3});
        dbs.updateColorConfigStatus("1");

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0xFF123456, ((TextView) menu.findViewById(R.id.textView)).getCurrentTextColor());
        // resButton lists the menu's button ids; every one must be visible and drawn in the text
        // colour.
        for (int id : menu.resButton) {
            Button button = menu.findViewById(id);
            assertTrue(button.isShown());
            assertEquals(0xFF123456, button.getCurrentTextColor());
        }
    }

    @Test
    public void buttonsStartTheirScreens() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.imageView};
        Class<?>[] screens = {Activity_theory_menu.class, Activity_train_menu.class,
                Activity_test_players_list.class, Activity_stat_players_list.class,
                Activity_bill_menu.class, Activity_color_list.class};
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own started screen, in order.
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void linkDialogsGoOrCancel() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.button16, R.id.button17};
        String[] titles = {menu.getString(R.string.dialog_advt_title), menu.getString(R.string.dialog_rate_title)};
        String[] addresses = {"https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=ru",
                "market://details?id=ru.mimera.simplemath"};
        for (int i = 0; i < 2; i++) {
            menu.findViewById(ids[i]).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.id_tv_dialog_title)).getText().toString());
            // button14 is the go button: it must start an ACTION_VIEW intent for the address and
            // dismiss the dialog. button13 cancels and starts nothing, so the next started
            // activity is null.
            dialog.findViewById(R.id.button14).performClick();
            Intent go = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, go.getAction());
            assertEquals(addresses[i], go.getDataString());
            assertFalse(dialog.isShowing());

            menu.findViewById(ids[i]).performClick();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(R.id.button13).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(null, shadowOf(menu).getNextStartedActivity());
        }
    }

    @Test
    public void linkDialogsCloseWhenNoAppOpensTheAddress() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. The test shows that the go button still closes the dialog when the
        // address cannot be opened.
        shadowOf(menu.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.button16, R.id.button17}) {
            menu.findViewById(id).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(R.id.button14).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void donationCountsOverAnOlderInstallsSettings() {
        // Builds a version 1 settings.db that holds only the colour table, before DB_settings
        // opens it.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("settings.db", 0, null);
        old.execSQL("create table configtablecolor (_id integer primary key autoincrement, colorsname text not null,"
                + " colorstatus text, colortop text, colortext text, colorbottom text, colorneutralmarker text,"
                + " colorgoodmarker text, colorbadmarker text);");
        old.setVersion(1);
        old.close();

        StoreBilling.paid = true;
        Activity_bill_menu bill = Robolectric.buildActivity(Activity_bill_menu.class).setup().get();
        // id_bill_but_100 is the seventh button, so a paid click raises only the last of the seven
        // counts, and field side still reads 0 over the old file.
        bill.findViewById(R.id.id_bill_but_100).performClick();
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 1}, new DB_settings(bill).getDonatList());
        assertEquals(0, new DB_settings(bill).getFieldSide());
    }

    @Test
    public void donationCountsOnlyWhenPaid() {
        Activity_bill_menu bill = Robolectric.buildActivity(Activity_bill_menu.class).setup().get();
        // While paid is false, the click shows the not-paid toast and the counts stay all zero.
        // Once paid, the 05 and 100 buttons raise entries 2 and 6.
        bill.findViewById(R.id.id_bill_but_05).performClick();
        assertEquals(bill.getString(R.string.not_paid), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[7], new DB_settings(bill).getDonatList());

        StoreBilling.paid = true;
        bill.findViewById(R.id.id_bill_but_05).performClick();
        bill.findViewById(R.id.id_bill_but_100).performClick();
        assertEquals(bill.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 1}, new DB_settings(bill).getDonatList());
    }
}
