/* Stand-in for the Essentials plugin's main class: the stand-in server installs it by name. */
package com.earth2me.essentials;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
}
