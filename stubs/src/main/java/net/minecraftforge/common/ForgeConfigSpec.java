// Stand-in for Forge's ForgeConfigSpec, no part of the mod: NightConfig checks and writes the file.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public final class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    /** As in Forge, a value read before the first load fails. */
    private volatile Config config;

    /** As Forge does: missing, mistyped and out-of-range values get their defaults back. */
    public void load(Path path) {
        CommentedFileConfig file = CommentedFileConfig.of(path);
        file.load();
        spec.correct(file);
        comments.forEach(file::setComment);
        file.save();
        config = file;
    }

    public static class ConfigValue<T> {
        private final Supplier<T> value;

        ConfigValue(Supplier<T> value) {
            this.value = value;
        }

        public T get() {
            return value.get();
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Supplier<Boolean> value) {
            super(value);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Supplier<Double> value) {
            super(value);
        }
    }

    public static final class Builder {
        private final ForgeConfigSpec owner = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = path(name);
            owner.spec.define(path, defaultValue);
            return new BooleanValue(() -> owner.config.get(path));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> path = path(name);
            owner.spec.defineInRange(path, defaultValue, min, max);
            return new DoubleValue(() -> owner.config.get(path));
        }

        public ForgeConfigSpec build() {
            return owner;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            owner.comments.put(path, comment);
            comment = null;
            return path;
        }
    }
}
