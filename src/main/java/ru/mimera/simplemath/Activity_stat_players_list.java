/*
 * Lists players from DB_chars with how many tests each passed and their good/bad progress. Tapping
 * a row opens Activity_stat_show for that player. A long-press offers clearing the player's stats
 * or deleting the player, and each choice is confirmed in a dialog. ThemeUpdater applies the
 * stored active theme only when one exists, otherwise the layout's colors stay. updateList
 * re-reads the players and replaces the adapter; it runs at start, after each confirmed dialog and
 * on return from the stats screen. The adapter reads the activity's colorConfig and color fields,
 * so ThemeUpdater must run before the first updateList.
 */
package ru.mimera.simplemath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_stat_players_list extends Activity
{
    RelativeLayout backLayout;
    ListView listView;
    View alertView;
    Button btBack, btCreate;
    DB_chars db_chars;
    DB_settings db_settings;
    TextView tvTitle, tvSubTitle;
    AlertDialog.Builder delDialog, createDialog;
    LayoutInflater inflater;
    CharsAdapter adapter;
    Intent intent;
    EditText etCreateChar;
    Context context;
    String stEmpty, stDel, stCleanStat, stClean, stCancel, stDelTitle, stNewChar, stCreate, stNoTests, stTestNumb, stProgress;
    ArrayList<HashMap<String, String>> charsList, colorConfig;

    int resTopColor, resBotColor, resTextColor;
    /**
     * The id of the long-pressed player, kept in a field because the dialog callbacks run after
     * onContextItemSelected has returned; each long-press overwrites it.
     */
    int mainId;

    boolean modeTestStat;

    GradientDrawable gradientDrawable;

    /**
     * Context menu item ids, matched in onContextItemSelected.
     */
    final int CNX_STAT_CLN = 100;
    final int CNX_DEL = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_players_list);

        context = this;
        db_settings = new DB_settings(context);
        db_chars = new DB_chars(context);

        stCleanStat = getString(R.string.clean_stat);
        stClean = getString(R.string.clean);
        stCancel = getString(R.string.cancel);
        stDel = getString(R.string.del);
        stDelTitle = getString(R.string.del_account);
        stNewChar = getString(R.string.new_player);
        stCreate = getString(R.string.save);
        stEmpty = getString(R.string.empty);
        stTestNumb = getString(R.string.test_passed);
        stProgress = getString(R.string.progress);
        stNoTests = getString(R.string.no_tests);

        backLayout = findViewById(R.id.backLayout_stat_charlist);
        listView = findViewById(R.id.id_stat_listView);
        tvTitle = findViewById(R.id.textView_stat_58);
        tvSubTitle = findViewById(R.id.textView_stat_85);
        btBack = findViewById(R.id.button_stat_43);

        // Must precede updateList, since getView reads colorConfig and the color fields set here.
        ThemeUpdater();

        updateList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                intent = new Intent(context, Activity_stat_show.class);
                // MAIN_ID is held as a string in the row map and is sent as an int extra.
                intent.putExtra("MAIN_ID", Integer.parseInt(charsList.get(position).get("MAIN_ID")));
                intent.putExtra("mode", modeTestStat);
                startActivityForResult(intent, 1);
            }
        });
        registerForContextMenu(listView);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Stats may change on the show screen, so the list reloads whatever the result.
        updateList();
    }

    @SuppressLint("ResourceAsColor")
    public void ThemeUpdater()
    {
        colorConfig = db_settings.getColorConfig();


        // With no active theme nothing is recolored and the rows keep the layout's look.
        if (colorConfig.size() > 0)
        {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                backLayout.setBackground(gradientDrawable);

            // The back button gets the reversed gradient, a 2-pixel outline and rounded corners.
            // Its text color is set inside the API check too, so on older devices it keeps the
            // layout color.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10.0f);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                btBack.setBackground(gradientDrawable);
                btBack.setTextColor(resTextColor);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.add(0, CNX_STAT_CLN, 0, stCleanStat);
        menu.add(0, CNX_DEL, 0, stDel);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Resolved once per long-press from the row's MAIN_ID; the dialogs below act on this
        // value.
        mainId = Integer.parseInt(charsList.get(acmi.position).get("MAIN_ID"));

        switch (item.getItemId())
        {
            case CNX_STAT_CLN:
                delDialog = new AlertDialog.Builder(context);

                delDialog.setTitle(stCleanStat);

                // The database changes only on the positive button; the list is then rebuilt to
                // show the new counts.
                delDialog.setPositiveButton(stClean, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        db_chars.cleanStats(mainId);
                        updateList();
                    }
                });
                delDialog.setNegativeButton(stCancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Cancel only dismisses the dialog; no data is touched.
                        dialog.cancel();
                    }
                });
                delDialog.create();
                delDialog.setCancelable(true);
                delDialog.show();
                break;
            case CNX_DEL:
                delDialog = new AlertDialog.Builder(context);

                delDialog.setTitle(stDelTitle);

                // Deletion is likewise confirmed first, then the list is reloaded so the removed
                // player disappears.
                delDialog.setPositiveButton(stDel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        db_chars.delChar(mainId);
                        updateList();
                    }
                });
                delDialog.setNegativeButton(stCancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                delDialog.create();
                delDialog.setCancelable(true);
                delDialog.show();
                break;
        }
        return true;
    }

    public void onBack(View view)
    {
        finish();
    }

    public void updateList()
    {
        // Replaces the list the click and menu handlers index by position, keeping them in step
        // with the new adapter.
        charsList = db_chars.readChars();

        adapter = new CharsAdapter(charsList);

        listView.setAdapter(adapter);
    }

    class CharsAdapter extends BaseAdapter
    {
        LayoutInflater adapterInflater;
        TextView tvName, tvSubmit;

        View row;

        ArrayList<HashMap<String, String>> charsListAdapter, testsListAdapter;

        int mainId;
        String stTvSubmit;

        public CharsAdapter(ArrayList<HashMap<String, String>> list)
        {
            charsListAdapter = list;
        }

        @Override
        public int getCount()
        {
            return charsListAdapter.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position rather than the row map.
            return position;
        }

        @Override
        public long getItemId(int id)
        {
            return id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            row = view;

            if (row == null)
            {
                adapterInflater = getLayoutInflater();
                row = adapterInflater.inflate(R.layout.item_char, parent, false);
            }

            tvName = row.findViewById(R.id.textView61);
            tvSubmit = row.findViewById(R.id.textView62);

            mainId = Integer.parseInt(charsListAdapter.get(position).get("MAIN_ID"));

            if (charsListAdapter.size() > 0)
            {
                tvName.setText(charsListAdapter.get(position).get("COLUMN_CHARNAME"));

                // For example TESTNUMS "3", GOOD "5" and BAD "2" give "<test_passed> 3, <progress>
                // 5 / 2"; a count of 0 or less shows the no-tests text instead.
                if (Integer.parseInt(charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS")) > 0)
                {
                    stTvSubmit = stTestNumb + " "
                            + charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS") + ", "
                            + stProgress + " "
                            + charsListAdapter.get(position).get("COLUMN_CHARNAME_GOOD_PROGRESS") + " / "
                            + charsListAdapter.get(position).get("COLUMN_CHARNAME_BAD_PROGRESS");
                    tvSubmit.setText(stTvSubmit);
                }
                else
                {
                    tvSubmit.setText(stNoTests);
                }
            }

            // Uses the activity's colors from the last ThemeUpdater call; every row gets a fresh
            // drawable styled like the back button.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10.0f);

            // The styling is applied only when a theme is active, matching ThemeUpdater, which
            // leaves everything unchanged otherwise.
            if (colorConfig.size() > 0)
            {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    row.setBackground(gradientDrawable);

                tvName.setTextColor(resTextColor);
                tvSubmit.setTextColor(resTextColor);
            }

            return row;
        }
    }
}
