// Stand-in for Minecraft's dedicated server console: one op player, Dev, driven by typed lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

public final class Main {
    private final MinecraftServer server;
    private final Consumer<String> out;
    private ServerPlayer dev;
    private List<ItemStack> tabItems = List.of();

    public Main(MinecraftServer server, Consumer<String> out) {
        this.server = server;
        this.out = out;
        server.getPlayerList().setChatListener((player, message) -> out.accept("[" + player.getScoreboardName() + "] " + message.getString()));
        // Every session starts with one player, Dev, at op level 4; Minecraft's server console has
        // no player of its own.
        this.dev = server.getPlayerList().join("Dev", 4);
    }

    public ServerPlayer dev() {
        return dev;
    }

    /** Runs one typed line as Dev. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "use" -> use(words);
            case "sneak" -> {
                dev.setShiftKeyDown(!dev.isShiftKeyDown());
                out.accept("Sneaking: " + dev.isShiftKeyDown());
            }
            case "select" -> dev.getInventory().setSelectedSlot(Math.max(0, Math.min(8, Integer.parseInt(words[1]))));
            case "swap" -> {
                Inventory inventory = dev.getInventory();
                ItemStack picked = inventory.getItem(Integer.parseInt(words[1]));
                inventory.setItem(Integer.parseInt(words[1]), inventory.getSelectedItem());
                inventory.setItem(inventory.getSelectedSlot(), picked);
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tickServer();
            }
            case "inv" -> inventory();
            case "kill" -> kill(Identifier.parse(words[1]));
            case "respawn" -> {
                dev = server.getPlayerList().respawn(dev);
                out.accept("Dev respawned");
            }
            case "where" -> where();
            case "craft" -> craft(Identifier.parse(words[1]));
            case "suggest" -> {
                String typed = line.stripLeading().substring("suggest ".length());
                List<String> suggestions = server.getCommands().getDispatcher().getCompletionSuggestions(
                        typed.startsWith("/") ? typed.substring(1) : typed, new CommandSourceStack(dev));
                out.accept(suggestions.isEmpty() ? "No suggestions" : String.join(" ", suggestions));
            }
            case "tab" -> BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
                out.accept(tab.getDisplayName().getString());
                tabItems = tab.getDisplayItems();
                for (int i = 0; i < tabItems.size(); i++) out.accept("  " + (i + 1) + ": " + tabItems.get(i).getHoverName().getString());
            });
            case "pick" -> {
                int item = Integer.parseInt(words[1]);
                if (item < 1 || item > tabItems.size()) out.accept("No item " + item + " in the tab");
                else dev.getInventory().setItem(dev.getInventory().getSelectedSlot(), tabItems.get(item - 1).copyWithCount(1));
            }
            default -> {
                // Only slash-prefixed lines reach the dispatcher; Minecraft's server console runs
                // every line as a command, with or without the slash.
                if (line.startsWith("/")) server.getCommands().performPrefixedCommand(new CommandSourceStack(dev), line);
                else out.accept("Unknown input: " + line);
            }
        }
    }

    /** Right-clicks the air, or with X Y Z the block there. */
    private void use(String[] words) {
        ItemStack stack = dev.getInventory().getSelectedItem();
        if (stack.isEmpty()) out.accept("Nothing in hand");
        else if (dev.getCooldowns().isOnCooldown(stack)) out.accept("On cooldown");
        else if (words.length == 4) out.accept("use: " + stack.getItem().useOn(new UseOnContext(dev, InteractionHand.MAIN_HAND,
                new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])))));
        else out.accept("use: " + stack.getItem().use(dev.level(), dev, InteractionHand.MAIN_HAND));
    }

    private Stream<ItemStack> carried(Identifier item) {
        Inventory inventory = dev.getInventory();
        return IntStream.range(0, inventory.getContainerSize()).mapToObj(inventory::getItem)
                .filter(stack -> !stack.isEmpty() && stack.getItem().id().equals(item));
    }

    /** The crafting grid: takes the recipe's ingredients from the inventory and gives its result, or takes nothing. */
    private void craft(Identifier id) {
        RecipeHolder<?> holder = server.getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE, id)).orElse(null);
        if (holder == null) {
            out.accept("No recipe " + id);
            return;
        }
        RecipeManager.Crafting recipe = (RecipeManager.Crafting) holder.value();
        // Counts ingredients across the whole inventory; Minecraft crafts only from items placed
        // in a crafting grid.
        if (!recipe.ingredients().entrySet().stream().allMatch(need -> carried(need.getKey()).mapToInt(ItemStack::getCount).sum() >= need.getValue())) {
            out.accept("Missing ingredients for " + id);
            return;
        }
        recipe.ingredients().forEach((item, need) -> {
            int[] left = {need};
            carried(item).forEach(stack -> left[0] -= stack.split(left[0]).getCount());
        });
        ItemStack result = new ItemStack(BuiltInRegistries.ITEM.getValue(recipe.result()), recipe.count());
        out.accept("Crafted " + result.getCount() + " x " + result.getHoverName().getString());
        if (!dev.getInventory().add(result)) dev.drop(result, false);
    }

    private void inventory() {
        Inventory inventory = dev.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.isEmpty()) continue;
            out.accept((slot == inventory.getSelectedSlot() ? "*" : " ") + slot + ": " + stack.getCount() + " x "
                    + stack.getHoverName().getString() + " (" + stack.getItem() + ")" + (stack.getItem().isFoil(stack) ? " [glint]" : ""));
            stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                    line -> out.accept("      " + line.getString()), TooltipFlag.NORMAL);
        }
    }

    private void kill(Identifier type) {
        List<Entity> before = dev.level().getAllEntities();
        Entity target = before.stream()
                .filter(entity -> entity != dev && type.equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())))
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(dev))).orElse(null);
        if (target == null) {
            out.accept("No " + type + " in this level");
            return;
        }
        target.hurt(dev.level().damageSources().playerAttack(dev), Float.MAX_VALUE);
        out.accept("Killed " + target.getName().getString() + " at " + target.position());
        dev.level().getAllEntities().stream().filter(entity -> entity instanceof ItemEntity && !before.contains(entity))
                .forEach(entity -> out.accept("Dropped " + ((ItemEntity) entity).getItem().getCount() + " x "
                        + ((ItemEntity) entity).getItem().getHoverName().getString() + " at " + entity.position()));
    }

    private void where() {
        out.accept(dev.level().dimension().identifier() + " " + dev.position() + " game time " + dev.level().getGameTime());
        dev.getActiveEffects().forEach(effect -> out.accept("  effect " + effect.getEffect().value().getDisplayName().getString()
                + " (" + effect.getDuration() + " ticks)"));
        if (dev.getRemainingFireTicks() > 0) out.accept("  burning for " + dev.getRemainingFireTicks() + " ticks");
    }

    public static void main(String[] args) throws IOException {
        Main console = new Main(new MinecraftServer(), System.out::println);
        System.out.println("Dev joined. Type /commands, use [X Y Z], sneak, select N, swap N, tick N, inv, kill TYPE, respawn, where, craft ID, suggest LINE, tab, pick N, or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Typing stop only ends this loop; in Minecraft, stop is a command that saves and shuts
        // the server down.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) console.run(line);
            } catch (RuntimeException exception) {
                System.out.println("Could not run '" + line + "': " + exception);
            }
        }
    }
}
