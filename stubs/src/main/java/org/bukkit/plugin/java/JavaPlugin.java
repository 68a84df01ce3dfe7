// A stand-in for the 1.12 game server, not the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** The server's part: the plugin's name and data folder, given before onEnable(). */
	public void init(String name, File dataFolder) {
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(name);
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public File getDataFolder() { return dataFolder; }

	public Logger getLogger() { return logger; }

	/** Loads config.yml from the data folder on first use. */
	public FileConfiguration getConfig() {
		if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() { getConfig().save(); }
}
