/*
 * Stores characters and their test history in a local SQLite file with two tables: one row per
 * character with three counters kept as text, and history rows tied to a character through a subid
 * column. Each public method opens the database, works through the shared cursor, ContentValues
 * and map fields, then closes both cursor and database before returning. Lookups by key read the
 * whole table and compare ids in Java rather than filtering in SQL. Rows reach callers as HashMaps
 * with fixed string keys, and the _ID exposed as MAIN_ID is the int key that the update and delete
 * methods take back.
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

public class DB_chars extends SQLiteOpenHelper implements BaseColumns {
    //конфиг БД
    private static final String DB_FILE = "charsdb.db";
    private static final int DB_VERSION = 1;
    //список таблиц
    public static final String TABLE_NAME_CHARS = "charslist";
    /**
     * History rows belong to a character when their subid text equals that character's _ID written
     * as a decimal string, which is how cleanStats and delChar find them.
     */
    public static final String TABLE_NAME_STATS = "charslisttests";

    //названия столбцов для таблиц
    //для основной списка персонажей
    public static final String COLUMN_CHARNAME = "charname";
    /**
     * The create script fixes the positions as _ID 0, charname 1, testnums 2, good 3, bad 4;
     * readChars and getChar read by these indices, so reordering the columns breaks them.
     */
    public static final String COLUMN_CHARNAME_TESTNUMS = "charname_testnums";
    public static final String COLUMN_CHARNAME_GOOD_PROGRESS = "charname_good_progress";
    public static final String COLUMN_CHARNAME_BAD_PROGRESS = "charname_bad_progress";

    //для статистики
    public static final String COLUMN_STAT_SUBID = "subid";
    public static final String COLUMN_STAT_DATE = "date";
    public static final String COLUMN_STAT_SAMPLE = "sample";
    public static final String COLUMN_STAT_STATUS = "status";

    //скрипт создания таблиц
    private static final String DB_CREATE_SCRIPT_CHARS = "create table "
            + TABLE_NAME_CHARS + " (" + _ID
            + " integer primary key autoincrement, " + COLUMN_CHARNAME
            + " text not null,"
            + COLUMN_CHARNAME_TESTNUMS + " text, "
            + COLUMN_CHARNAME_GOOD_PROGRESS + " text, "
            + COLUMN_CHARNAME_BAD_PROGRESS + " text"
            + ");";

    /**
     * The create script fixes the positions as _ID 0, subid 1, date 2, sample 3, status 4;
     * getCharStat, addCharStats, cleanStats and delChar rely on this order.
     */
    private static final String DB_CREATE_SCRIPT_STATS = "create table "
            + TABLE_NAME_STATS + " (" + _ID
            + " integer primary key autoincrement, "
            + COLUMN_STAT_SUBID + " text not null, "
            + COLUMN_STAT_DATE + " text, "
            + COLUMN_STAT_SAMPLE + " text, "
            + COLUMN_STAT_STATUS + " text"
            + ");";

    //стандартные объекты для запросов к БД
    SQLiteDatabase sqldb;
    /**
     * Every method reassigns these handles, so no state passes between calls except through the
     * database itself.
     */
    Cursor cursor;
    Cursor subcursor;
    ContentValues cv;

    //соединение хэшмапа с массивом для передачи данных
    HashMap<String, String> hm;
    /**
     * Each list-returning method assigns a new ArrayList here, so a list handed out earlier is not
     * changed by later calls.
     */
    ArrayList<HashMap<String, String>> data;
    String subId;
    //конструктор БД
    public DB_chars(Context context){
        // Raising DB_VERSION triggers onUpgrade, which drops the tables and creates them again.
        super(context, DB_FILE, null, DB_VERSION);
    }

    //функции создани\обновления БД (при первом обращении)
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables start empty; this runs only when the database file does not exist yet.
        db.execSQL(DB_CREATE_SCRIPT_CHARS);
        db.execSQL(DB_CREATE_SCRIPT_STATS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All characters and history are lost on upgrade, because both tables are dropped before
        // being recreated.
        db.execSQL("drop table if exists "+TABLE_NAME_CHARS);
        db.execSQL("drop table if exists "+TABLE_NAME_STATS);
        onCreate(db);
    }

    //создание нового объекта в базе
    public void createChar(String charname){
        sqldb = this.getWritableDatabase();
        cv = new ContentValues();
        cv.put(COLUMN_CHARNAME,charname);
        // A new character's counters start as the text "0", which is the same form that updateChar
        // and cleanStats write.
        cv.put(COLUMN_CHARNAME_TESTNUMS,"0");
        cv.put(COLUMN_CHARNAME_GOOD_PROGRESS,"0");
        cv.put(COLUMN_CHARNAME_BAD_PROGRESS,"0");
        // SQLite assigns the _ID by autoincrement and it is not returned here; callers get it back
        // through readChars under MAIN_ID.
        sqldb.insert(TABLE_NAME_CHARS,null,cv);
        sqldb.close();
    }

    //чтение информации из базы
    public ArrayList<HashMap<String,String>> readChars(){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CHARS,null);
        // On an empty table moveToFirst returns false and an empty list is returned.
        if(cursor.moveToFirst()){
            do{
                hm = new HashMap<String, String>();
                // The id becomes a string here; callers convert it back to int for getChar,
                // updateChar, cleanStats and delChar.
                hm.put("MAIN_ID",String.valueOf(cursor.getInt(0)));
                hm.put("COLUMN_CHARNAME",cursor.getString(1));
                hm.put("COLUMN_CHARNAME_TESTNUMS",cursor.getString(2));
                hm.put("COLUMN_CHARNAME_GOOD_PROGRESS",cursor.getString(3));
                hm.put("COLUMN_CHARNAME_BAD_PROGRESS",cursor.getString(4));
                data.add(hm);}
            while(cursor.moveToNext());
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    //получить определенный элемент
    public HashMap<String,String> getChar(int charKey){
        sqldb = this.getReadableDatabase();
       cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CHARS,null);
        // _ID is the primary key, so at most one row can match during this full scan.
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            //если ключ найден
            if(cursor.getInt(0)==charKey){
                hm = new HashMap<String, String>();

                hm.put("COLUMN_CHARNAME",cursor.getString(1));
                hm.put("COLUMN_CHARNAME_TESTNUMS",cursor.getString(2));
                hm.put("COLUMN_CHARNAME_GOOD_PROGRESS",cursor.getString(3));
                hm.put("COLUMN_CHARNAME_BAD_PROGRESS",cursor.getString(4));
            }
        }
        cursor.close();
        sqldb.close();
        // When no row matches, hm is not reassigned, so the result is whatever an earlier call
        // left in the field, or null if none did.
        return hm;
    }

    //изменяет одит объект в базе по id
    public void updateChar(int key, int tests, int good, int bad){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_CHARS,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            if(cursor.getInt(0)==key){
                cv = new ContentValues();
                cv.put(COLUMN_CHARNAME_TESTNUMS,String.valueOf(tests));
                cv.put(COLUMN_CHARNAME_GOOD_PROGRESS,String.valueOf(good));
                cv.put(COLUMN_CHARNAME_BAD_PROGRESS,String.valueOf(bad));
                sqldb.update(TABLE_NAME_CHARS,cv,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    //чтение статистики по пользователю
    public ArrayList<HashMap<String,String>> getCharStat(String charKey){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_STATS,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            //если ключ найден
            if(cursor.getString(1).equals(charKey)){

                hm = new HashMap<String, String>();
                hm.put("Date",cursor.getString(2));
                hm.put("Sample",cursor.getString(3));
                // The status column is returned under the key rightSide, the same key that
                // addCharStats reads from its input map.
                hm.put("rightSide",cursor.getString(4));
                data.add(hm);
            }
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    //создает новый элемент
    public ArrayList<HashMap<String,String>> addCharStats(String charKey, HashMap<String,String> info){
        sqldb = this.getWritableDatabase();
        cv = new ContentValues();
        cv.put(COLUMN_STAT_SUBID,charKey);
        cv.put(COLUMN_STAT_DATE,info.get("Date"));
        cv.put(COLUMN_STAT_SAMPLE,info.get("Sample"));
        cv.put(COLUMN_STAT_STATUS,info.get("rightSide"));
        // The insert runs before the query, so the returned list, which is built the same way as
        // in getCharStat, already contains the new row.
        sqldb.insert(TABLE_NAME_STATS,null,cv);
        data = new ArrayList<HashMap<String,String>>();
        cursor = sqldb.rawQuery("select * from "+TABLE_NAME_STATS,null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            //если ключ найден
            if(cursor.getString(1).equals(charKey)){

                hm = new HashMap<String, String>();
                hm.put("Date",cursor.getString(2));
                hm.put("Sample",cursor.getString(3));
                hm.put("rightSide",cursor.getString(4));
                data.add(hm);
            }
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    //очищает статистику прогресса обучения
    public void cleanStats(int key){
        sqldb = this.getWritableDatabase();
        subId = null;
        // Only _ID is queried, so index 0 is the id; for key 3, subId becomes "3".
        cursor=sqldb.query(TABLE_NAME_CHARS, new String[]{_ID}, null, null, null, null, null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            if(cursor.getInt(0)==key){
                subId=String.valueOf(cursor.getInt(0));
                cv = new ContentValues();
                cv.put(COLUMN_CHARNAME_TESTNUMS,"0");
                cv.put(COLUMN_CHARNAME_GOOD_PROGRESS,"0");
                cv.put(COLUMN_CHARNAME_BAD_PROGRESS,"0");
                sqldb.update(TABLE_NAME_CHARS,cv,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        // If no character matched key, subId stays null and no stats are deleted.
        cursor.close();
        // The second pass deletes every history row whose subid equals subId, while the character
        // row itself stays with zeroed counters.
        cursor=sqldb.query(TABLE_NAME_STATS, new String[]{_ID,COLUMN_STAT_SUBID}, null, null, null, null, null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            if(cursor.getString(1).equals(subId)){

                sqldb.delete(TABLE_NAME_STATS,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    //удаляет элемент вместе с соответствующей статистикой
    public void delChar(int key){
        sqldb = this.getWritableDatabase();
        subId = null;
        // This follows the two-pass pattern of cleanStats, except that the matching character row
        // is deleted instead of having its counters reset.
        cursor=sqldb.query(TABLE_NAME_CHARS, new String[]{_ID}, null, null, null, null, null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            if(cursor.getInt(0)==key){
                subId=String.valueOf(cursor.getInt(0));
                sqldb.delete(TABLE_NAME_CHARS,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        cursor=sqldb.query(TABLE_NAME_STATS, new String[]{_ID,COLUMN_STAT_SUBID}, null, null, null, null, null);
        for(int a=0;a<cursor.getCount();a++){
            cursor.moveToPosition(a);
            if(cursor.getString(1).equals(subId)){

                sqldb.delete(TABLE_NAME_STATS,_ID+" =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }
}
