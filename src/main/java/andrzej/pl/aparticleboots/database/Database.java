/*
 * Abstract storage for each player's chosen emotion, kept in one table with uuid, name and emotion
 * columns. A subclass supplies openConnection and createTable. The lookups and saveEmotion call
 * openConnection themselves, but prepare uses the connection field, so checkTable or createTable
 * must have set that field first. Lookups close both their statement and the connection in
 * finally, while saveEmotion closes only its statement and leaves the connection open.
 */
package andrzej.pl.aparticleboots.database;

import andrzej.pl.aparticleboots.main.Main;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public abstract class Database
{
    Main plugin;
    /**
     * Shared connection, set by checkTable and by subclasses; prepare and closeConnection act on
     * it, and SQLiteDatabase.openConnection hands it back while it is still open.
     */
    Connection connection;
    /**
     * Spliced into every query string, so it has to match the table the subclass creates.
     */
    public String tableName = "aessentials";

    public int schemaVersion = 0;
    public Database(Main instance){
        plugin = instance;
    }

    public abstract Connection openConnection();

    public abstract void createTable();

    /**
     * Opens the connection into the shared field, then runs one select against the table so that a
     * problem with the table or connection appears here as a SEVERE log entry; the statement and
     * result set are closed straight away.
     */
    public void checkTable() {
        connection = openConnection();
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement("SELECT * FROM " + tableName + " WHERE name = ?");
            ResultSet rs = ps.executeQuery();
            closeResources(ps, rs);
        } catch (SQLException ex) {
            closeResources(ps, null);
            plugin.getLogger().log(Level.SEVERE,"Unable to retreive connection", ex);
        }
    }

    /**
     * Prepares any query on the shared connection and returns the statement, or null if preparing
     * throws; errors whose text contains "not return ResultSet" are silenced, and others are
     * logged with a [TOP] prefix.
     */
    public PreparedStatement prepare(String query) {
            PreparedStatement ps = null;
            try {
                ps = connection.prepareStatement(query);
                return ps;
            } catch (SQLException e) {
                if(!e.toString().contains("not return ResultSet")){
                    Bukkit.getLogger().severe("[TOP] Error in SQL prepare() query: " + e.getMessage());
                }
            } return ps;
    }

    /**
     * Returns the name of the first row whose uuid equals the argument ignoring case, or null when
     * no row matches or the query throws. Since equalsIgnoreCase is used, lowercasing the argument
     * changes nothing: a stored "ABC" matches "abc". With SQLiteDatabase, conn is the shared
     * field, so closing it here makes the next openConnection open a fresh connection.
     */
    public String getNameByUuid(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = openConnection();
            ps = conn.prepareStatement("SELECT * FROM " + tableName + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid.toLowerCase())) {
                    return rs.getString("name");
                }
            }
            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, ErrorMessages.getQueryErrorMessage(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, ErrorMessages.getCloseErrorMessage(), ex);
            }
        }
        return null;
    }

    /**
     * Same lookup as getNameByUuid, but it returns the emotion column.
     */
    public String getEmotionByUuid(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = openConnection();
            ps = conn.prepareStatement("SELECT * FROM " + tableName + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid.toLowerCase())) {
                    return rs.getString("emotion");
                }
            }
            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, ErrorMessages.getQueryErrorMessage(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, ErrorMessages.getCloseErrorMessage(), ex);
            }
        }
        return null;
    }

    /**
     * Returns total from the first row whose home1 equals home ignoring case; it returns 0 both
     * when no row matches and when the query fails.
     */
    public Integer getTotalByHome(String home) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = openConnection();
            ps = conn.prepareStatement("SELECT * FROM " + tableName + " WHERE home1 = ?;");
            ps.setString(1, home);
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("home1").equalsIgnoreCase(home.toLowerCase())) {
                    return rs.getInt("total");
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, ErrorMessages.getQueryErrorMessage(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, ErrorMessages.getCloseErrorMessage(), ex);
            }
        }
        return 0;
    }

    /**
     * REPLACE INTO removes any row with the same key and inserts the new values, so with uuid as
     * the key, saving twice for one player overwrites that player's name and emotion.
     */
    public void saveEmotion(String uuid, String displayName, String emotion) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = openConnection();
            // Creates our statement and populates placeholders
            ps = conn.prepareStatement("REPLACE INTO " + tableName + " (uuid,name,emotion) VALUES (?,?,?)");
            ps.setString(1, uuid);
            ps.setString(2, displayName);
            ps.setString(3, emotion);
            ps.executeUpdate();

        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, ErrorMessages.getQueryErrorMessage(), ex);
            return;
        } finally {
            // Only the statement is closed; the connection stays open for the next call.
            if (ps != null && conn != null) {
                closeResources(ps, null);
            }
        }
    }

    /**
     * Any exception while closing is logged, not thrown.
     */
    public void closeConnection() {
        try {
            if (connection != null)
                connection.close();
        } catch (Exception e) {
            Bukkit.getLogger().severe("[TOP] Failed to close database connection: " + e.getMessage());
        }
    }

    /**
     * Closes the statement first, then the result set; an SQLException from either goes to
     * DatabaseErrors.logCloseError.
     */
    public void closeResources(PreparedStatement ps, ResultSet rs) {
        try {
            if (ps != null) {
                ps.close();
            }
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException ex) {
            DatabaseErrors.logCloseError(plugin, ex);
        }
    }
}
