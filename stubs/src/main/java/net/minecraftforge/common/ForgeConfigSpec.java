// Stand-in for Forge's ForgeConfigSpec: values under dotted paths that answer their defaults until set.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    public static class Builder {
        private final List<String> path = new ArrayList<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { return this; }

        public DoubleValue defineInRange(String name, double value, double min, double max) {
            return new DoubleValue(key(name), value);
        }

        public IntValue defineInRange(String name, int value, int min, int max) {
            return new IntValue(key(name), value);
        }

        private String key(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private T value;

        ConfigValue(String path, T value) {
            this.path = path;
            this.value = value;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double value) { super(path, value); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int value) { super(path, value); }
    }
}
