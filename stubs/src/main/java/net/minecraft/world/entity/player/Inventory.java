// Stand-in for Minecraft's Inventory: 36 slots (0-8 the hotbar) and an off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final Player player;
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack offhand = ItemStack.EMPTY;
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Gives 36; Minecraft's player inventory reports 41, counting armour and off hand.
     */
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }
    public ItemStack getSelectedItem() { return items[selected]; }
    public ItemStack getOffhand() { return offhand; }

    /** Merges into matching stacks, then fills empty slots; true when all of the stack fit. */
    public boolean add(ItemStack stack) {
        // Merging starts at slot 0 and skips the off hand; Minecraft tries the selected slot and
        // off hand first.
        for (ItemStack slot : items) {
            if (stack.isEmpty()) return true;
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.split(stack.getMaxStackSize());
            }
        }
        return stack.isEmpty();
    }

    public void tick() {
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty()) items[i].inventoryTick(player.level(), player, i == selected ? EquipmentSlot.MAINHAND : null);
        }
    }
}
