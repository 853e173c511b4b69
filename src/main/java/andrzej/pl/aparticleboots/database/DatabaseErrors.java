package andrzej.pl.aparticleboots.database;

import andrzej.pl.aparticleboots.main.Main;

import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Logs storage errors on the plugin's logger, with the exception.
 */
public class DatabaseErrors {

    public static void logCloseError(Main plugin, SQLException ex) {
        plugin.getLogger().log(Level.SEVERE, ErrorMessages.getCloseErrorMessage(), ex);
    }
}
