// stand-in for the Bukkit API's JavaPlugin: its server, data folder and config.yml
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    private Server server;
    private File config;
    private FileConfiguration loaded;

    // what the server hands a plugin before it enables it
    public void init(Server server, File dataFolder) {
        this.server = server;
        config = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    // copies the jar's config.yml into the data folder unless one is there
    public void saveDefaultConfig() {
        try {
            if (!config.exists()) {
                config.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit, there are no jar defaults behind the file, and a missing file throws here
     * instead of giving an empty config.
     */
    public FileConfiguration getConfig() {
        if (loaded == null) {
            try (InputStream in = Files.newInputStream(config.toPath())) {
                loaded = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return loaded;
    }
}
