/*
 * Stand-in for a Minecraft server (not a real one): loads one plugin jar the way a Bukkit server
 * does, keeps one flat world named "world", and takes the console lines listed in README.md.
 * It optionally installs the stand-in Vault (with a stand-in economy) or the stand-in Essentials.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.earth2me.essentials.Essentials;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs one plugin from console lines. The constructor loads the jar, records its commands and
 * permission defaults, and enables it. After that, console() turns each line into a command
 * dispatch, a player action that fires events through call(), or a tick(). The getters for the
 * plugin manager, scheduler and services manager each return this object. Time moves only when a
 * tick line runs, unlike a Bukkit server, which advances twenty ticks a second on its own.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager {
	private final PrintStream out;
	private final StandInWorld world = new StandInWorld();
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, PermissionDefault> permissionDefaults = new HashMap<String, PermissionDefault>();
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private final Logger log = Logger.getLogger("Minecraft");
	private final Handler logHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			print(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};
	private final JavaPlugin plugin;
	private long currentTick;
	private int lastTaskId;
	private boolean stopped;

	/**
	 * Starts the server in the given folder with the plugin jar; economy is "vault", "essentials"
	 * or "" for none.
	 */
	public StandInServer(File folder, File pluginFile, String economy, PrintStream out) throws Exception {
		this.out = out;
		log.setUseParentHandlers(false);
		log.addHandler(logHandler);
		Bukkit.setServer(this);
		if (economy.equals("vault")) {
			plugins.put("Vault", new Vault());
			services.put(Economy.class, new VaultEconomy());
		} else if (economy.equals("essentials")) {
			plugins.put("Essentials", new Essentials());
		} else if (!economy.isEmpty()) {
			throw new IllegalArgumentException("unknown economy " + economy + ": vault, essentials or none");
		}
		plugin = new JavaPluginLoader(this).loadPlugin(pluginFile, new File(folder, "plugins"));
		PluginDescriptionFile description = plugin.getDescription();
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object usage = command.getValue() == null ? null : command.getValue().get("usage");
			commands.put(command.getKey(), (PluginCommand) new PluginCommand(command.getKey()).setUsage((String) usage));
		}
		for (Permission permission : description.getPermissions()) {
			permissionDefaults.put(permission.getName(), permission.getDefault());
		}
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("Usage: java -jar checkin-stubs-1.0.jar <plugin jar> [vault|essentials]");
			return;
		}
		StandInServer server = new StandInServer(new File("."), new File(args[0]), args.length > 1 ? args[1] : "", System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.console(line)) {
		}
		server.stop();
	}

	/** Runs one console line; returns false once the server has stopped. */
	public boolean console(String line) {
		String[] words = line.trim().split("\\s+", 6);
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, line.trim());
			} else if (words[0].endsWith(":")) {
				dispatch(player(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf(':') + 1).trim());
			} else if (!words[0].isEmpty()) {
				run(words);
			}
		} catch (Exception e) {
			print("Can't read \"" + line + "\": " + e);
		}
		return !stopped;
	}

	private void run(String[] words) throws Exception {
		switch (words[0]) {
		case "login":
			players.put(words[1], new StandInPlayer(this, words[1], new Location(world, 0, 64, 0)));
			break;
		case "op":
			player(words[1]).op = true;
			break;
		case "perm":
			player(words[1]).granted.add(words[2]);
			break;
		case "move":
			player(words[1]).location = block(words, 2).getLocation();
			break;
		case "place":
			placeSign(player(words[1]), block(words, 2), Arrays.copyOf((words[5] + "|||").split("\\|", -1), 4));
			break;
		case "click":
			call(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
			break;
		case "break":
			breakBlock(player(words[1]), block(words, 2));
			break;
		case "setblock":
			block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
			break;
		case "tick":
			tick(Integer.parseInt(words[1]));
			break;
		case "quit":
			StandInPlayer player = player(words[1]);
			call(new PlayerQuitEvent(player));
			player.online = false;
			players.remove(words[1]);
			break;
		case "stop":
			stop();
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	/** Calls the plugin's onDisable once. */
	public void stop() {
		if (!stopped) {
			stopped = true;
			// Only onDisable runs here; the plugin's repeating tasks and event handlers stay
			// registered, whereas Bukkit cancels a disabled plugin's tasks and unregisters its
			// listeners.
			plugin.onDisable();
			log.removeHandler(logHandler);
		}
	}

	void print(String message) {
		out.println(message.replaceAll("\u00A7.", ""));
	}

	PermissionDefault permissionDefault(String node) {
		PermissionDefault value = permissionDefaults.get(node);
		return value == null ? PermissionDefault.OP : value;
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Block block(String[] words, int index) {
		return world.getBlockAt(Integer.parseInt(words[index]), Integer.parseInt(words[index + 1]), Integer.parseInt(words[index + 2]));
	}

	private void dispatch(CommandSender sender, String line) {
		if (!line.startsWith("/")) {
			throw new IllegalArgumentException("a command starts with /");
		}
		String[] words = line.substring(1).split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** A sign post is placed blank, then SignChangeEvent decides its lines, as on a server. */
	private void placeSign(StandInPlayer player, Block block, String[] lines) throws Exception {
		// No BlockPlaceEvent is fired first, unlike a server, where placing the sign fires one
		// before SignChangeEvent, so a plugin here can cancel only the text.
		block.setType(Material.SIGN_POST);
		SignChangeEvent event = call(new SignChangeEvent(block, player, lines));
		if (!event.isCancelled()) {
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
		}
	}

	private void breakBlock(StandInPlayer player, Block block) throws Exception {
		if (!call(new BlockBreakEvent(block, player)).isCancelled()) {
			block.setType(Material.AIR);
			for (BlockFace face : BlockFace.values()) {
				call(new BlockPhysicsEvent(block.getRelative(face)));
			}
		}
	}

	/**
	 * Handlers run in registration order whatever their priority, and each gets the event even
	 * once it is cancelled; Bukkit orders handlers by priority and skips ignoreCancelled ones
	 * after a cancel.
	 */
	private <T extends Event> T call(T event) throws IllegalAccessException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (InvocationTargetException e) {
					print("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue().getClass().getSimpleName() + ": " + e.getCause());
				}
			}
		}
		return event;
	}

	private void tick(int count) {
		for (int i = 0; i < count; i++) {
			currentTick++;
			for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
				Task task = entry.getValue();
				if (tasks.containsKey(entry.getKey()) && task.next <= currentTick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				// The map is keyed by Method, so registering a second instance of the same
				// listener class replaces the first; Bukkit would call both.
				handlers.put(method, listener);
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
		return lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
	}

	/** A repeating task: it runs at tick next, then every period ticks. */
	private static class Task {
		final Runnable runnable;
		long next;
		final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	/** Stand-in for an economy plugin registered with Vault: keeps the balances and logs each deposit. */
	private static class VaultEconomy implements Economy {
		private final Map<String, Double> balances = new HashMap<String, Double>();

		@Override
		public EconomyResponse depositPlayer(String playerName, double amount) {
			Double old = balances.get(playerName);
			double balance = (old == null ? 0 : old) + amount;
			balances.put(playerName, balance);
			Logger.getLogger("Minecraft").info("[Vault] " + playerName + " got " + amount + ", balance " + balance);
			return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
		}
	}
}
