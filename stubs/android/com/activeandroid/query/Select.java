// Stand-in for the ORM library's query builder: new Select().from(Type.class).execute() returns every row of the table, by Id.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }

    public static class From<T extends Model> {
        private final Class<T> mType;

        From(Class<T> type) {
            mType = type;
        }

        public List<T> execute() {
            return Model.query(mType);
        }
    }
}
