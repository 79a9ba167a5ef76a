/*
 * Stores the launcher's tile bindings in a single SQLite table, with one row per tile slot holding
 * a label and a package or launch-key string. open must be called before getTiles or updateTile,
 * because it creates the helper and the writable database they use; close releases it. When the
 * database is first created, the helper builds the table and fills in nine default slots, numbered
 * 0 to 8. A schema version change drops the table and fills it in again, so any rebinding made by
 * the user is lost.
 */
package com.alvaria.vintagelauncher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class TileDatabase {

    private Context context = null;
    private SQLiteDatabase db = null;
    private TileDatabaseHelper dbHelper = null;

    public TileDatabase(Context context) {
        this.context = context;
    }

    public TileDatabase open() throws SQLException {
        dbHelper = new TileDatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Reads every distinct row ordered by slot number, so identical duplicate rows collapse into
     * one.
     */
    public List<Tile> getTiles() {
        String[] columns = new String[]{"TILE_NO", "APP_NAME", "PACKAGE_NAME"};

        Cursor cursor = db.query(true, "TAB_TILE_INFO", columns,
                null, null, null, null, "TILE_NO ASC", null);

        // This stays null when the table is empty, so callers must handle null rather than an
        // empty list.
        List<Tile> tiles = null;

        if (cursor.getCount() != 0) {
            tiles = new LinkedList<Tile>();
            // Columns are read by index, in the order listed in columns: slot, label, package.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Tile tile = new Tile();

                tile.setTileNo(cursor.getInt(0));
                tile.setAppName(cursor.getString(1));
                tile.setPackageName(cursor.getString(2));

                tiles.add(tile);
            }
        }
        cursor.close();

        return tiles;
    }

    /**
     * Overwrites the label and package of the row with that slot; if no row has the slot, nothing
     * is changed and no row is added.
     */
    public void updateTile(int tileno, String label, String packageName) {

        ContentValues cv = new ContentValues();
        cv.put("APP_NAME", label);
        cv.put("PACKAGE_NAME", packageName);

        String whereClause = "TILE_NO=" + tileno;
        db.update("TAB_TILE_INFO", cv, whereClause, null);

    }

    private static class TileDatabaseHelper extends SQLiteOpenHelper {

        public TileDatabaseHelper(Context context) {
            // The version is 16; raising it triggers onUpgrade, which restores the default rows.
            super(context, "tiles.db", null, 16);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Any failure while creating or filling the table is printed and swallowed, so rows
            // inserted before the failure remain and the later ones are missing.
            try {
                Log.i("create sql tables: ", "create");
                db.execSQL("CREATE TABLE [TAB_TILE_INFO] ([TILE_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200));");
                insertDefaultTiles(db);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        private void insertDefaultTiles(SQLiteDatabase db) {
            // Some default rows hold several activity##package candidates joined by "|", while
            // others hold a bare package name.
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(0,'Phone','com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(1,'Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(2,'Gmail','com.google.android.gm');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(3,'Camera','com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(4,'YouTube','com.google.android.youtube');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(5,'Chrome','com.android.chrome');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(6,'Maps','com.google.android.apps.maps');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(7,'Whatsapp','com.whatsapp');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(8,'Google','com_google_android_googlequicksearchbox');");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            // The table is dropped before onCreate runs, so an upgrade from any older version ends
            // with only the default rows.
            db.execSQL("DROP TABLE IF EXISTS TAB_TILE_INFO");
            onCreate(db);
        }
    }
}
