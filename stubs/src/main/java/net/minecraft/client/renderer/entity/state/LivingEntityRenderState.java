// Stand-in for Minecraft's LivingEntityRenderState: adds walk animation and facing.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float yRot;
    public float bodyRot;
}
