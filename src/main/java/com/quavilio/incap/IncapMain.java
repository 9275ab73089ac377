/*
 * Fills any missing config keys with defaults, saves the config, then builds the event listener,
 * which registers itself with the plugin manager. It also answers the plugin's command, which
 * accepts the short name only when the alias option is on. onDisable does nothing.
 */
package com.quavilio.incap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point that fills in config defaults and then registers the listener.
 */
public class IncapMain extends JavaPlugin {

        @Override
        public void onEnable(){
                if(!this.getConfig().contains("Announce-Incaps"))
                {
                        this.getConfig().set("Announce-Incaps", true);
                }
                if(!this.getConfig().contains("Command-alias"))
                {
                        this.getConfig().set("Command-alias", true);
                }
                if(!this.getConfig().contains("Revive-health"))
                {
                        // Health a revived player is set to.
                        this.getConfig().set("Revive-health", 6);
                }
                if(!this.getConfig().contains("Revive-cooldown"))
                {
                        // Measured in minutes; the listener converts it to ticks.
                        this.getConfig().set("Revive-cooldown", 2.0);
                }
                
                if(!this.getConfig().contains("Incapped-health")){
                	// Health a player is set to at the moment of incapacitation.
                	this.getConfig().set("Incapped-health", 20.0);
                }
                if(!this.getConfig().contains("Incapped-health-decay")){
                	// Delay in ticks before the first decay damage.
                	this.getConfig().set("Incapped-health-decay", 3L);
                }
                saveConfig();
                // Created after the defaults, since it reads Revive-cooldown once.
                new EventListener(this);
        }

        @Override
        public void onDisable(){

        }
        @Override
        public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

                        // The short name sc is accepted only while Command-alias is true;
                        // otherwise the method returns false and the command counts as not
                        // handled.
                        if(cmd.getName().equalsIgnoreCase("Secondchances") || (cmd.getName().equalsIgnoreCase("sc") && getConfig().getBoolean("Command-alias")))
                        {
                                // With any arguments no message is sent, but the command still
                                // counts as handled.
                                if(args.length == 0){
                                        sender.sendMessage("Second chance version 0.0.0");        
                                }

                                return true;
                        }
                return false; 
        }
}
