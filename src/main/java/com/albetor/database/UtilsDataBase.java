/*
 * Holds the table and column names and the CREATE TABLE statement that FlashSQLiteHelper runs,
 * with the columns in the order that FlashDataSource reads by index.
 */
package com.albetor.database;

public class UtilsDataBase {

    /**
     * id is autoincrement and every other column is text not null, so flags and type codes are
     * stored as strings.
     */
    public static final String CREATE_DATABASE = "CREATE TABLE " + FlashAlerts.TABLE_NAME + "(" + FlashAlerts.COLUMN_ID + " INTEGER PRIMARY KEY autoincrement, "
            + FlashAlerts.COLUMN_NAME + " text not null, "
            + FlashAlerts.COLUMN_NAME_PACKAGE + " text not null, "
            + FlashAlerts.COLUMN_TYPE_PACKAGE + " text not null, "
            + FlashAlerts.COLUMN_ENABLE_NOTIFI + " text not null" + ");";

    /**
     * Lists the same five columns in table order.
     */
    private String[] allColums = {
            FlashAlerts.COLUMN_ID,
            FlashAlerts.COLUMN_NAME,
            FlashAlerts.COLUMN_NAME_PACKAGE,
            FlashAlerts.COLUMN_TYPE_PACKAGE,
            FlashAlerts.COLUMN_ENABLE_NOTIFI,
    };

    public class FlashAlerts {

        public static final String TABLE_NAME ="flashalerts";

        public static final String COLUMN_ID = "id";

        public static final String COLUMN_NAME="name";

        public static final String COLUMN_NAME_PACKAGE="package_name";

        public static final String COLUMN_TYPE_PACKAGE = "type_package ";

        public static final String COLUMN_ENABLE_NOTIFI="enable_notifi";
    }
}
