/*
 * Keeps app settings in a second SQLite file. One table holds colour schemes, where the scheme
 * whose status is "1" counts as pinned. Three more tables each hold a single row: field side,
 * rate-prompt status with its counter, and seven donation counters. onCreate and the matching
 * upgrade steps seed each single-row table with its one row. The getters and updaters for those
 * tables read the row at position 0 and update it by its _ID, so they depend on that seeded row.
 * Callers pin a scheme with updateColorConfigStatus, unpin all schemes with
 * cleanColorConfigStatus, and read the pinned scheme with getColorConfig.
 */
package ru.mimera.simplemath;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_settings extends SQLiteOpenHelper implements BaseColumns {
    private static final String DB_FILE = "settings.db";
    /**
     * Each upgrade branch handles one step, and an older file runs every step after its version,
     * so 1 to 4 adds all three later tables.
     */
    private static final int DB_VERSION = 4;
    //список таблиц
    public static final String TABLE_NAME_CONFIG_COLOR = "configtablecolor";
    public static final String TABLE_NAME_CONFIG_FIELDSIDE = "configfieldside";
    /**
     * The status and counter columns are declared text, so the ints written by onCreate and
     * updateRateConfig are stored as text under SQLite affinity, and getRateConfig parses them
     * back.
     */
    public static final String TABLE_NAME_CONFIG_RATE = "configtablerate";
    /**
     * The single row's columns COLUMN_DONAT_00 to COLUMN_DONAT_06 sit at positions 1 to 7 in that
     * order, which is what getDonatList and updateDonatList index by.
     */
    public static final String TABLE_NAME_DONAT = "donattable";

    //названия столбцов для таблиц
    //для настроек цветовых схем
    public static final String COLUMN_COLOR_NAME = "colorsname";
    /**
     * The table order differs from this declaration order: the create script places status right
     * after name, giving _ID 0, name 1, status 2, top 3, text 4, bottom 5, neutral 6, good 7, bad
     * 8, which the readers use as indices.
     */
    public static final String COLUMN_COLOR_TOP = "colortop";
    public static final String COLUMN_COLOR_TEXT = "colortext";
    public static final String COLUMN_COLOR_BOTTOM = "colorbottom";
    public static final String COLUMN_COLOR_STATUS = "colorstatus";
    public static final String COLUMN_COLOR_NEUTRAL_MARKER = "colorneutralmarker";
    public static final String COLUMN_COLOR_GOOD_MARKER = "colorgoodmarker";
    public static final String COLUMN_COLOR_BAD_MARKER = "colorbadmarker";

    //для настроек размещения игрового поля
    public static final String COLUMN_CONFIG_FIELDSIDE = "fieldside";

    //для настроек отображения уведомлений оценки приложения
    public static final String COLUMN_RATE_STATUS = "status";
    public static final String COLUMN_RATE_COUNTER = "counter";

    //для доната
    public static final String COLUMN_DONAT_00 = "donate_01";
    public static final String COLUMN_DONAT_01 = "donate_02";
    public static final String COLUMN_DONAT_02 = "donate_05";
    public static final String COLUMN_DONAT_03 = "donate_10";
    public static final String COLUMN_DONAT_04 = "donate_20";
    public static final String COLUMN_DONAT_05 = "donate_50";
    public static final String COLUMN_DONAT_06 = "donate_100";


    //скрипты создания таблиц
    private static final String DB_CREATE_SCRIPT_CONFIG_COLOR = "create table "
            + TABLE_NAME_CONFIG_COLOR + " (" + _ID
            + " integer primary key autoincrement, " + COLUMN_COLOR_NAME
            + " text not null, "
            + COLUMN_COLOR_STATUS + " text, "
            + COLUMN_COLOR_TOP + " text, "
            + COLUMN_COLOR_TEXT + " text, "
            + COLUMN_COLOR_BOTTOM + " text, "
            + COLUMN_COLOR_NEUTRAL_MARKER + " text, "
            + COLUMN_COLOR_GOOD_MARKER + " text, "
            + COLUMN_COLOR_BAD_MARKER + " text"
            + ");";

    private static final String DB_CREATE_SCRIPT_CONFIG_FIELDSIDE = "create table "
            + TABLE_NAME_CONFIG_FIELDSIDE + " (" + _ID
            + " integer primary key autoincrement, "
            + COLUMN_CONFIG_FIELDSIDE + " integer not null"
            + ");";

    private static final String DB_CREATE_SCRIPT_CONFIG_RATE = "create table "
            + TABLE_NAME_CONFIG_RATE + " (" + _ID
            + " integer primary key autoincrement, "
            + COLUMN_RATE_STATUS + " text not null, "
            + COLUMN_RATE_COUNTER + " text"
            + ");";

    private static final String DB_CREATE_SCRIPT_DONAT = "create table "
            + TABLE_NAME_DONAT + " (" + _ID
            + " integer primary key autoincrement, "
            + COLUMN_DONAT_00 + " integer, "
            + COLUMN_DONAT_01 + " integer, "
            + COLUMN_DONAT_02 + " integer, "
            + COLUMN_DONAT_03 + " integer, "
            + COLUMN_DONAT_04 + " integer, "
            + COLUMN_DONAT_05 + " integer, "
            + COLUMN_DONAT_06 + " integer"
            + ");";


    //стандартные объекты для запросов к БД
    SQLiteDatabase sqldb;
    /**
     * Methods reassign these shared handles on every call; nothing is expected to survive between
     * calls.
     */
    Cursor cursor;
    ContentValues cv;


    //соединение хэшмапа с массивом для передачи данных
    HashMap<String, String> hm;
    ArrayList<HashMap<String, String>> data;
    String subId;

    //конструктор БД настроек
    public DB_settings(Context context){
        super(context, DB_FILE, null, DB_VERSION);
    }

    //функции создания (при первом обращении)
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The colour table starts empty, while the other three tables each get exactly one seeded
        // row below.
        db.execSQL(DB_CREATE_SCRIPT_CONFIG_COLOR);
        db.execSQL(DB_CREATE_SCRIPT_CONFIG_FIELDSIDE);
        db.execSQL(DB_CREATE_SCRIPT_CONFIG_RATE);
        db.execSQL(DB_CREATE_SCRIPT_DONAT);

        cv = new ContentValues();
        cv.put(COLUMN_CONFIG_FIELDSIDE,0);
        db.insert(TABLE_NAME_CONFIG_FIELDSIDE,null,cv);

        cv = new ContentValues();
        cv.put(COLUMN_RATE_STATUS,1);
        // Seeded as status 1 and counter 5, so a first call to getRateConfig returns {1, 5}.
        cv.put(COLUMN_RATE_COUNTER,5);
        db.insert(TABLE_NAME_CONFIG_RATE,null,cv);

        cv = new ContentValues();
        cv.put(COLUMN_DONAT_00,0);
        cv.put(COLUMN_DONAT_01,0);
        cv.put(COLUMN_DONAT_02,0);
        cv.put(COLUMN_DONAT_03,0);
        cv.put(COLUMN_DONAT_04,0);
        cv.put(COLUMN_DONAT_05,0);
        cv.put(COLUMN_DONAT_06,0);
        db.insert(TABLE_NAME_DONAT,null,cv);
    }

    //функции обновлений
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step below checks only oldVersion, so a file at version 2 skips this step and runs
        // only the rate and donation steps.
        if(oldVersion<2){
            db.execSQL(DB_CREATE_SCRIPT_CONFIG_FIELDSIDE);

            cv = new ContentValues();
            cv.put(COLUMN_CONFIG_FIELDSIDE,0);
            db.insert(TABLE_NAME_CONFIG_FIELDSIDE,null,cv);
        }
        if(oldVersion<3){
            db.execSQL(DB_CREATE_SCRIPT_CONFIG_RATE);

            cv = new ContentValues();
            cv.put(COLUMN_RATE_STATUS,1);
            cv.put(COLUMN_RATE_COUNTER,5);
            db.insert(TABLE_NAME_CONFIG_RATE,null,cv);
        }
        if(oldVersion<4) {
            // Dropping first lets this step run whether or not a donation table already exists,
            // and it resets every counter to 0.
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_DONAT);
            db.execSQL(DB_CREATE_SCRIPT_DONAT);

            cv = new ContentValues();
            cv.put(COLUMN_DONAT_00,0);
            cv.put(COLUMN_DONAT_01,0);
            cv.put(COLUMN_DONAT_02,0);
            cv.put(COLUMN_DONAT_03,0);
            cv.put(COLUMN_DONAT_04,0);
            cv.put(COLUMN_DONAT_05,0);
            cv.put(COLUMN_DONAT_06,0);
            db.insert(TABLE_NAME_DONAT,null,cv);
        }
    }

    //создает параметры настройки цвета
    public void createColorConfig(String key, int[] colorset){
        //по умолчанию цвета устанавливаются в непрекрепленное сотояние

        sqldb = this.getWritableDatabase();
        // colorset needs at least six entries in the order top, text, bottom, neutral, good, bad;
        // a shorter array throws ArrayIndexOutOfBoundsException. The ints go into text columns and
        // come back from readers as decimal strings.
        cv = new ContentValues();
        cv.put(COLUMN_COLOR_NAME,key);
        // A new scheme starts unpinned.
        cv.put(COLUMN_COLOR_STATUS,"0");
        cv.put(COLUMN_COLOR_TOP,colorset[0]);
        cv.put(COLUMN_COLOR_TEXT,colorset[1]);
        cv.put(COLUMN_COLOR_BOTTOM,colorset[2]);
        cv.put(COLUMN_COLOR_NEUTRAL_MARKER,colorset[3]);
        cv.put(COLUMN_COLOR_GOOD_MARKER,colorset[4]);
        cv.put(COLUMN_COLOR_BAD_MARKER,colorset[5]);
        sqldb.insert(TABLE_NAME_CONFIG_COLOR,null,cv);
    }

    //выдает все параметры цветов
    public ArrayList<HashMap<String,String>> readColorConfigs(){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_COLOR,null);
        // Every scheme is returned and its status is left out; CONFIG_COLOR_ID is the text that
        // updateColorConfigStatus and delColorConfig compare against.
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);

            hm = new HashMap<String, String>();
            hm.put("CONFIG_COLOR_ID",String.valueOf(cursor.getInt(0)));
            hm.put("CONFIG_COLOR_NAME",cursor.getString(1));
            hm.put("CONFIG_COLOR_TOP",cursor.getString(3));
            hm.put("CONFIG_COLOR_TEXT",cursor.getString(4));
            hm.put("CONFIG_COLOR_BOTTOM",cursor.getString(5));
            hm.put("COLUMN_COLOR_NEUTRAL_MARKER",cursor.getString(6));
            hm.put("COLUMN_COLOR_GOOD_MARKER",cursor.getString(7));
            hm.put("COLUMN_COLOR_BAD_MARKER",cursor.getString(8));
            data.add(hm);
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    //выдает настройки прикрепленной цветовой схемы
    public ArrayList<HashMap<String,String>> getColorConfig(){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_COLOR,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            // The list is empty when nothing is pinned, and holds one map after
            // updateColorConfigStatus has pinned a scheme.
            if(cursor.getString(2).equals("1")){
                hm = new HashMap<String, String>();
                hm.put("CONFIG_COLOR_TOP",cursor.getString(3));
                hm.put("CONFIG_COLOR_TEXT",cursor.getString(4));
                hm.put("CONFIG_COLOR_BOTTOM",cursor.getString(5));
                hm.put("COLUMN_COLOR_NEUTRAL_MARKER",cursor.getString(6));
                hm.put("COLUMN_COLOR_GOOD_MARKER",cursor.getString(7));
                hm.put("COLUMN_COLOR_BAD_MARKER",cursor.getString(8));
                data.add(hm);
            }
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    //очищает все статусы
    public void cleanColorConfigStatus(){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_COLOR,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            // A NULL status becomes the text "null" here and so does not match.
            if(String.valueOf(cursor.getString(2)).equals("1")){
                cv = new ContentValues();
                cv.put(COLUMN_COLOR_STATUS,"0");
                sqldb.update(TABLE_NAME_CONFIG_COLOR,cv,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    //обновляет статус делая его активно прикрепленным
    public void updateColorConfigStatus(String key){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_COLOR,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            // Every row is rewritten. For rows 1, 2 and 3 with key "2", the statuses become "0",
            // "1", "0"; a key matching no row leaves all of them "0".
            if(String.valueOf(cursor.getInt(0)).equals(key)){
                cv = new ContentValues();
                cv.put(COLUMN_COLOR_STATUS,"1");
                sqldb.update(TABLE_NAME_CONFIG_COLOR,cv,_ID+" =?",new String[]{cursor.getString(0)});
            }else{
                cv = new ContentValues();
                cv.put(COLUMN_COLOR_STATUS,"0");
                sqldb.update(TABLE_NAME_CONFIG_COLOR,cv,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    //удаляет конфигурацию из БД
    public void delColorConfig(String key){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_COLOR,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            // Deleting the pinned scheme leaves no scheme pinned, so getColorConfig then returns
            // an empty list.
            if(String.valueOf(cursor.getInt(0)).equals(key)){
               sqldb.delete(TABLE_NAME_CONFIG_COLOR,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    //выгружает сторону расположения поля
    public int getFieldSide(){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_FIELDSIDE,null);
        // Column 1 is the field-side value of the single seeded row, which starts at 0.
        cursor.moveToPosition(0);
        int intCursor=cursor.getInt(1);
        cursor.close();
        sqldb.close();
        return intCursor;
    }

    //обновляет сведения о расположении поля
    public void updateFieldSide(int fieldSide){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_FIELDSIDE,null);
        cursor.moveToPosition(0);
        cv = new ContentValues();
        cv.put(COLUMN_CONFIG_FIELDSIDE,fieldSide);
        // Only the first row, found by its _ID, is updated.
        sqldb.update(TABLE_NAME_CONFIG_FIELDSIDE,cv,_ID+" =?",new String[]{cursor.getString(0)});
        cursor.close();
        sqldb.close();
    }

    //выдает настройки отображения уведомлений
    public int [] getRateConfig(){
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_RATE,null);
        cursor.moveToFirst();
        int [] array_data = new int[2];

        // The text values are parsed back into ints; for example the seeded "1" and "5" give {1,
        // 5}.
        array_data[0]=Integer.parseInt(cursor.getString(1));
        array_data[1]=Integer.parseInt(cursor.getString(2));

        cursor.close();
        sqldb.close();
        return array_data;
    }

    //обновление настроек уведомлений
    public void updateRateConfig(int status, int counter){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CONFIG_RATE,null);
        cursor.moveToFirst();
        cv = new ContentValues();
        cv.put(COLUMN_RATE_STATUS,status);
        cv.put(COLUMN_RATE_COUNTER,counter);
        // The single rate row is overwritten in place by its _ID.
        sqldb.update(TABLE_NAME_CONFIG_RATE,cv,_ID+" =?",new String[]{cursor.getString(0)});
        cursor.close();
        sqldb.close();
    }

    //выдает данные по пожертвованиям
    int[] donatData = new int[7];
    public int[] getDonatList(){
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_DONAT,null);
        cursor.moveToPosition(0);
        for(int a = 0; a<donatData.length;a++){
            // a+1 skips the _ID column; donatData[0] comes from column 1 (donate_01) and
            // donatData[6] from column 7 (donate_100).
            donatData[a]=cursor.getInt(a+1);
        }
        cursor.close();
        sqldb.close();
        return donatData;
    }

    //обновляет данные по пожертвованиям
    public void updateDonatList(int[] gotData){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_DONAT,null);
        cursor.moveToPosition(0);
        cv = new ContentValues();
        // gotData needs at least seven entries, written in the same order that getDonatList
        // returns them.
        cv.put(COLUMN_DONAT_00,gotData[0]);
        cv.put(COLUMN_DONAT_01,gotData[1]);
        cv.put(COLUMN_DONAT_02,gotData[2]);
        cv.put(COLUMN_DONAT_03,gotData[3]);
        cv.put(COLUMN_DONAT_04,gotData[4]);
        cv.put(COLUMN_DONAT_05,gotData[5]);
        cv.put(COLUMN_DONAT_06,gotData[6]);
        sqldb.update(TABLE_NAME_DONAT,cv,_ID+" =?",new String[]{cursor.getString(0)});
        cursor.close();
        sqldb.close();
    }
}
