/*
 * Shows the color themes and lets the user pick, create or delete one, storing the choice through
 * DB_settings. The list holds a fixed basic theme at position 0, followed by the themes read from
 * the database. Tapping a row changes the active theme, and long-pressing offers deletion. Every
 * change, and every return from the create screen, ends in ThemeUpdater. ThemeUpdater reloads the
 * active colors, repaints this screen and rebuilds the list, so colorConfigList always matches the
 * rows on screen, and the click and menu handlers index into it by position.
 */
package ru.mimera.simplemath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_color_list extends Activity
{
    Button btApl, btCrt, btBack;
    ListView lv;
    TextView tvTitle;
    RelativeLayout backLayout;
    Context context;
    Intent intent;

    String langMode;


    /**
     * Active theme colors as ARGB ints, recomputed on each ThemeUpdater call; they paint this
     * screen, not the list rows.
     */
    int resTextColor, resTopColor, resBotColor;

    /**
     * gradientDrawable is replaced for each widget group in ThemeUpdater; itemGradientDrawable is
     * overwritten by the adapter for every row it draws.
     */
    GradientDrawable gradientDrawable, itemGradientDrawable;

    HashMap<String, String> hm;

    DB_settings dbc;

    String stTitle, stDelete, stGroundTheme, stNoDelBasicTheme, stApply, stCrtNew;

    /**
     * colorConfig holds the active-theme rows, of which only index 0 is read; colorConfigList is
     * exactly what the ListView shows, with the basic theme at index 0.
     */
    ArrayList<HashMap<String, String>> colorConfig, colorConfigList;

    MyBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_list);

        backLayout = findViewById(R.id.backLayout_color_list);
        tvTitle = findViewById(R.id.textView_color_list77);
        lv = findViewById(R.id.listView_color_list5);
        btApl = findViewById(R.id.button_color_list49);
        btCrt = findViewById(R.id.button_color_list50);
        btBack = findViewById(R.id.button_color_list59);

        context = this;
        dbc = new DB_settings(context);

        // Must be read before ThemeUpdater, which puts this name into the basic-theme entry.
        stGroundTheme = getString(R.string.Basic_theme);
        stNoDelBasicTheme = getString(R.string.no_del_base_theme);
        stDelete = getString(R.string.del);

        // Builds colorConfigList, which the listeners below depend on.
        ThemeUpdater();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
            {

                // Position 0 is the built-in theme, which has no database id, so choosing it
                // clears the active status; ThemeUpdater then falls back to the default colors.
                if (position == 0)
                {
                    dbc.cleanColorConfigStatus();
                }
                else
                {
                    // The id comes from the same list the adapter displays, so the position maps
                    // to the tapped theme.
                    dbc.updateColorConfigStatus(colorConfigList.get(position).get("CONFIG_COLOR_ID"));
                }
                // Re-reads the database and rebuilds the adapter so the new choice shows at once.
                ThemeUpdater();
            }
        });

        // Long-press then goes through onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(lv);
    }

    /**
     * Repaints and closes; it behaves the same as onApply, because each selection is already
     * stored when it is tapped.
     */
    public void onBack(View view)
    {
        ThemeUpdater();
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Item id 100 is the case matched in onContextItemSelected.
        menu.add(0, 100, 0, stDelete);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        String mainId = colorConfigList.get(acmi.position).get("CONFIG_COLOR_ID");

        switch (item.getItemId())
        {
            case 100:
                // "no_id" marks the synthetic basic theme, so it is refused with a toast instead
                // of being passed to delColorConfig.
                if (mainId.equals("no_id"))
                {
                    Toast.makeText(context, stNoDelBasicTheme, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    dbc.delColorConfig(mainId);
                    ThemeUpdater();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The request code and result are ignored; the screen reloads whenever the create screen
        // returns, so a newly saved theme appears.
        ThemeUpdater();
    }

    public void onApply(View view)
    {
        ThemeUpdater();
        finish();
    }

    /**
     * An overload of onCreate taking a View, unrelated to the lifecycle method; it opens the
     * creation screen with request code 1.
     */
    public void onCreate(View view)
    {
        intent = new Intent(context, Activity_color_create.class);
        startActivityForResult(intent, 1);
    }

    @SuppressLint("ResourceAsColor")
    public void ThemeUpdater()
    {
        // An empty result means no theme is active.
        colorConfig = dbc.getColorConfig();

        if (colorConfig.size() > 0)
        {
            // Colors are stored as decimal strings of ARGB ints; for example Color.BLACK is stored
            // as "-16777216" and parses back to 0xFF000000.
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

        }
        else
        {
            // These fallbacks match the values given to the basic-theme entry below, so position 0
            // previews exactly what clearing produces.
            resTopColor = getResources().getColor(R.color.green_stat);
            resTextColor = Color.BLACK;
            resBotColor = getResources().getColor(R.color.green_light);
        }

        tvTitle.setTextColor(resTextColor);
        btApl.setTextColor(resTextColor);
        btCrt.setTextColor(resTextColor);
        btBack.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        // setBackground needs API 16; on older devices the backgrounds from the layout stay in
        // place.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            backLayout.setBackground(gradientDrawable);

        // Buttons use the reversed gradient with a 2-pixel outline in the text color and rounded
        // corners. btApl and btCrt share this one drawable instance.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10.0f);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            btApl.setBackground(gradientDrawable);
            btCrt.setBackground(gradientDrawable);
        }

        // btBack gets its own drawable instance with the same styling.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10.0f);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            btBack.setBackground(gradientDrawable);
        }

// список тем
        colorConfigList = new ArrayList<HashMap<String, String>>();

// базовая тема (удалить её нельзя)
        hm = new HashMap<String, String>();
        hm.put("CONFIG_COLOR_ID", "no_id");
        hm.put("CONFIG_COLOR_NAME", stGroundTheme);
        // Stored as strings in the same format as the database rows, so the adapter parses every
        // entry the same way.
        hm.put("CONFIG_COLOR_TOP", String.valueOf(getResources().getColor(R.color.green_stat)));
        hm.put("CONFIG_COLOR_TEXT", String.valueOf(Color.BLACK));
        hm.put("CONFIG_COLOR_BOTTOM", String.valueOf(getResources().getColor(R.color.green_light)));
        colorConfigList.add(hm);
// существующие темы из БД
        colorConfigList.addAll(dbc.readColorConfigs());


        // A new adapter is created on every refresh, rather than notifying the old one of changes.
        adapter = new MyBaseAdapter(colorConfigList);
        lv.setAdapter(adapter);
    }


    /**
     * Draws each theme row in that theme's own colors, so the list works as a preview.
     */
    @SuppressLint("ResourceAsColor")
    class MyBaseAdapter extends BaseAdapter
    {
        LayoutInflater adapterInflater;
        GradientDrawable gradientDrawable;
        TextView tvName;
        View row;
        /**
         * These shadow the activity fields of the same names; inside the adapter they hold the
         * current row's colors, not the active theme.
         */
        int resTopColor, resBotColor, resTextColor;

        ArrayList<HashMap<String, String>> data;

        public MyBaseAdapter(ArrayList<HashMap<String, String>> list)
        {
            data = list;
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int i)
        {
            return data.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // The id is simply the position; handlers use the position to index colorConfigList.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // A recycled row is reused when one is given; only the views inside it are updated.
            row = view;
            if (row == null)
            {
                adapterInflater = getLayoutInflater();
                row = adapterInflater.inflate(R.layout.item_color, viewGroup, false);
            }

            tvName = row.findViewById(R.id.textView82);

            resTopColor = Integer.parseInt(data.get(i).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(data.get(i).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(data.get(i).get("CONFIG_COLOR_TEXT"));

            // Each row gets a fresh top-to-bottom gradient with an outline in its text color, so
            // rows never share drawable state.
            itemGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            itemGradientDrawable.setCornerRadius(10.0f);
            itemGradientDrawable.setStroke(2, resTextColor);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                row.setBackground(itemGradientDrawable);
            }

            tvName.setTextColor(resTextColor);

            tvName.setText(data.get(i).get("CONFIG_COLOR_NAME"));

            return row;
        }
    }
}
