// the example: does a server's part for the plugin, with actions read from standard input
package example;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerExample {

    private final Server server = new Server();
    private final WorldGuardPlugin wg = new WorldGuardPlugin();
    private final World world = new World();

    // loads the plugin as a server does, after WorldGuard
    public ServerExample(File plugins) throws Exception {
        server.getPluginManager().addPlugin("WorldGuard", wg);
        Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).newInstance();
        plugin.init(server, new File(plugins, yml.get("name")));
        server.getPluginManager().addPlugin(yml.get("name"), plugin);
        // Bukkit calls onLoad before enabling a plugin and enables it through its plugin manager.
        // This loader has no onLoad step and calls onEnable directly.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ServerExample example = new ServerExample(new File("plugins"));
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            System.out.print(example.act(in.nextLine().trim()));
        }
    }

    // does one action and returns what it prints
    public String act(String line) throws Exception {
        String[] w = line.split(" +");
        if (w[0].equals("block")) {
            at(w, 1).setTypeId(Integer.parseInt(w[4]));
            at(w, 1).setData(w.length > 5 ? Byte.parseByte(w[5]) : 0);
        } else if (w[0].equals("sign")) {
            at(w, 1).setTypeId(68);
            Sign sign = (Sign) at(w, 1).getState();
            String[] lines = line.split(" +", 5)[4].split("\\|", 4);
            for (int i = 0; i < lines.length; i++) {
                sign.setLine(i, lines[i]);
            }
        } else if (w[0].equals("region")) {
            wg.addRegion(at(w, 1).getLocation(), at(w, 4).getLocation(), Arrays.copyOfRange(w, 7, w.length));
        } else if (w[0].equals("click")) {
            int i = w.length > 4 && w[2].matches("-?\\d+") ? 5 : 2;//a position given
            boolean op = w.length > i && w[i].equals("op");
            Player player = new Player(w[1], op, Arrays.copyOfRange(w, op ? i + 1 : i, w.length));
            PlayerInteractEvent event = new PlayerInteractEvent(player, i == 5 ? at(w, 2) : null);
            server.getPluginManager().callEvent(event);
            String out = "";
            for (String message : player.messages) {
                out += w[1] + " <- " + message + "\n";
            }
            return out + line + (event.isCancelled() ? ": cancelled\n" : ": allowed\n");
        }
        return "";
    }

    private Block at(String[] w, int i) {
        return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }
}
