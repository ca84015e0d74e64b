/*
 * Shows the stored players as a list, lets the user add, delete or inspect them, and opens the
 * test menu for a tapped player. onCreate loads string resources and the saved colour theme,
 * paints the screen, then calls updateList, which rereads DB_chars and installs a new CharsAdapter
 * over that list. A returned test, a created player and a confirmed delete each end in updateList,
 * so the rows are rebuilt from the database after every change. Long-press actions, taps and row
 * drawing all index charsList by list position and take the player key from its "MAIN_ID" entry.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_test_players_list extends Activity {
    /**
     * Each map is one database row keyed by column name; charsList is handed to the adapter by
     * reference, so a ListView position is also an index into it.
     */
    ArrayList<HashMap<String,String>> charsList, colorConfig;
    ListView listView;
    Context context;
    Intent intent;
    LayoutInflater inflater;

    DB_chars db_chars;
    DB_settings db_settings;

    TextView tvTitle, tvSubTitle;

    AlertDialog.Builder createDialog, delDialog;
    EditText etCreateChar;
    View alertView;

    String stCancel, stDel, stEmpty, stCreate, stNoTests, stProgress, stNewChar, stDelTitle, stStat, stTestNumb;

    Button btBack, btCreate;

    GradientDrawable gradientDrawable;
    RelativeLayout backLayout;
    CharsAdapter adapter;
    boolean modeTestStat;

    /**
     * Theme colours are parsed from the settings row as ARGB ints and stay 0 when no colour row
     * exists. mainId holds the player picked from the context menu, so the delete dialog's
     * listener can still read it after the menu has closed.
     */
    int resTopColor, resBotColor, resTextColor, mainId;

    /**
     * Menu item ids added in onCreateContextMenu and matched in onContextItemSelected.
     */
    final int  CNX_STAT        = 100,
                CNX_DEL         = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_players_list);
        context = this;
        db_settings = new DB_settings(context);
        db_chars = new DB_chars(context);

        backLayout = findViewById(R.id.backLayout_test_charlist);

        listView = findViewById(R.id.id_test_listView);
        tvTitle = findViewById(R.id.textView_test_58);
        tvSubTitle = findViewById(R.id.textView_test_85);
        btBack = findViewById(R.id.button_test_43);
        btCreate = findViewById(R.id.id_btn_test_newPly);

        stStat = getString(R.string.statistic);
        stCancel = getString(R.string.cancel);
        stDel = getString(R.string.del);
        stDelTitle = getString(R.string.del_account);
        stNewChar = getString(R.string.new_player);
        stCreate = getString(R.string.save);
        stEmpty = getString(R.string.empty);
        stTestNumb = getString(R.string.test_passed);
        stProgress = getString(R.string.progress);
        stNoTests = getString(R.string.no_tests);

        // Colours are stored as decimal strings in the first settings row, and Integer.parseInt
        // throws on anything non-numeric; with no rows, the layout's own colours stay.
        colorConfig = db_settings.getColorConfig();
        if (colorConfig.size() > 0){
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    resTopColor, resBotColor});
            // setBackground exists only from API 16, so on older devices the background and all
            // button styling are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            }

            // Buttons get a gradient running the other way from the screen's, with a 2 px border
            // in the text colour and rounded corners; each button gets its own drawable instance.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
                btBack.setTextColor(resTextColor);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btCreate.setBackground(gradientDrawable);
                btCreate.setTextColor(resTextColor);
            }
        }

        // The list is filled first, then long presses on its rows are enabled to show the context
        // menu.
        updateList();
        registerForContextMenu(listView);

    }

    /**
     * Runs when Activity_test_menu, started with request code 1, returns; the code and result are
     * ignored and the list is simply reread so new test counts appear.
     */
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Added for a long press on any row, since the ListView was registered in onCreate.
        menu.add(Menu.NONE, CNX_STAT, Menu.NONE, stStat);
        menu.add(Menu.NONE, CNX_DEL, Menu.NONE, stDel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position in the menu info indexes charsList, the same list the current adapter was
        // built from.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        mainId = Integer.parseInt(charsList.get(acmi.position).get("MAIN_ID"));

        switch (item.getItemId()){
            case CNX_STAT:
                intent = new Intent(context, Activity_stat_show.class);
                intent.putExtra("MAIN_ID", mainId);
                startActivity(intent);
                break;

            case CNX_DEL:
                // Nothing is deleted until the positive button is pressed, and the listener reads
                // the mainId field at that moment. Cancel or a back press leaves the database
                // untouched.
                delDialog = new AlertDialog.Builder(context);
                delDialog.setTitle(stDelTitle);
                delDialog.setPositiveButton(stDel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        db_chars.delChar(mainId);
                        updateList();
                    }
                });
                delDialog.setNegativeButton(stCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                delDialog.create();
                delDialog.setCancelable(true);
                delDialog.show();
                break;

            // Unknown ids fall through and are still reported as handled.
            default:
        }

        return true;
    }

    public void onBack (View view){
        finish();
    }

    /**
     * Replaces both charsList and the adapter on every call; the click listener reads the
     * charsList field, so a tap indexes the newest list.
     */
    public void updateList (){
        charsList = db_chars.readChars();

        adapter = new CharsAdapter(charsList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent,
                                    View itemClicked,
                                    int position,
                                    long id) {
                intent = new Intent(context, Activity_test_menu.class);
                intent.putExtra("MAIN_ID", Integer.parseInt(charsList.get(position).get("MAIN_ID")));
                // Using startActivityForResult makes onActivityResult run on return, which
                // refreshes the counts.
                startActivityForResult(intent, 1);
            }
        });
    }

    public void onListClick(View view) {
        // Builds the new-player dialog from scratch on every call, inflating a fresh layout so
        // etCreateChar points at this dialog's own text field.
        createDialog = new AlertDialog.Builder(context);
        createDialog.setTitle(stNewChar);

        inflater = getLayoutInflater();
        alertView = inflater.inflate(R.layout.dialog_create_char, null);
        etCreateChar = alertView.findViewById(R.id.editText);

        createDialog.setView(alertView).create();
        // Touches outside and the back key do not close it; only its buttons do.
        createDialog.setCancelable(false);
        createDialog.setPositiveButton(stCreate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String stGotName = etCreateChar.getText().toString();

                // An empty name shows a toast and creates nothing; names of only spaces are not
                // caught and are stored as typed.
                if (stGotName.equals("")) {
                    Toast.makeText(context, stEmpty, Toast.LENGTH_SHORT).show();
                } else {
                    db_chars.createChar(stGotName);
                    updateList();
                }
            }
        });
        createDialog.setNegativeButton(stCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        createDialog.create();
        createDialog.show();
    }

    /**
     * Adapter over the player rows. getItem and getItemId both return the position itself, so
     * callers look the data up in charsList directly.
     */
    class CharsAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> charsListAdapter, testsListAdapter;
        LayoutInflater adapterInflater;
        TextView tvName, tvSubmit;
        View row;
        String stTvSubmit;
        int mainId;

        public CharsAdapter(ArrayList<HashMap<String, String>> data) {
            charsListAdapter = data;
        }

        @Override
        public int getCount() {
            return charsListAdapter.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the ListView supplies one and inflates item_char
            // only otherwise; the child views are looked up again on every call.
            row = convertView;

            if (row == null) {
                adapterInflater = getLayoutInflater();
                row = adapterInflater.inflate(R.layout.item_char, parent, false);
            }

            tvName = row.findViewById(R.id.textView61);
            tvSubmit = row.findViewById(R.id.textView62);
            mainId = Integer.parseInt(charsListAdapter.get(position).get("MAIN_ID"));
            if (charsListAdapter.size() > 0) {
                tvName.setText(charsListAdapter.get(position).get("COLUMN_CHARNAME"));
                // Example: TESTNUMS "3", GOOD_PROGRESS "5" and BAD_PROGRESS "2" give the
                // test_passed text, then " 3, ", the progress text, then " 5 / 2". A count of 0 or
                // less shows the no_tests text instead.
                if(Integer.parseInt(charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS")) > 0){
                    stTvSubmit = stTestNumb + " " +
                            charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS") +
                            ", " + stProgress + " " + charsListAdapter.get(position).get("COLUMN_CHARNAME_GOOD_PROGRESS") + " / " +
                            charsListAdapter.get(position).get("COLUMN_CHARNAME_BAD_PROGRESS");
                    tvSubmit.setText(stTvSubmit);
                } else {
                    tvSubmit.setText(stNoTests);
                }
            }

            // Each row gets its own drawable built from the theme colours; it is only applied
            // below when a colour row was loaded.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    resTopColor, resBotColor});
            gradientDrawable.setStroke(2, resTextColor);
            gradientDrawable.setCornerRadius(10f);


                // With no colour row, rows keep their layout styling, including any carried over
                // by a recycled view.
                if (colorConfig.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        row.setBackground(gradientDrawable);
                    }
                    tvName.setTextColor(resTextColor);
                    tvSubmit.setTextColor(resTextColor);
                }

            return row;
        }
    }
}
