/*
 * Reads the blocked ids, the sign switch, the sign ids and the message from config.yml as the
 * server enables the plugin. It then hands this plugin and the WorldGuard instance to an
 * MGListener and registers it. The two id lists back isBlocked and canSign.
 */
package by.welvotor.MachineGuardReloaded;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class MachineGuard extends JavaPlugin {

    public boolean sign;
    public String msg;
    private List<Integer> blocked;
    private List<Integer> signIds;

    @Override
    public void onEnable() {
        saveDefaultConfig();//writes config.yml for the owner once
        blocked = getConfig().getIntegerList("blocked");
        sign = getConfig().getBoolean("sign");
        signIds = getConfig().getIntegerList("sign-ids");
        msg = getConfig().getString("msg");
        MGListener listener = new MGListener(this);
        // Bukkit's getPlugin gives null when no plugin is registered under that name.
        listener.wg = (WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard");
        getServer().getPluginManager().registerEvents(listener, this);
    }

    public boolean isBlocked(int id) {
        return blocked.contains(id);
    }

    public boolean canSign(int id) {
        return signIds.contains(id);
    }
}
