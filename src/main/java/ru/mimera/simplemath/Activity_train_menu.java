/*
 * Menu for the training section that paints itself with the saved colour theme and opens
 * Activity_train_play_add or Activity_train_play_cut. onCreate inflates the layout, collects the
 * three buttons in the order of resButton, then calls ThemeUpdater, which reads the first colour
 * row from DB_settings and styles the background, title and buttons. When no colour row exists,
 * the layout's own look is kept.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_train_menu extends Activity {
    LinearLayout backLayout;
    TextView tvTitle;

    int resTopColor, resBotColor, resTextColor;

    Button[] button;
    int[] resButton;

    GradientDrawable gradientDrawable;
    ArrayList<HashMap<String,String>> colorConfig;

    Intent intent;

    DB_settings dbs;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_menu);

        // button[i] is looked up from resButton[i], so index 0 is R.id.id_menu_train_but_01.
        button = new Button[3];
        resButton = new int[] {
                R.id.id_menu_train_but_01,
                R.id.id_menu_train_but_02,
                R.id.id_menu_train_but_03
        };
        context = this;
        dbs = new DB_settings(context);

        backLayout = (LinearLayout) findViewById(R.id.backLayout_train_menu);
        tvTitle = (TextView) findViewById(R.id.id_menu_tv_01);

        for (int i = 0; i < 3; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }

        ThemeUpdater();
    }

    /**
     * Rereads the settings on every call, so calling it again picks up a changed theme. Colours
     * are decimal ARGB strings; Integer.parseInt throws on non-numeric values.
     */
    public void ThemeUpdater(){
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    resTopColor, resBotColor});
            // setBackground needs API 16; older devices get the flat top colour instead of the
            // gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            // Buttons 1 and 2 share this one drawable; button 0 gets a separate instance with the
            // same gradient, border and corners.
            for (int i = 1; i < 3; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    // Older devices get the flat bottom colour in place of the gradient.
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button[0].setBackground(gradientDrawable);
            } else {
                button[0].setBackgroundColor(resBotColor);
            }
            button[0].setTextColor(resTextColor);
        }
    }

    public void onStartAdd(View view) {
        intent = new Intent(context, Activity_train_play_add.class);
        startActivity(intent);
    }

    public void onStartCut(View view) {
        intent = new Intent(context, Activity_train_play_cut.class);
        startActivity(intent);
    }

    /**
     * Ends this screen and returns to the one that started it.
     */
    public void onBack (View view){
        finish();
    }
}
