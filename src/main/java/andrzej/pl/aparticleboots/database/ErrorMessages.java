/*
 * Fixed log texts for database failures; Database passes the query and close messages to the
 * logger when a statement or a close throws SQLException.
 */
package andrzej.pl.aparticleboots.database;

public  class ErrorMessages {

    public static String getQueryErrorMessage() {
        return "Couldn't execute MySQL statement: ";
    }

    public static String getCloseErrorMessage() {
        return "Failed to close MySQL connection: ";
    }

    public static String getConnectionErrorMessage()
    {
        return "Unable to retreive MYSQL connection: ";
    }

    public static String getNoTableErrorMessage()
    {
        return "Database Error: No Table Found";
    }


}
