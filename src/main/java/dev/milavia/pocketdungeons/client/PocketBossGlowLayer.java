/*
 * Adds a glowing pass to the boss renderer: it draws the parent's already-posed model a second
 * time with a per-theme emissive texture, lit at full brightness whatever the light at the boss.
 */
package dev.milavia.pocketdungeons.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.milavia.pocketdungeons.dungeon.DungeonTheme;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

final class PocketBossGlowLayer extends RenderLayer<PocketBossRenderState, ProductionPocketBossModel> {
    private final Identifier texture;

    PocketBossGlowLayer(RenderLayerParent<PocketBossRenderState, ProductionPocketBossModel> parent, DungeonTheme theme) {
        super(parent);
        // Fixed per theme at construction, as boss_ followed by the theme id and _emissive.png
        // under the pocketdungeons entity textures.
        this.texture = Identifier.fromNamespaceAndPath(
                "pocketdungeons",
                "textures/entity/boss_" + theme.id() + "_emissive.png");
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, PocketBossRenderState state,
            float yRot, float xRot) {
        // No pose is applied here because the parent has set it up for this frame; the tint is
        // white with alpha 0xE6 (230 of 255).
        getParentModel().renderToBuffer(poseStack,
                buffer.getBuffer(RenderType.eyes(texture)),
                LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY,
                0xE6FFFFFF);
    }
}
