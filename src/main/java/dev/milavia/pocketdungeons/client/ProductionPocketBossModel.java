/*
 * Defines the boss entity model for each dungeon theme. A static table gives each theme its layer
 * location, and createLayer turns the theme's bundled Blockbench file into a layer definition
 * through BbModelLayerLoader. setupAnim then moves the single rig part that loader builds, giving
 * an idle bob, a slow sway and a walk tilt.
 */
package dev.milavia.pocketdungeons.client;

import dev.milavia.pocketdungeons.compat.BbModelLayerLoader;
import dev.milavia.pocketdungeons.dungeon.DungeonTheme;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Boss model whose layer definitions are built from the bundled Blockbench models.
 */
public final class ProductionPocketBossModel extends EntityModel<PocketBossRenderState> {
    /**
     * Filled once for every enum constant in the static block, so layer returns a location for any
     * theme.
     */
    private static final Map<DungeonTheme, ModelLayerLocation> LAYERS = new EnumMap<>(DungeonTheme.class);

    static {
        for (DungeonTheme theme : DungeonTheme.values()) {
            LAYERS.put(theme, new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("pocketdungeons", "boss_" + theme.id() + "_v2"), "main"));
        }
    }

    private final ModelPart rig;
    private final DungeonTheme theme;

    public ProductionPocketBossModel(ModelPart root, DungeonTheme theme) {
        super(root);
        // Expects the "rig" child the loader creates, which holds every top-level group.
        this.rig = root.getChild("rig");
        this.theme = theme;
    }

    public static ModelLayerLocation layer(DungeonTheme theme) {
        return LAYERS.get(theme);
    }

    public static LayerDefinition createLayer(DungeonTheme theme) {
        // The switch has no default, so every theme needs a file named here; the 512 by 512 size
        // matches the loader's 0 to 511 UV clamp.
        String model = switch (theme) {
            case ASH -> "cinder_gaoler-v2.bbmodel";
            case TIDE -> "drowned_curator-v2.bbmodel";
            case VERDANT -> "rootbound_abbot-v2.bbmodel";
            case VOID -> "null_astronomer-v2.bbmodel";
        };
        return BbModelLayerLoader.load(ProductionPocketBossModel.class,
                "/assets/pocketdungeons/models/entity/" + model, 512, 512);
    }

    @Override
    public void setupAnim(PocketBossRenderState state) {
        super.setupAnim(state);
        // Resetting first stops the += bob from adding up frame after frame.
        rig.getAllParts().forEach(ModelPart::resetPose);
        // The bob repeats about every 79 ticks (2π/0.08); TIDE and VOID float with amplitude 0.8,
        // other themes with 0.18.
        rig.y += Mth.sin(state.ageInTicks * 0.08F) * (theme == DungeonTheme.TIDE || theme == DungeonTheme.VOID ? 0.8F : 0.18F);
        rig.yRot = Mth.sin(state.ageInTicks * 0.035F) * 0.035F;
        // The tilt scales with walk speed, so a boss standing still (speed 0) has no pitch.
        rig.xRot = Mth.cos(state.walkAnimationPos * 0.42F) * state.walkAnimationSpeed * 0.04F;
    }
}
