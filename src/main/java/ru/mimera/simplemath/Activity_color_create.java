/*
 * Runs a theme editor screen in which HSV sliders set a top, a bottom and a text colour for a
 * gradient background, plus three mark colours (Ntl, Gd, Bd). Start values are hard-coded HSV
 * defaults; when DB_settings.getColorConfig() returns any row, the first row replaces the top,
 * bottom and text defaults, while the mark colours always start from their defaults. Each slider
 * listener writes one HSV component into shared fields, rebuilds that packed colour, and then
 * calls the redraw helpers, which build fresh GradientDrawables from those same fields. onSave
 * asks for a name and hands the six packed colours to DB_settings.createColorConfig before
 * finishing with RESULT_OK.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_color_create extends Activity{

    /**
     * Settings database helper, created in onCreate; it is read once there for the starting
     * colours and written once in onSave.
     */
    DB_settings dbc;
    /**
     * Rows returned by getColorConfig; only the first row is read, and only its three
     * CONFIG_COLOR_* keys, each parsed as a decimal int colour.
     */
    ArrayList<HashMap<String, String>> colorConfig;
    Intent intent;
    Context context;
    /**
     * Packed ARGB colours kept in step with the HSV fields below: every listener recomputes the
     * colour it changes right after storing the new component, and the redraw helpers and onSave
     * read only these packed values.
     */
    int resTopColor, resTextColor, resBotColor,
            res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color;
    int resTopSatColor, resTopVolColor, resTextSatColor, resTextVolColor, resBotSatColor, resBotVolColor,
    res_Mrk_Ntl_Sat_Color, res_Mrk_Ntl_Vol_Color, res_Mrk_Gd_Sat_Color, res_Mrk_Gd_Vol_Color,
            res_Mrk_Bd_Sat_Color, res_Mrk_Bd_Vol_Color;
    /**
     * Hues in degrees, taken straight from the hue sliders' integer progress, so they only ever
     * hold whole numbers after a slider moves.
     */
    float resTopHue, resTextHue, resBotHue,
            res_Mrk_Ntl_Hue, res_Mrk_Gd_Hue, res_Mrk_Bd_Hue;
    /**
     * Saturation and value as fractions from 0 to 1; each listener derives them as slider progress
     * divided by 100.
     */
    float resTopSat, resTopVol, resTextSat, resTextVol, resBotSat, resBotVol,
    res_Mrk_Ntl_Sat, res_Mrk_Ntl_Vol, res_Mrk_Gd_Sat, res_Mrk_Gd_Vol,
            res_Mrk_Bd_Sat, res_Mrk_Bd_Vol;
    /**
     * Nine fully saturated, full-value colour stops that form the rainbow track behind every hue
     * slider.
     */
    int[] resColors;
    Button button,
            btBack;
    LayoutInflater inflater;
    View dialogView;
    AlertDialog.Builder dialog;
    EditText et;
    String stSave, stEntName, stCancel, stEmpty;
    RelativeLayout backLayout;
    /**
     * Index-aligned with tvTitlesRes; onCreate and TextUpdater both loop over a hard-coded count
     * of 7, so both arrays must keep that length.
     */
    TextView[] tvTitles = new TextView[7];
    int[] tvTitlesRes = new int[] {R.id.textView78, R.id.textView79, R.id.textView80,
            R.id.textView81, R.id.textView6, R.id.textView7, R.id.textView8};
    /**
     * Index-aligned with tvMarksRes; the loops use a fixed count of 9, which must match the length
     * of both arrays.
     */
    TextView[] tvMarks = new TextView[9];
    int[] tvMarksRes = new int[] {R.id.textView3, R.id.textView4, R.id.textView5,
            R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12, R.id.textView13, R.id.textView14};
    /**
     * Mark sample layouts, three for each mark colour; marksUpdater paints all three layouts in
     * one group with the same drawable.
     */
    LinearLayout[] lytMarksNtl = new LinearLayout[3],
    lytMarksGd = new LinearLayout[3],
    lytMarksBd = new LinearLayout[3];
    int[] lytMarksNtlRes = new int[] {R.id.id_lyt_mark_ntrl_ntrl, R.id.id_lyt_mark_gd_ntrl, R.id.id_lyt_mark_bd_ntrl},
    lytMarksGdRes = new int[] {R.id.id_lyt_mark_ntrl_gd, R.id.id_lyt_mark_gd_gd, R.id.id_lyt_mark_bd_gd},
    lytMarksBdRes = new int[] {R.id.id_lyt_mark_ntrl_bd, R.id.id_lyt_mark_gd_bd, R.id.id_lyt_mark_bd_bd};
    SeekBar sbTopHue, sbTextHue, sbBotHue,
            sbTopSat, sbTopVol, sbTextSat, sbTextVol,
            sbBotSat, sbBotVol,
            sbMarkNtlHue, sbMarkGdHue, sbMarkBdHue,
            sbMarkNtlSat, sbMarkNtlVol, sbMarkGdSat, sbMarkGdVol, sbMarkBdSat, sbMarkBdVol;
    /**
     * gradientDrawable is scratch storage reused by several methods. Each use assigns a new
     * instance, so a view that already received one keeps its own drawable.
     */
    GradientDrawable gradientDrawable,
            gdTopSat, gdTopVol, gdTextSat, gdTextVol,
            gdBotSat, gdBotVol, gdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_create);

        // Kept so that onSave can build its AlertDialog from this activity.
        context = this;
        dbc = new DB_settings(context);

        button = (Button)findViewById(R.id.button51);
        btBack = (Button) findViewById(R.id.button61);
        backLayout = (RelativeLayout)findViewById(R.id.backLayout_theme_const);
        // The view arrays must be filled before TextUpdater and marksUpdater run below, because
        // both dereference every element.
        for (int i = 0; i < 7; i++) {
            tvTitles[i] = (TextView) findViewById(tvTitlesRes[i]);
        }
        for (int i = 0; i < 9; i++) {
            tvMarks[i] = (TextView) findViewById(tvMarksRes[i]);
        }
        for (int i = 0; i < 3; i++) {
            lytMarksNtl[i] = (LinearLayout) findViewById(lytMarksNtlRes[i]);
            lytMarksGd[i] = (LinearLayout) findViewById(lytMarksGdRes[i]);
            lytMarksBd[i] = (LinearLayout) findViewById(lytMarksBdRes[i]);
        }
        sbTopHue = (SeekBar)findViewById(R.id.seekBar); sbTopSat = (SeekBar)findViewById(R.id.seekBar2); sbTopVol = (SeekBar)findViewById(R.id.seekBar3);
        sbTextHue = (SeekBar)findViewById(R.id.seekBar4); sbTextSat = (SeekBar)findViewById(R.id.seekBar5); sbTextVol = (SeekBar)findViewById(R.id.seekBar6);
        sbBotHue = (SeekBar)findViewById(R.id.seekBar7); sbBotSat = (SeekBar)findViewById(R.id.seekBar8); sbBotVol = (SeekBar)findViewById(R.id.seekBar9);
        sbMarkNtlHue = (SeekBar)findViewById(R.id.seekBar10); sbMarkNtlSat = (SeekBar)findViewById(R.id.seekBar11); sbMarkNtlVol = (SeekBar)findViewById(R.id.seekBar12);
        sbMarkGdHue = (SeekBar)findViewById(R.id.seekBar13); sbMarkGdSat = (SeekBar)findViewById(R.id.seekBar14); sbMarkGdVol = (SeekBar)findViewById(R.id.seekBar15);
        sbMarkBdHue = (SeekBar)findViewById(R.id.seekBar16); sbMarkBdSat = (SeekBar)findViewById(R.id.seekBar17); sbMarkBdVol = (SeekBar)findViewById(R.id.seekBar18);

        // Dialog strings are fetched once here so that onSave and its click listener can use them
        // directly.
        stSave = getString(R.string.save); stEntName = getString(R.string.theme_crt_new); stCancel = getString(R.string.cancel);
        stEmpty = getString(R.string.empty);

        // Здесь начальные цвета
        resTopHue = 37; resTopSat = 0.54f; resTopVol = 1;
        // A value of 0 gives black whatever the hue and saturation, so the default text colour is
        // black.
        resTextHue = 0; resTextSat = 1; resTextVol = 0;
        resBotHue = 37; resBotSat = 0.13f; resBotVol = 1;
        // The defaults are turned into packed colours up front, so all three colours are valid
        // even when no saved row exists.
        resTopColor = Color.HSVToColor(new float[]{resTopHue, resTopSat, resTopVol});
        resTextColor = Color.HSVToColor(new float[]{resTextHue, resTextSat, resTextVol});
        resBotColor = Color.HSVToColor(new float[]{resBotHue, resBotSat, resBotVol});
        colorConfig = dbc.getColorConfig();
        // With an empty list the hard-coded defaults stay. A missing key or a non-numeric value
        // makes Integer.parseInt throw a NumberFormatException, which crashes onCreate.
        if (colorConfig.size()>0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP")); //  Из БД
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM")); //  Из БД
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT")); //  Из БД
            // The saved colours are converted back to HSV so the sliders can be positioned from
            // them; for example, a stored pure red converts to {0, 1, 1}. The same array is reused
            // for all three conversions because each component is copied out at once.
            float[] hsv = new float[3];
            Color.colorToHSV(resTopColor, hsv); resTopHue = hsv[0]; resTopSat = hsv[1]; resTopVol = hsv[2];
            Color.colorToHSV(resTextColor, hsv); resTextHue = hsv[0]; resTextSat = hsv[1]; resTextVol = hsv[2];
            Color.colorToHSV(resBotColor, hsv); resBotHue = hsv[0]; resBotSat = hsv[1]; resBotVol = hsv[2];
            // TextUpdater also calls backgroundUpdater and marksUpdater. The mark colours are
            // still 0 (transparent) at this point, so the loop further down repaints the marks
            // once those colours are set.
            TextUpdater();
        }

        // The mark colours are never read from the database; they always start at hues 240, 120
        // and 0 with full saturation and value.
        res_Mrk_Ntl_Hue = 240; res_Mrk_Ntl_Sat = 1; res_Mrk_Ntl_Vol = 1;
        res_Mrk_Ntl_Color = Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, res_Mrk_Ntl_Sat, res_Mrk_Ntl_Vol});
        res_Mrk_Gd_Hue = 120; res_Mrk_Gd_Sat = 1; res_Mrk_Gd_Vol = 1;
        res_Mrk_Gd_Color = Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, res_Mrk_Gd_Sat, res_Mrk_Gd_Vol});
        res_Mrk_Bd_Hue = 0; res_Mrk_Bd_Sat = 1; res_Mrk_Bd_Vol = 1;
        res_Mrk_Bd_Color = Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, res_Mrk_Bd_Sat, res_Mrk_Bd_Vol});
        for (int i = 0; i < 3; i++) {
            marksUpdater(i);
        }
        // Здесь начальные цвета

        float hue = 0;
        resColors = new int[9];
        for (int i = 0; i < 9; i++) {
            resColors[i] = Color.HSVToColor(new float[]{hue, 1f, 1f});
            hue += 45;
        }
        // One drawable instance is shared as the background of all six hue sliders, with rounded
        // corners and a black border.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, resColors);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(2, Color.BLACK);
        // View.setBackground exists only from API 16. On older devices the sliders get no styled
        // tracks, and because the setProgress calls also sit inside this block, they keep their
        // layout positions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sbTopHue.setBackground(gradientDrawable);
            // Здесь начальные положения бегунков
            sbTopHue.setProgress(Math.round(resTopHue)); sbTopSat.setProgress(Math.round(resTopSat * 100)); sbTopVol.setProgress(Math.round(resTopVol * 100));
            sbTextHue.setBackground(gradientDrawable);
            sbTextHue.setProgress(Math.round(resTextHue)); sbTextSat.setProgress(Math.round(resTextSat * 100)); sbTextVol.setProgress(Math.round(resTextVol * 100));
            sbBotHue.setBackground(gradientDrawable);
            sbBotHue.setProgress(Math.round(resBotHue)); sbBotSat.setProgress(Math.round(resBotSat * 100)); sbBotVol.setProgress(Math.round(resBotVol * 100));

            sbMarkNtlHue.setBackground(gradientDrawable);
            // These hard-coded positions must match the mark defaults set above (hues 240, 120 and
            // 0, saturation and value 1).
            sbMarkNtlHue.setProgress(240); sbMarkNtlSat.setProgress(100); sbMarkNtlVol.setProgress(100);
            sbMarkGdHue.setBackground(gradientDrawable);
            sbMarkGdHue.setProgress(120); sbMarkGdSat.setProgress(100); sbMarkGdVol.setProgress(100);
            sbMarkBdHue.setBackground(gradientDrawable);
            sbMarkBdHue.setProgress(0); sbMarkBdSat.setProgress(100); sbMarkBdVol.setProgress(100);
            // Здесь начальные положения бегунков
        }
        // Paints the saturation and value tracks of every slider group using the current hues.
        barsLightUpdater();

        // A hue change also recolours the saturation and value tracks, which is why this handler,
        // unlike the top saturation and value handlers, calls barsLightUpdater.
        sbTopHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resTopHue = progress;
                resTopColor = Color.HSVToColor(new float[]{resTopHue, resTopSat, resTopVol});
                backgroundUpdater();
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        sbTopSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The cast to float comes before the division. Integer division would give 0 for
                // every progress below 100, while this way progress 54 becomes 0.54.
                resTopSat = (float)progress/100;
                resTopColor = Color.HSVToColor(new float[]{resTopHue, resTopSat, resTopVol});
                backgroundUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        sbTopVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resTopVol = (float) progress/100;
                resTopColor = Color.HSVToColor(new float[]{resTopHue, resTopSat, resTopVol});
                backgroundUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // TextUpdater recolours the labels and also redraws the button and mark borders, which are
        // stroked in the text colour.
        sbTextHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resTextHue = progress;
                resTextColor = Color.HSVToColor(new float[]{resTextHue, resTextSat, resTextVol});
                TextUpdater();
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        sbTextSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resTextSat = (float) progress/100;
                resTextColor = Color.HSVToColor(new float[]{resTextHue, resTextSat, resTextVol});
                TextUpdater();
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        sbTextVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resTextVol = (float) progress/100;
                resTextColor = Color.HSVToColor(new float[]{resTextHue, resTextSat, resTextVol});
                TextUpdater();
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // The mark samples start their gradient from the bottom colour, so all three groups are
        // redrawn along with the background.
        sbBotHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resBotHue = progress;
                resBotColor = Color.HSVToColor(new float[]{resBotHue, resBotSat, resBotVol});
                for (int i = 0; i < 3; i++) {
                    marksUpdater(i);
                }
                backgroundUpdater();
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Only the hue feeds the track colours, so this handler skips barsLightUpdater.
        sbBotSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resBotSat = (float) progress/100;
                resBotColor = Color.HSVToColor(new float[]{resBotHue, resBotSat, resBotVol});
                for (int i = 0; i < 3; i++) {
                    marksUpdater(i);
                }
                backgroundUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        sbBotVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                resBotVol = (float) progress/100;
                resBotColor = Color.HSVToColor(new float[]{resBotHue, resBotSat, resBotVol});
                for (int i = 0; i < 3; i++) {
                    marksUpdater(i);
                }
                backgroundUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Only the Ntl group (mode 0) is redrawn. barsLightUpdater follows because this hue sets
        // the colours of the Ntl saturation and value tracks.
        sbMarkNtlHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Ntl_Hue = progress;
                res_Mrk_Ntl_Color = Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, res_Mrk_Ntl_Sat, res_Mrk_Ntl_Vol});
                marksUpdater(0);
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The Ntl saturation sets only the packed Ntl colour, so just group 0 is redrawn.
        sbMarkNtlSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Ntl_Sat = (float) progress/100;
                res_Mrk_Ntl_Color = Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, res_Mrk_Ntl_Sat, res_Mrk_Ntl_Vol});
                marksUpdater(0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbMarkNtlVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Ntl_Vol = (float) progress/100;
                res_Mrk_Ntl_Color = Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, res_Mrk_Ntl_Sat, res_Mrk_Ntl_Vol});
                marksUpdater(0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pattern as the Ntl hue handler, but for the Gd group (mode 1).
        sbMarkGdHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Gd_Hue = progress;
                res_Mrk_Gd_Color = Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, res_Mrk_Gd_Sat, res_Mrk_Gd_Vol});
                marksUpdater(1);
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbMarkGdSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Gd_Sat = (float) progress/100;
                res_Mrk_Gd_Color = Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, res_Mrk_Gd_Sat, res_Mrk_Gd_Vol});
                marksUpdater(1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbMarkGdVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Gd_Vol = (float) progress/100;
                res_Mrk_Gd_Color = Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, res_Mrk_Gd_Sat, res_Mrk_Gd_Vol});
                marksUpdater(1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pattern as the Ntl hue handler, but for the Bd group (mode 2).
        sbMarkBdHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Bd_Hue = progress;
                res_Mrk_Bd_Color = Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, res_Mrk_Bd_Sat, res_Mrk_Bd_Vol});
                marksUpdater(2);
                barsLightUpdater();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbMarkBdSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Bd_Sat = (float) progress/100;
                res_Mrk_Bd_Color = Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, res_Mrk_Bd_Sat, res_Mrk_Bd_Vol});
                marksUpdater(2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbMarkBdVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                res_Mrk_Bd_Vol = (float) progress/100;
                res_Mrk_Bd_Color = Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, res_Mrk_Bd_Sat, res_Mrk_Bd_Vol});
                marksUpdater(2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Finishes without calling setResult, so the calling activity receives the default
     * RESULT_CANCELED.
     */
    public void onBack(View v){ finish(); }

    /**
     * Repaints the screen background from top to bottom with the top and bottom colours. Each of
     * the two buttons gets its own drawable built from the same colour array in BOTTOM_TOP
     * orientation, so the top colour appears at the button's bottom edge, with a 2-pixel border in
     * the text colour.
     */
    public void backgroundUpdater(){
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {resTopColor, resBotColor});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) button.setBackground(gradientDrawable);
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btBack.setBackground(gradientDrawable);
    }

    /**
     * Applies the text colour to all 7 titles, all 9 mark labels and both buttons. It then redraws
     * the backgrounds and the marks, because their borders use the text colour as well.
     */
    public void TextUpdater(){
        for (int i = 0; i < 7; i++) {
            tvTitles[i].setTextColor(resTextColor);
        }
        for (int i = 0; i < 9; i++) {
            tvMarks[i].setTextColor(resTextColor);
        }
        button.setTextColor(resTextColor);
        btBack.setTextColor(resTextColor);
        // The button and mark borders are drawn in the text colour too.
        backgroundUpdater();
        for (int i = 0; i < 3; i++) {
            marksUpdater(i);
        }
    }

    /**
     * Mode 0, 1 or 2 selects the Ntl, Gd or Bd group; any other value falls through the switch and
     * changes nothing. The gradient runs from the bottom colour at the top to the mark colour at
     * the bottom, with a 1-pixel border in the text colour and a 3-pixel corner radius.
     */
    public void marksUpdater(int mode){
        switch (mode) {
            case 0:
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Ntl_Color});
                gradientDrawable.setStroke(1, resTextColor);
                gradientDrawable.setCornerRadius(3);
                for (int i = 0; i < 3; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lytMarksNtl[i].setBackground(gradientDrawable);
                    }
                }
                break;
            case 1:
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Gd_Color});
                gradientDrawable.setStroke(1, resTextColor);
                gradientDrawable.setCornerRadius(3);
                for (int i = 0; i < 3; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lytMarksGd[i].setBackground(gradientDrawable);
                    }
                }
                break;
            case 2:
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Bd_Color});
                gradientDrawable.setStroke(1, resTextColor);
                gradientDrawable.setCornerRadius(3);
                for (int i = 0; i < 3; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lytMarksBd[i].setBackground(gradientDrawable);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the saturation and value tracks for all six slider groups. Each track depends only
     * on its group's hue: the saturation track runs from (hue, 0, 1), which is white, to (hue, 1,
     * 1), and the value track runs from (hue, 1, 0), which is black, to (hue, 1, 1). For hue 120,
     * both tracks end at pure green 0xFF00FF00.
     */
    public void barsLightUpdater(){
        resTopSatColor = Color.HSVToColor(new float[]{resTopHue, 0, 1});
        gdTopSat = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{resTopHue, 0, 1}), Color.HSVToColor(new float[]{resTopHue, 1, 1})});
        gdTopSat.setStroke(2, Color.BLACK); gdTopSat.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbTopSat.setBackground(gdTopSat); }
        resTopVolColor = Color.HSVToColor(new float[]{resTopHue, 1, 0});
        gdTopVol = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{resTopHue, 1, 0}), Color.HSVToColor(new float[]{resTopHue, 1, 1})});
        gdTopVol.setStroke(2, Color.BLACK); gdTopVol.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbTopVol.setBackground(gdTopVol); }

        resTextSatColor = Color.HSVToColor(new float[]{resTextHue, 0, 1});
        gdTextSat = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{resTextHue, 0, 1}), Color.HSVToColor(new float[]{resTextHue, 1, 1})});
        gdTextSat.setStroke(2, Color.BLACK); gdTextSat.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbTextSat.setBackground(gdTextSat); }
        resTextVolColor = Color.HSVToColor(new float[]{resTextHue, 1, 0});
        gdTextVol = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{resTextHue, 1, 0}), Color.HSVToColor(new float[]{resTextHue, 1, 1})});
        gdTextVol.setStroke(2, Color.BLACK); gdTextVol.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbTextVol.setBackground(gdTextVol); }

        resBotSatColor = Color.HSVToColor(new float[]{resBotHue, 0, 1});
        gdBotSat = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{resBotHue, 0, 1}), Color.HSVToColor(new float[]{resBotHue, 1, 1})});
        gdBotSat.setStroke(2, Color.BLACK); gdBotSat.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbBotSat.setBackground(gdBotSat); }
        resBotVolColor = Color.HSVToColor(new float[]{resBotHue, 1, 0});
        gdBotVol = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{resBotHue, 1, 0}), Color.HSVToColor(new float[]{resBotHue, 1, 1})});
        gdBotVol.setStroke(2, Color.BLACK); gdBotVol.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbBotVol.setBackground(gdBotVol); }

        // The mark tracks reuse the gradientDrawable field, but each assignment is a new instance,
        // so every slider keeps a separate background.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, 0, 1}), Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, 1, 1})});
        gradientDrawable.setStroke(2, Color.BLACK); gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbMarkNtlSat.setBackground(gradientDrawable); }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, 1, 0}), Color.HSVToColor(new float[]{res_Mrk_Ntl_Hue, 1, 1})});
        gradientDrawable.setStroke(2, Color.BLACK); gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbMarkNtlVol.setBackground(gradientDrawable); }

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, 0, 1}), Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, 1, 1})});
        gradientDrawable.setStroke(2, Color.BLACK); gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbMarkGdSat.setBackground(gradientDrawable); }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, 1, 0}), Color.HSVToColor(new float[]{res_Mrk_Gd_Hue, 1, 1})});
        gradientDrawable.setStroke(2, Color.BLACK); gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbMarkGdVol.setBackground(gradientDrawable); }

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, 0, 1}), Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, 1, 1})});
        gradientDrawable.setStroke(2, Color.BLACK); gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbMarkBdSat.setBackground(gradientDrawable); }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, 1, 0}), Color.HSVToColor(new float[]{res_Mrk_Bd_Hue, 1, 1})});
        gradientDrawable.setStroke(2, Color.BLACK); gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { sbMarkBdVol.setBackground(gradientDrawable); }
    }

    /**
     * Builds a new dialog on every call. Because setCancelable(false) is set, the dialog can only
     * be closed with its two buttons, not with Back or a tap outside.
     */
    public void onSave(View v){
        dialog = new AlertDialog.Builder(context);
        // The view is inflated with a null parent, and the EditText is kept in a field so that the
        // positive-button listener can read the typed name.
        inflater = getLayoutInflater(); dialogView = inflater.inflate(R.layout.dialog_edit_field, null); et = (EditText) dialogView.findViewById(R.id.editText2);
        dialog.setTitle(stEntName);
        dialog.setCancelable(false);
        dialog.setView(dialogView);
        dialog.setPositiveButton(stSave, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only an exactly empty string is rejected; a name made of spaces passes and is
                // saved.
                if (et.getText().toString().equals("")){
                    et.setError(stEmpty);
                } else {
                    // The colours are passed in the order top, text, bottom, then Ntl, Gd and Bd.
                    dbc.createColorConfig(et.getText().toString(), new int[] {resTopColor, resTextColor, resBotColor,
                    res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color});
                    // RESULT_OK is set before finish so that the caller can tell a new theme was
                    // stored.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        dialog.setNegativeButton(stCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }
        );
        dialog.show();
    }
}
