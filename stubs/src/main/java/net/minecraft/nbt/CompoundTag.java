// Stand-in for Minecraft's CompoundTag: named values; plain values are wrapped as immutable tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    private record Value(Object value) implements Tag {
        public Tag copy() {
            return this;
        }
    }

    public void put(String key, Tag tag) {
        // Accepts a null tag; Minecraft throws IllegalArgumentException for one.
        tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public void putInt(String key, int value) { tags.put(key, new Value(value)); }
    public void putLong(String key, long value) { tags.put(key, new Value(value)); }
    public void putDouble(String key, double value) { tags.put(key, new Value(value)); }
    public void putBoolean(String key, boolean value) { tags.put(key, new Value(value)); }
    public void putString(String key, String value) { tags.put(key, new Value(value)); }

    public int getIntOr(String key, int fallback) { return read(key, Integer.class, fallback); }
    public long getLongOr(String key, long fallback) { return read(key, Long.class, fallback); }
    public double getDoubleOr(String key, double fallback) { return read(key, Double.class, fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return read(key, Boolean.class, fallback); }
    public String getStringOr(String key, String fallback) { return read(key, String.class, fallback); }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }

    private <T> T read(String key, Class<T> type, T fallback) {
        // Needs the exact stored type, so a long read with getIntOr gives the fallback; Minecraft
        // converts between numeric tags.
        return tags.get(key) instanceof Value value && type.isInstance(value.value()) ? type.cast(value.value()) : fallback;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
