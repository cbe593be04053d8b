/* Stand-in for Vault's net.milkbowl.vault.economy.Economy: only what CheckIn calls. */
package net.milkbowl.vault.economy;

public interface Economy {
	EconomyResponse depositPlayer(String playerName, double amount);
}
