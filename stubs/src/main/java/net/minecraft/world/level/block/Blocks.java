// Stand-in for Minecraft's Blocks: the vanilla blocks the mod places.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * Each block here is a plain object and none is registered, unlike Minecraft's Blocks, which
     * registers every block it declares.
     */
    public static final Block AIR = new Block("air");
    public static final Block POLISHED_BLACKSTONE_BRICKS = new Block("polished_blackstone_bricks");
    public static final Block NETHER_BRICKS = new Block("nether_bricks");
    public static final Block MAGMA_BLOCK = new Block("magma_block");
    public static final Block PRISMARINE_BRICKS = new Block("prismarine_bricks");
    public static final Block DARK_PRISMARINE = new Block("dark_prismarine");
    public static final Block SEA_LANTERN = new Block("sea_lantern");
    public static final Block MOSS_BLOCK = new Block("moss_block");
    public static final Block MOSSY_STONE_BRICKS = new Block("mossy_stone_bricks");
    public static final Block GLOWSTONE = new Block("glowstone");
    public static final Block END_STONE_BRICKS = new Block("end_stone_bricks");
    public static final Block OBSIDIAN = new Block("obsidian");
    public static final Block CRYING_OBSIDIAN = new Block("crying_obsidian");
    public static final Block POLISHED_DEEPSLATE = new Block("polished_deepslate");
    public static final Block DEEPSLATE_BRICKS = new Block("deepslate_bricks");
    public static final Block CHISELED_DEEPSLATE = new Block("chiseled_deepslate");
    public static final Block GILDED_BLACKSTONE = new Block("gilded_blackstone");
    public static final Block SOUL_LANTERN = new Block("soul_lantern");

    private Blocks() {}
}
