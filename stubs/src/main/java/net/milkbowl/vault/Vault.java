/* Stand-in for the Vault plugin's main class: the stand-in server installs it by name. */
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
}
