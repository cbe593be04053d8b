/* Stand-in for Essentials' com.earth2me.essentials.api.Economy: keeps the balances and logs each deposit. */
package com.earth2me.essentials.api;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Any name gets a balance here; Essentials throws for unknown users.
 */
public class Economy {
	private static final Map<String, Double> balances = new HashMap<String, Double>();

	public static void add(String name, double amount) {
		Double old = balances.get(name);
		double balance = (old == null ? 0 : old) + amount;
		balances.put(name, balance);
		Logger.getLogger("Minecraft").info("[Essentials] " + name + " got " + amount + ", balance " + balance);
	}
}
