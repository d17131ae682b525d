// Stand-in for Minecraft's ModelLayers: the vanilla layer locations the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation ZOMBIE =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("minecraft", "zombie"), "main");

    private ModelLayers() {}
}
