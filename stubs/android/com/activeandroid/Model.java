// Stand-in for the ORM library's Model: save()/delete() one row of the class's @Table; public @Column fields are String columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : getClass().getFields()) {
                Column c = f.getAnnotation(Column.class);
                // The cast means each @Column field must hold a String here, unlike ActiveAndroid,
                // whose save() also stores numbers, booleans, dates and references to other
                // models.
                if (c != null) values.put(c.name(), (String) f.get(this));
            }
            String table = ActiveAndroid.tableName(getClass());
            if (mId == null) {
                mId = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
            } else {
                ActiveAndroid.getDatabase(getClass()).update(table, values, "Id=?", new String[]{String.valueOf(mId)});
            }
            return mId;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public final void delete() {
        ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.tableName(getClass()), "Id=?", new String[]{String.valueOf(mId)});
    }

    /** 读出表中所有行（按 Id），供 query.Select 使用。 */
    public static <T extends Model> List<T> query(Class<T> type) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase(type).query(ActiveAndroid.tableName(type), null, null, null, null, null, "Id");
        try {
            while (cursor.moveToNext()) {
                T model = type.newInstance();
                ((Model) model).mId = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field f : type.getFields()) {
                    Column c = f.getAnnotation(Column.class);
                    if (c != null) f.set(model, cursor.getString(cursor.getColumnIndex(c.name())));
                }
                list.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
