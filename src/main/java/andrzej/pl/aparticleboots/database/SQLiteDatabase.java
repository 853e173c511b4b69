package andrzej.pl.aparticleboots.database;

import andrzej.pl.aparticleboots.main.Main;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

/**
 * Stores data in a file in the plugin data folder through one cached connection.
 */
public class SQLiteDatabase extends Database {
    String fileName;

    public SQLiteDatabase(Main instance){
        super(instance);
        // Database file name, read from the config
        fileName = plugin.getConfig().getString("SQLite.Filename", "aessentials");
    }

    // This will be the SQL code executed if the table doesn't exist
    public String createTableSql =
            "CREATE TABLE IF NOT EXISTS aessentials (" +
                    "  `uuid` varchar(50) NOT NULL," +
                    "  `name` varchar(50) NOT NULL," +
                    "  `emotion` varchar(50) NOT NULL, " +
                    "PRIMARY KEY (`uuid`)" +
                    ");";

    // Returns the open connection, or opens a new one to the database file.
    @Override
    public Connection openConnection() {
        // ".db" is appended to the configured name; the default "aessentials" gives
        // aessentials.db.
        File databaseFile = new File(plugin.getDataFolder(), fileName + ".db");
        if (!databaseFile.exists()) {
            try {
                // A failed create is only logged. The connection attempt still goes ahead.
                databaseFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "File write error: " + fileName + ".db");
            }
        }
        try {
            // Reuse the cached connection while it is still open.
            if (connection != null && !connection.isClosed()) {
                return connection;
            }
            // Loads the driver class. If it is missing, the error is logged and null is returned.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + databaseFile);
            return connection;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "SQLite exception on initialize", ex);
        } catch (ClassNotFoundException ex) {
            plugin.getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Google it. Put it in /lib folder.");
        }
        return null;
    }

    // This creates the table if it doesn't exist
    @Override
    public void createTable() {
        // Stores the connection in the field so that checkTable and prepare can use it.
        connection = openConnection();
        try {
            Statement s = connection.createStatement();
            s.executeUpdate(createTableSql);
            s.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Probe runs only after the CREATE statement has been attempted.
        checkTable();
    }
}
