// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Reads the TOML file; a missing file, or a missing or invalid value, gets the default written
    public void load(Path file) throws IOException {
        // Forge's own spec opens no file itself; Forge's config loader reads the TOML and hands it
        // to the spec.
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                Object read = config.get(value.path);
                if (read == null || !value.validator.test(read)) {
                    read = value.defaultValue;
                    config.set(value.path, read);
                }
                config.setComment(value.path, value.comment);
                value.value = read;
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            Predicate<Object> validator = read -> read instanceof List<?> list && list.stream().allMatch(elementValidator);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(path, comment, defaultValue, validator);
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private Object value;

        ConfigValue(String path, String comment, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            return (T) value;
        }
    }
}
