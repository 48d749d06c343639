// stand-in for the Bukkit API's FileConfiguration: the values of a YAML file by key
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public List<Integer> getIntegerList(String path) {
        // A missing key gives null here, but an empty list in Bukkit.
        return (List<Integer>) values.get(path);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public String getString(String path) {
        return (String) values.get(path);
    }
}
