// Stand-in for xUtils 2's Selector: a parameterised SELECT of one entity class for DbUtils.findAll.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy = "";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        return and(WhereBuilder.b(columnName, op, value));
    }

    public Selector and(WhereBuilder condition) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(condition.sql).append(')');
        // A null value is bound as the text "null"; xUtils 2's WhereBuilder writes IS NULL for it
        // instead.
        args.add(String.valueOf(condition.value));
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy = " ORDER BY \"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String toSql(String tableName) {
        return "SELECT * FROM \"" + tableName + "\"" + where + orderBy;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
