/*
 * Shows the donation screen, where seven buttons each buy one item through StoreBilling and an
 * eighth closes the screen. onCreate binds the eight buttons by id in a fixed order, then
 * ThemeUpdater paints the background and buttons from the pinned colour theme in DB_settings.
 * onDonate relies on button index i, items[i] and the i-th entry of the stored count array all
 * naming the same item, so the three orders must change together.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mimera.simplemath.stubs.StoreBilling;

/**
 * Donations: one button for each of the seven items whose counts DB_settings keeps, in column
 * order; a paid purchase raises that item's count.
 */
public class Activity_bill_menu extends Activity {
    LinearLayout backLayout;
    TextView tvTitle;

    /**
     * Colours parsed from the pinned theme; they keep their default 0 when no theme is pinned.
     */
    int resTopColor, resBotColor, resTextColor;

    /**
     * Eight buttons in resButton order; indexes 0 to 6 line up with items, and index 7 is back.
     */
    Button[] button;
    int[] resButton;
    // Same order as the donat columns and getDonatList.
    String[] items = {
            DB_settings.COLUMN_DONAT_00,
            DB_settings.COLUMN_DONAT_01,
            DB_settings.COLUMN_DONAT_02,
            DB_settings.COLUMN_DONAT_03,
            DB_settings.COLUMN_DONAT_04,
            DB_settings.COLUMN_DONAT_05,
            DB_settings.COLUMN_DONAT_06
    };

    GradientDrawable gradientDrawable;
    ArrayList<HashMap<String,String>> colorConfig;

    DB_settings dbs;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_menu);

        // The seven donations, then back.
        button = new Button[8];
        resButton = new int[] {
                R.id.id_bill_but_01,
                R.id.id_bill_but_02,
                R.id.id_bill_but_05,
                R.id.id_bill_but_10,
                R.id.id_bill_but_20,
                R.id.id_bill_but_50,
                R.id.id_bill_but_100,
                R.id.id_bill_but_back
        };
        context = this;
        dbs = new DB_settings(context);

        backLayout = (LinearLayout) findViewById(R.id.backLayout_bill_menu);
        tvTitle = (TextView) findViewById(R.id.id_bill_tv_title);

        // The id list and the array must both hold eight entries, and this loop must run before
        // ThemeUpdater, which touches every button.
        for (int i = 0; i < 8; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }

        ThemeUpdater();
    }

    public void ThemeUpdater(){
        colorConfig = dbs.getColorConfig();
        // getColorConfig yields the pinned theme; with none pinned it is empty and the layout's
        // own colours stay. The values are decimal strings of signed ARGB ints, which parseInt
        // reads back.
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    resTopColor, resBotColor});
            // setBackground exists from API 16, so older devices get the flat top colour instead
            // of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            // Buttons get a reversed gradient, a 2 px outline in the text colour and rounded
            // corners, and one drawable object serves all eight.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            for (int i = 0; i < 8; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }
        }
    }

    public void onDonate(View view) {
        // The loop stops at items.length, which is 7, so the back button at index 7 never counts
        // as a donation. Example: the 100 button is button[6], so a paid click turns stored counts
        // of all zeros into {0,0,0,0,0,0,1}.
        for (int i = 0; i < items.length; i++) {
            if (view == button[i]) {
                if (StoreBilling.purchase(items[i])) {
                    // Reads the whole array, raises one entry and writes all seven back. An unpaid
                    // purchase stores nothing and only shows the not-paid toast.
                    int[] donatList = dbs.getDonatList();
                    donatList[i]++;
                    dbs.updateDonatList(donatList);
                    Toast.makeText(context, getString(R.string.thanks), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getString(R.string.not_paid), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void onBack (View view){
        finish();
    }
}
