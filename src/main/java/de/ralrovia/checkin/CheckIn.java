package de.ralrovia.checkin;

import de.ralrovia.checkin.commands.CommandExecutor_Job;
import de.ralrovia.checkin.commands.CommandExecutor_JobDebugRangeSigns;
import de.ralrovia.checkin.commands.CommandExecutor_JobsList;
import de.ralrovia.checkin.configuration.Config;
import de.ralrovia.checkin.datacontainer.job.JobManager;
import de.ralrovia.checkin.listeners.Listener_Block;
import de.ralrovia.checkin.listeners.Listener_Player;
import de.ralrovia.checkin.money.MoneyManager;
import de.ralrovia.checkin.permissions.PermissionManager;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main Class for the plugin
 *
 */
public class CheckIn extends JavaPlugin{
	
	/**
	 * The internal Logger
	 */
	private Logger log;
	
	/**
	 * The PluginDEscriptiuon File
	 */
	private PluginDescriptionFile description;
	
	/**
	 * The Prefix of the plugin
	 */
	private String prefix;
	
	/**
	 * The internal configuration
	 */
	private Config config;
	
	/**
	 * The JobManager
	 */
	private JobManager jobManager;
	
	/**
	 * The PermissionManager.
	 */
	private PermissionManager permManager;
	
	/**
	 * The Moneymanager
	 */
	private MoneyManager moneyManager;
	
	
	
	/**
	 * THe plugin
	 */
	private static CheckIn plugin;
	
	
	/**
	 * Initializes the Plugin
	 */
	@Override
	public void onEnable() {
		// Messages go to the shared "Minecraft" logger, so each one carries the prefix built below
		// to show which plugin sent it.
		log = Logger.getLogger("Minecraft");
		description = this.getDescription();
		prefix = "[" + description.getName() + "] ";
		
		
		//setting the plugin
		plugin = this;
		
		
		//Initializing configuration first time
		setupConfiguration();
		
		//init JobManager
		this.jobManager = new JobManager();
		
		//Init Perm Manager
		this.permManager = new PermissionManager();
		
		//Init Money Manager
		this.moneyManager = new MoneyManager();
		
		
		//registering events
		registerEvents();
		
		//registering commands
		registerCommands();
		
		// Runs last because it reads the permission manager's name, which only exists once the
		// managers are created above.
		log(description.getFullName() + " fully loaded using: " + permManager.getPermissionsName() + ".");
	}
	
	
	/**
	 * Disables the plugin
	 */
	@Override
	public void onDisable() {
		// Every running job is ended here so that none stays open after the plugin stops.
		jobManager.endAllRunningJobs();
		
		log("disabled " + description.getFullName());
	}
	
	
	/**
	 * Logs a message with the prefix.
	 * 
	 * @param message to log.
	 */
	public void log(String message){
		log.info(prefix + message);
	}
	
	
	/**
	 * Creates new EventListeners
	 */
	private void registerEvents(){
		new Listener_Block(this); //Block Listener
		new Listener_Player(this); //Player Listener
	}
	
	
	/**
	 * Creates new Commands.
	 */
	private void registerCommands(){
		// Each executor binds itself in its constructor through CheckIn.getPlugin(), so the static
		// instance must be set before this runs. Each command name must be declared in the plugin
		// description, or getCommand returns null.
		new CommandExecutor_Job(); // /job
		new CommandExecutor_JobsList(); // /joblist
		new CommandExecutor_JobDebugRangeSigns(); // /jobdebugrangesigns
	}
	
	
	/**
	 * Sets up the configuration
	 */
	private void setupConfiguration() {
		config = new Config(this);
	}
	
	
	/**
	 * This function returns the Config file.
	 * 
	 * @return the config
	 */
	public Config interactConfig() {
		return config;
	}
	
	
	/**
	 * Returns the current instance of the plugin
	 * 
	 * @return the current plugin
	 */
	public static CheckIn getPlugin(){
		// Returns null until onEnable has assigned the instance.
		return plugin;
	}
	
	
	/**
	 * Returns the JobManager.
	 * 
	 * @return the JobManager.
	 */
	public JobManager getJobManager(){
		return jobManager;
	}
	
	
	/**
	 * Returns the PermissionManager.
	 * 
	 * @return the Permissionmanager.
	 */
	public PermissionManager getPermissionManager(){
		return permManager;
	}
	
	
	/**
	 * Returns the MoneyManager
	 * 
	 * @return the Moneymanager
	 */
	public MoneyManager getMoneyManager(){
		return moneyManager;
	}

}
