/*
 * Keeps a list of favourite tools in a local SQLite table, one row per saved tool, with an
 * auto-numbered id and six text columns. Insert_to_favorite adds a row, getAllList_Favorite reads
 * every row back as ToolsItem objects, get_check_List_Favorite counts the rows whose name matches,
 * and DeleteFav removes rows by exact name. Each method opens its own database handle through the
 * helper, so a caller only has to construct it with a Context.
 */
package com.zalrivel.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrivel.Models.ToolsItem;

import java.util.ArrayList;
import java.util.List;

public class DB_Sqlite extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which drops the
     * table and so erases all saved favourites.
     */
    private static final int DATABASE_VERSION=1;
    private static final String DATABASE_NAME="ZalriVel.db";
    private static final String TABLE_FAVOURITE="favourite";
    private static final String KEY_TOOLNAME="Tool_Name";
    private static final String KEY_IMG="Img";
    private static final String KEY_DESCRIPTION="Description";
    private static final String KEY_Website="Website";
    private static final String KEY_Price="Price";
    private static final String KEY_Filters="Filters";
    private static  final String KEY_ID="id";

    public DB_Sqlite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes read in getAllList_Favorite: 0 id, 1
        // name, 2 image, 3 description, 4 website, 5 price and 6 filters.
        String CREATE_FAVOURITE_TABLE="CREATE TABLE " + TABLE_FAVOURITE +"("+  KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+ KEY_TOOLNAME + " TEXT,"+ KEY_IMG+" TEXT,"+
                KEY_DESCRIPTION +" TEXT,"+ KEY_Website +" TEXT,"+ KEY_Price +" TEXT,"+ KEY_Filters +" TEXT)";
        db.execSQL(CREATE_FAVOURITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FAVOURITE);
        onCreate(db);
    }




    public Boolean Insert_to_favorite(String Tool_Name,String Img,String Description,String Website,String Price,String Filters)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(KEY_TOOLNAME,Tool_Name);
        contentValues.put(KEY_IMG,Img);
        contentValues.put(KEY_DESCRIPTION,Description);
        contentValues.put(KEY_Website,Website);
        contentValues.put(KEY_Price,Price);
        contentValues.put(KEY_Filters,Filters);
        // insert returns the new row id, or -1 when the insert fails, and -1 becomes false below.
        long insertRow=db.insert(TABLE_FAVOURITE,null,contentValues);
        db.close();
        if(insertRow==-1)
        {
            return false;
        }else{
            return true;
        }

    }



    public List getAllList_Favorite()
    {
        List favourites=new ArrayList();
        String selectquery="select * from "+TABLE_FAVOURITE ;
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery(selectquery,null);
        if(cursor.moveToFirst())
        {
            do{
                ToolsItem toolsItem=new ToolsItem();
                toolsItem.setId(cursor.getInt(0));
                toolsItem.setTool_Name(cursor.getString(1));
                toolsItem.setImg(cursor.getString(2));
                toolsItem.setDescription(cursor.getString(3));
                toolsItem.setWebsite(cursor.getString(4));
                toolsItem.setPrice(cursor.getString(5));
                toolsItem.setFilters(cursor.getString(6));
                favourites.add(toolsItem);
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favourites;
    }

    public int get_check_List_Favorite(String s)
    {
        // The whole name is used as the LIKE pattern, so in SQLite it matches without regard to
        // case for ASCII letters, and any percent sign or underscore in the name acts as a
        // wildcard.
        String selectquery="select * from "+TABLE_FAVOURITE +" Where Tool_Name like ?";
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery(selectquery,new String[]{String.valueOf(s)});
        cursor.moveToFirst();

        cursor.close();
        db.close();
        return cursor.getCount();
    }

    public Integer DeleteFav(String name){
        SQLiteDatabase db=this.getWritableDatabase();
        // Returns the number of rows deleted, matching the name exactly and with regard to case.
        return db.delete(TABLE_FAVOURITE,"Tool_Name = ?",new String[]{name});
    }


}
