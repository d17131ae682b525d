// Stand-in for Minecraft's EntityRenderState: per-frame values copied from an entity.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public double x, y, z;
    public float boundingBoxHeight;
}
