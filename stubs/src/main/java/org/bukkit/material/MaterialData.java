/* Stand-in for Bukkit's org.bukkit.material.MaterialData: CheckIn reads only its Sign subclass. */
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	public MaterialData(Material type) {
	}
}
