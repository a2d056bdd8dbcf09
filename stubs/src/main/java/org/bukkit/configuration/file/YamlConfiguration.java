// Stand-in for the Paper API (not the real server): a YAML file, loaded and saved with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            if (withTextKeys(new Yaml().load(reader)) instanceof Map<?, ?> map) config.values.putAll((Map<String, Object>) map);
        } catch (IOException | YAMLException exception) {
            Logger.getLogger("YamlConfiguration").warning("Cannot load " + file + ": " + exception.getMessage());
        }
        return config;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setDereferenceAliases(true);
        // Bukkit's save first creates missing parent folders; this stub does not, so a missing
        // folder makes it throw an IOException.
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }

    // YAML reads a key such as 5 as a number; paths name every key as text
    private static Object withTextKeys(Object value) {
        if (!(value instanceof Map<?, ?> map)) return value;
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, child) -> result.put(String.valueOf(key), withTextKeys(child)));
        return result;
    }
}
