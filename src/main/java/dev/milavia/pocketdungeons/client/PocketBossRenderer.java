/*
 * Draws a boss with the zombie humanoid model and a texture taken from the dungeon theme given at
 * construction. Each frame, extractRenderState copies the entity's difficulty level into a
 * PocketBossRenderState, and scale then enlarges the pose by that level. The render state is the
 * only path from the entity to the drawing code.
 */
package dev.milavia.pocketdungeons.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.milavia.pocketdungeons.dungeon.DungeonTheme;
import dev.milavia.pocketdungeons.entity.PocketBossEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.Identifier;

public final class PocketBossRenderer
        extends HumanoidMobRenderer<PocketBossEntity, PocketBossRenderState, HumanoidModel<PocketBossRenderState>> {
    private final DungeonTheme theme;

    public PocketBossRenderer(EntityRendererProvider.Context context, DungeonTheme theme) {
        // 0.75F is the shadow radius passed to the mob renderer.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.75F);
        this.theme = theme;
    }

    @Override
    protected void scale(PocketBossRenderState state, PoseStack poseStack) {
        // Level 1 gives 1.25 + 0.08 = 1.33 and level 3 gives 1.49, applied evenly on all three
        // axes.
        float scale = 1.25F + state.difficultyLevel * 0.08F;
        poseStack.scale(scale, scale, scale);
    }

    @Override
    public PocketBossRenderState createRenderState() {
        return new PocketBossRenderState();
    }

    @Override
    public void extractRenderState(PocketBossEntity entity, PocketBossRenderState state, float partialTick) {
        // The super call fills the humanoid fields first, and the difficulty is then added to the
        // same state object.
        super.extractRenderState(entity, state, partialTick);
        state.difficultyLevel = entity.difficulty().level();
    }

    @Override
    public Identifier getTextureLocation(PocketBossRenderState state) {
        // The texture depends only on the theme, not on the state, so bosses drawn by one renderer
        // differ only in size.
        return theme.texture();
    }
}
