/* Stand-in for Bukkit's org.bukkit.command.PluginCommand: runs its executor, shows the usage on false. */
package org.bukkit.command;

public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// No permission or enabled check here, unlike Bukkit's, which tests both first.
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success && usageMessage.length() > 0) {
			for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}
}
