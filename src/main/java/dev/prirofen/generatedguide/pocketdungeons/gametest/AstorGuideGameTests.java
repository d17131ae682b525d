/*
 * Checks that exactly one shared guide book is active across several providers. It looks up the
 * registered guide item and fills its pages through AstorGuideBootstrap. It then checks the page
 * count and author, and counts which provider's guide recipe is loaded. The last check ties this
 * mod's local recipe to the provider chosen as primary.
 */
package dev.prirofen.generatedguide.pocketdungeons.gametest;

import dev.prirofen.generatedguide.pocketdungeons.AstorGuideBootstrap;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("pocketdungeons")
@PrefixGameTestTemplate(false)
public final class AstorGuideGameTests {
  /**
   * Namespaces of every provider that may ship a guide recipe under the path astor_guidebook.
   */
  private static final List<String> PROVIDERS = List.of(
      "huntersledger", "soulforgedarsenal", "mimicecology", "wardensofthewilds",
      "curseorfortune", "pocketdungeons", "nightfallsiege", "adaptivehostiles",
      "chronorift", "revenantprotocol");

  private AstorGuideGameTests() {
  }

  @GameTest(template = "empty", timeoutTicks = 20)
  public static void unifiedGuideUsesOneDynamicVolume(GameTestHelper helper) {
    // A missing registration yields null, which fails the instanceof check, so the assertion stops
    // the test before an ItemStack is built.
    Item item = BuiltInRegistries.ITEM.getOptional(AstorGuideBootstrap.GUIDE_ID).orElse(null);
    helper.assertTrue(item instanceof AstorGuideBootstrap.GuidebookItem, "Inkwright guide item was not registered");
    ItemStack guide = new ItemStack(item);
    // Pages are filled only by this call, so the written-book component is read after it.
    AstorGuideBootstrap.refreshPages(guide);
    WrittenBookContent content = guide.get(DataComponents.WRITTEN_BOOK_CONTENT);
    helper.assertTrue(content != null, "Guide has no written-book component");
    // The page count depends on the sections installed, so it is compared with expectedPageCount
    // and not with a fixed number.
    helper.assertTrue(content.pages().size() == AstorGuideBootstrap.expectedPageCount(), "Guide page count does not match installed sections");
    helper.assertTrue("Inkwright".equals(content.author()), "Guide author metadata is missing");
    int loadedRecipes = 0;
    for (String provider : PROVIDERS) {
      ResourceLocation id = ResourceLocation.fromNamespaceAndPath(provider, "astor_guidebook");
      ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
      // Every provider is checked, so both zero and several loaded recipes are caught.
      if (helper.getLevel().getServer().getRecipeManager().byKey(key).isPresent()) loadedRecipes++;
    }
    helper.assertTrue(loadedRecipes == 1, "Expected exactly one active guide recipe, found " + loadedRecipes);
    ResourceKey<Recipe<?>> localKey = ResourceKey.create(Registries.RECIPE, AstorGuideBootstrap.GUIDE_ID);
    boolean localRecipe = helper.getLevel().getServer().getRecipeManager().byKey(localKey).isPresent();
    // Compares two booleans: the local recipe must exist only when pocketdungeons is primary. For
    // example, if another provider is primary, the local recipe must be absent.
    helper.assertTrue(localRecipe == "pocketdungeons".equals(AstorGuideBootstrap.primaryProvider()),
        "Local guide recipe does not match selected primary provider");
    helper.succeed();
  }
}
