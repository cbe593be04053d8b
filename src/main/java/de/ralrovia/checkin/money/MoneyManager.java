/*
 * Detects at construction whether Vault and Essentials are loaded, resolves a Vault economy
 * provider when Vault is present, and routes deposits to one of them. addMoney prefers Vault when
 * it was found and a provider resolved, otherwise falls back to the Essentials static economy API,
 * and does nothing when neither is available. The plugin reference is read from
 * CheckIn.getPlugin() during field initialization, so the plugin instance must already exist
 * before a MoneyManager is constructed.
 */
package de.ralrovia.checkin.money;

import com.earth2me.essentials.Essentials;

import de.ralrovia.checkin.CheckIn;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class MoneyManager {
    
    boolean useVault;
    boolean useEssentialsECO;
    
    private CheckIn plugin = CheckIn.getPlugin();

    private Economy vaultEconomy;
    
    public MoneyManager(){
        checkForMoneyPlugin();
    }
    
    /**
     * Checks for Plugins and inits them
     */
    private void checkForMoneyPlugin(){
        useVault = checkForVault();
        
        if (useVault)
            initVault();
        
        // Essentials is probed even when Vault is usable; addMoney still tries Vault first.
        useEssentialsECO = checkForEssentials();
    }
    
    /**
     * Method to check for Vault.
     */
    private boolean checkForVault(){
        try{
            // A null lookup or an exception thrown during the lookup or the cast counts as Vault
            // being absent.
            Vault vault = (Vault) plugin.getServer().getPluginManager().getPlugin("Vault");
            
            if (vault == null)
                return false;
            
            return true;
        }catch (Exception e){
            /* Cannot get Vault Plugin. Vault might not exist. */
            return false;
        }
    }
    
    /**
     * Method to check for Essentials
     */
    private boolean checkForEssentials(){
        try{
            Essentials essentials = (Essentials) plugin.getServer().getPluginManager().getPlugin("Essentials");
            
            if (essentials == null)
                return false;
            
            return true;
        }catch (Exception  e){
            return false;
        }
    }
    
    /**
     * This inits the Vault Plugin.
     */
    private boolean initVault(){
        // If no Economy provider is registered, vaultEconomy stays null and addMoney skips Vault.
        RegisteredServiceProvider<Economy> economyProvider = plugin.getServer()
                .getServicesManager()
                .getRegistration(Economy.class);
        if (economyProvider != null) {
            vaultEconomy = economyProvider.getProvider();
        }
        
        if (vaultEconomy != null)
            return true;
        else 
            return false;
    }
    
    /**
     * Will add Money to the give Player
     * @param player
     * @param add
     */
    public void addMoney(Player player, double add){
        // Example: Vault is loaded but no economy is registered, so vaultEconomy is null and
        // control falls through to the Essentials branch.
        if (useVault && vaultEconomy != null){
            vaultEconomy.depositPlayer(player.getName(), add);
            return;
        }
        
        /* Use Essentials */
        if (useEssentialsECO){
            try{
                com.earth2me.essentials.api.Economy.add(player.getName(), add);
            }catch (Exception e){
            	// The exception is logged and not rethrown, so callers cannot tell that the
            	// deposit failed.
            	plugin.log("Strange Essentials Exception.");
            }
            
            return;
        }
    }

}
