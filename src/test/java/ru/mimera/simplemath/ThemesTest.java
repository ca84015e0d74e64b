/*
 * Robolectric checks of the colour theme screens reached from the main menu: pinning a theme from
 * the list, deleting stored themes, and making a new theme with the seek bars and saving it under
 * a name. The list shows the basic theme at row 0, ahead of the themes stored in DB_settings.
 * Results are handed back by calling receiveResult on the calling activity, which makes it reload
 * its list or colours as it would on return.
 */
package ru.mimera.simplemath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    /** The theme list as the main menu's colour button opens it. */
    static Activity_color_list openList(MainActivity menu) {
        // imageView is the menu's colour button.
        menu.findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_color_list.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_color_list.class, intent).setup().get();
    }

    static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView82))
                .getText().toString();
    }

    @Test
    public void pickPinsAThemeAndTheBasicOneUnpinsIt() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entry 1 of the array is the text colour, the one the title takes when the theme is
        // picked.
        new DB_settings(menu).createColorConfig("Night", new int[] {0xFF000040, 0xFFFFFF00, 0xFF000000, 1, 2, 3});
        Activity_color_list themes = openList(menu);
        ListView list = themes.findViewById(R.id.listView_color_list5);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(themes.getString(R.string.Basic_theme), rowText(list, 0));
        assertEquals("Night", rowText(list, 1));

        // Row 1 is the stored theme; picking it pins it and recolours this screen's title at once.
        list.performItemClick(null, 1, 1);
        TextView title = themes.findViewById(R.id.textView_color_list77);
        assertEquals(0xFFFFFF00, title.getCurrentTextColor());
        themes.findViewById(R.id.button_color_list49).performClick();
        assertTrue(themes.isFinishing());
        // The menu applies the pinned theme when the list's result reaches it.
        shadowOf(menu).receiveResult(new Intent(menu, Activity_color_list.class), Activity.RESULT_CANCELED, null);
        assertEquals(0xFFFFFF00, ((TextView) menu.findViewById(R.id.textView)).getCurrentTextColor());

        // Row 0, the basic theme, unpins everything: the title returns to black, and
        // getColorConfig, which holds the pinned theme, comes back empty.
        list.performItemClick(null, 0, 0);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(0, new DB_settings(themes).getColorConfig().size());
    }

    @Test
    public void deleteRemovesAStoredThemeButNotTheBasicOne() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DB_settings(menu).createColorConfig("Night", new int[] {0xFF000040, 0xFFFFFF00, 0xFF000000, 1, 2, 3});
        Activity_color_list themes = openList(menu);
        ListView list = themes.findViewById(R.id.listView_color_list5);
        // Lays out the rows so that getChildAt finds them.
        ShadowLooper.idleMainLooper();

        list.showContextMenuForChild(list.getChildAt(0));
        // Context item 0 deletes; on the basic row it only shows a toast, and the list keeps both
        // rows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(themes.getString(R.string.no_del_base_theme), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());

        list.showContextMenuForChild(list.getChildAt(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, new DB_settings(themes).readColorConfigs().size());
    }

    @Test
    public void createStoresANamedThemeAndRefusesAnEmptyName() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity_color_list themes = openList(menu);
        themes.findViewById(R.id.button_color_list50).performClick();
        Intent intent = shadowOf(themes).getNextStartedActivity();
        assertEquals(Activity_color_create.class.getName(), intent.getComponent().getClassName());
        Activity_color_create maker = Robolectric.buildActivity(Activity_color_create.class, intent).setup().get();

        ((SeekBar) maker.findViewById(R.id.seekBar6)).setProgress(100);
        ((SeekBar) maker.findViewById(R.id.seekBar4)).setProgress(240);
        // With seekBar6 at 100 and seekBar4 at 240, both sample texts take the colour of hue 240
        // at full saturation and value.
        int text = Color.HSVToColor(new float[] {240, 1, 1});
        assertEquals(text, ((TextView) maker.findViewById(R.id.textView78)).getCurrentTextColor());
        assertEquals(text, ((TextView) maker.findViewById(R.id.textView14)).getCurrentTextColor());
        ((SeekBar) maker.findViewById(R.id.seekBar)).setProgress(120);
        // The expected top colour is hue 120 at saturation 0.54 and full value, the first colour
        // of the background gradient.
        int top = Color.HSVToColor(new float[] {120, 0.54f, 1});
        assertEquals(top, ((GradientDrawable) maker.findViewById(R.id.backLayout_theme_const).getBackground())
                .getColors()[0]);
        ((SeekBar) maker.findViewById(R.id.seekBar16)).setProgress(300);
        // seekBar16 sets the bad-marker colour, which the marker preview shows as its gradient's
        // second colour.
        int bad = Color.HSVToColor(new float[] {300, 1, 1});
        assertEquals(bad, ((GradientDrawable) maker.findViewById(R.id.id_lyt_mark_gd_bd).getBackground())
                .getColors()[1]);

        maker.findViewById(R.id.button51).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty name sets an error on the name field and stores nothing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(maker.getString(R.string.empty),
                ((EditText) dialog.findViewById(R.id.editText2)).getError().toString());
        assertEquals(0, new DB_settings(maker).readColorConfigs().size());

        maker.findViewById(R.id.button51).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText2)).setText("Sea");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A named save finishes the maker with RESULT_OK; handing that result to the list reloads
        // it with the new theme at row 1.
        assertTrue(maker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
        shadowOf(themes).receiveResult(intent, Activity.RESULT_OK, null);
        ListView list = themes.findViewById(R.id.listView_color_list5);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sea", rowText(list, 1));
        HashMap<String, String> stored = new DB_settings(maker).readColorConfigs().get(0);
        // Colours are stored as decimal strings of the signed ARGB int, so the expectations use
        // String.valueOf.
        assertEquals(String.valueOf(top), stored.get("CONFIG_COLOR_TOP"));
        assertEquals(String.valueOf(text), stored.get("CONFIG_COLOR_TEXT"));
        assertEquals(String.valueOf(bad), stored.get("COLUMN_COLOR_BAD_MARKER"));
    }

    @Test
    public void createStartsFromThePinnedTheme() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        DB_settings dbs = new DB_settings(menu);
        dbs.createColorConfig("Night", new int[] {0xFF3366CC, 0xFFFFFF00, 0xFF000000, 1, 2, 3});
        dbs.updateColorConfigStatus("1");
        Activity_color_list themes = openList(menu);
        themes.findViewById(R.id.button_color_list50).performClick();
        Activity_color_create maker = Robolectric.buildActivity(Activity_color_create.class,
                shadowOf(themes).getNextStartedActivity()).setup().get();

        int[] bars = {R.id.seekBar, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar6, R.id.seekBar9};
        int[] progress = {220, 75, 80, 60, 100, 0};
        // The maker's bars start from the pinned theme rather than from defaults; these progress
        // values are what that theme's colours set.
        for (int i = 0; i < bars.length; i++) {
            assertEquals(progress[i], ((SeekBar) maker.findViewById(bars[i])).getProgress());
        }
        assertEquals(0xFF000000, ((GradientDrawable) maker.findViewById(R.id.id_lyt_mark_gd_bd).getBackground())
                .getColors()[0]);

        maker.findViewById(R.id.button51).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText2)).setText("Copy");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Row 1 is the copy, stored after the pinned theme at row 0; saving with unchanged bars
        // keeps the three colours exactly.
        HashMap<String, String> stored = dbs.readColorConfigs().get(1);
        assertEquals(String.valueOf(0xFF3366CC), stored.get("CONFIG_COLOR_TOP"));
        assertEquals(String.valueOf(0xFFFFFF00), stored.get("CONFIG_COLOR_TEXT"));
        assertEquals(String.valueOf(0xFF000000), stored.get("CONFIG_COLOR_BOTTOM"));
    }
}
