/*
 * Reads and writes compound tags kept in an item stack's custom-data component. Every read goes
 * through root, which returns a copy of the stored tag, or an empty tag when the stack has none.
 * Changes to a returned tag reach the stack only when passed back through set or setRoot, which
 * rewrite the whole component.
 */
package dev.milavia.pocketdungeons.compat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StackData {
    public static boolean hasTag(ItemStack stack) {
        // A stack whose custom-data component holds an empty tag also counts as having no tag.
        return !stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).isEmpty();
    }

    public static CompoundTag root(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static boolean contains(ItemStack stack, String key) {
        return root(stack).contains(key);
    }

    // Returns a detached copy; write it back with set() to persist changes.
    public static CompoundTag getOrCreate(ItemStack stack, String key) {
        CompoundTag root = root(stack);
        // A missing key, or a key holding something other than a compound, gives a new empty tag,
        // and nothing is written to the stack.
        return root.getCompound(key).orElseGet(CompoundTag::new);
    }

    public static void set(ItemStack stack, String key, CompoundTag value) {
        CompoundTag root = root(stack);
        // Other keys on the stack survive because the root copy already holds them.
        root.put(key, value);
        CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
    }

    public static void setRoot(ItemStack stack, CompoundTag root) {
        CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
    }

    private StackData() {}
}
