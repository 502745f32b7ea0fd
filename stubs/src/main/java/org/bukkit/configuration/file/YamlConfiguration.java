// Stand-in of the Bukkit 1.8.8 API for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.common.io.Files;

import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file, and each of its sections, as nested maps with dotted paths. Item stacks are
 * written as maps marked with "==".
 */
public class YamlConfiguration implements ConfigurationSection {

    /**
     * Item stacks are written as a flat map here, with name, lore and flags beside type and
     * amount. Bukkit nests these under a meta map that has its own == marker, so files written by
     * the two differ.
     */
    private static final String ITEM = ItemStack.class.getName();

    @Getter
    private final String name;
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfiguration() {
        this("");
    }

    private YamlConfiguration(String name) {
        this.name = name;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                Object root = new Yaml().load(reader);
                if (root instanceof Map) config.read((Map<?, ?>) root);
            } catch (IOException e) {
                // Bukkit logs a failed load and returns an empty configuration, whereas this
                // throws. A missing file still gives an empty one.
                throw new IllegalStateException("Cannot load " + file, e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults()) defaults.forEach((path, value) -> {
            if (!isSet(path)) set(path, value);
        });
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder text = new StringBuilder();
        if (options.header() != null) for (String line : options.header().split("\n")) text.append("# ").append(line).append('\n');
        text.append(new Yaml(dumper).dump(write(this)));
        Files.createParentDirs(file);
        Files.write(text.toString(), file, StandardCharsets.UTF_8);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    private void read(Map<?, ?> values) {
        values.forEach((key, value) -> map.put(String.valueOf(key), read(String.valueOf(key), value)));
    }

    private static Object read(String key, Object value) {
        if (value instanceof Map && ITEM.equals(((Map<?, ?>) value).get("=="))) {
            Map<?, ?> values = (Map<?, ?>) value;
            ItemStack stack = new ItemStack(Material.valueOf((String) values.get("type")), (Integer) values.get("amount"));
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName((String) values.get("name"));
            meta.setLore((List<String>) values.get("lore"));
            if (values.containsKey("flags")) ((List<String>) values.get("flags")).forEach(flag -> meta.addItemFlags(ItemFlag.valueOf(flag)));
            stack.setItemMeta(meta);
            return stack;
        }
        if (value instanceof Map) {
            YamlConfiguration section = new YamlConfiguration(key);
            section.read((Map<?, ?>) value);
            return section;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(element -> list.add(read(key, element)));
            return list;
        }
        return value;
    }

    private static Object write(Object value) {
        if (value instanceof YamlConfiguration) {
            Map<String, Object> values = new LinkedHashMap<>();
            ((YamlConfiguration) value).map.forEach((key, element) -> values.put(key, write(element)));
            return values;
        }
        if (value instanceof ItemStack) {
            ItemStack stack = (ItemStack) value;
            ItemMeta meta = stack.getItemMeta();
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("==", ITEM);
            values.put("type", stack.getType().name());
            values.put("amount", stack.getAmount());
            if (meta.getDisplayName() != null) values.put("name", meta.getDisplayName());
            if (meta.getLore() != null) values.put("lore", meta.getLore());
            if (!meta.getItemFlags().isEmpty()) values.put("flags", meta.getItemFlags().stream().map(Enum::name).collect(Collectors.toList()));
            return values;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(element -> list.add(write(element)));
            return list;
        }
        return value;
    }

    /**
     * Lookups here never consult the defaults. In Bukkit, an unset path falls back to the value
     * given to addDefault.
     */
    private Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        Object section = map.get(path.substring(0, dot));
        return section instanceof YamlConfiguration ? ((YamlConfiguration) section).get(path.substring(dot + 1)) : null;
    }

    private <T> T get(String path, Class<T> type) {
        Object value = get(path);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            if (!(map.get(key) instanceof YamlConfiguration)) {
                if (value == null) return;
                map.put(key, new YamlConfiguration(key));
            }
            ((YamlConfiguration) map.get(key)).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value instanceof Object[] ? new ArrayList<>(Arrays.asList((Object[]) value)) : value);
        }
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof YamlConfiguration) {
                ((YamlConfiguration) value).getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path, ConfigurationSection.class);
    }

    @Override
    public List<?> getList(String path) {
        return get(path, List.class);
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public ItemStack getItemStack(String path) {
        return get(path, ItemStack.class);
    }

    @Override
    public boolean isSet(String path) {
        return get(path) != null;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Boolean value = get(path, Boolean.class);
        return value == null ? def : value;
    }
}
