// Stand-in for Forge's ForgeConfigSpec: values that answer their defaults until set.
package net.minecraftforge.common;

import java.util.function.Supplier;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }

        /**
         * Name and range are dropped, so values are never clamped, checked or loaded from a config
         * file as Forge does.
         */
        public DoubleValue defineInRange(String name, double value, double min, double max) {
            return new DoubleValue(value);
        }

        public IntValue defineInRange(String name, int value, int min, int max) {
            return new IntValue(value);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private T value;

        ConfigValue(T value) {
            this.value = value;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double value) { super(value); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int value) { super(value); }
    }
}
