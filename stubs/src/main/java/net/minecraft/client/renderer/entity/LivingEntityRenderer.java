// Stand-in for Minecraft's LivingEntityRenderer: scales the pose and poses the model; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.yRot = entity.getYHeadRot();
        state.bodyRot = entity.getYRot();
    }

    protected void scale(S state, PoseStack poseStack) {
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public Identifier render(S state, PoseStack poseStack) {
        // Only scales, poses the model and returns its texture; Minecraft's renderer also draws
        // the model and its layers.
        scale(state, poseStack);
        model.setupAnim(state);
        return getTextureLocation(state);
    }
}
