package de.ralrovia.checkin.configuration;

import de.ralrovia.checkin.CheckIn;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The configuration of the plugin, read from config.yml in the plugin data folder. A missing
 * config.yml is written with its defaults first.
 */
public class Config {

	/**
	 * Whether a worker is paid only inside the area of a range sign
	 */
	private boolean useRangeCheck;
	
	
	/**
	 * Reads config.yml, creating the data folder and the file when they are missing.
	 * 
	 * @param plugin whose data folder holds config.yml
	 */
	public Config(CheckIn plugin){
		plugin.getDataFolder().mkdirs();
		String pathConfig = plugin.getDataFolder() + File.separator + "config.yml";
		
		YamlConfiguration configProcessor = new YamlConfiguration();
		try {
			if(new File(pathConfig).createNewFile()){
				configProcessor.set("useRangeCheck", false);
				configProcessor.save(pathConfig);
			}
			configProcessor.load(pathConfig);
		} catch (Exception e) {
			plugin.log("Loading config.yml failed.");
		}
		
		useRangeCheck = configProcessor.getBoolean("useRangeCheck");
	}
	
	
	/**
	 * Returns whether workers are paid only inside a range sign's area.
	 * 
	 * @return true if the range check is on
	 */
	public boolean getconfig_useRangeCheck(){
		return useRangeCheck;
	}
}
