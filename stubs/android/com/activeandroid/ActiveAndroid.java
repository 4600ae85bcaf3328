// Stand-in for the ORM library's entry point: opens "activeandroid.db" and creates each Model's table on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "activeandroid.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sCreated.clear();
    }

    /** 返回数据库，并在第一次用到时按注解建表（Id 主键 + 各 @Column 字段，TEXT）。 */
    static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sCreated.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            // getFields() sees only public fields and every column is TEXT here. ActiveAndroid, by
            // contrast, also maps non-public @Column fields and gives each column a type matching
            // its Java type.
            for (Field f : type.getFields()) {
                Column c = f.getAnnotation(Column.class);
                if (c != null) sql.append(", ").append(c.name()).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }
}
