// Stand-in for Minecraft's MeshDefinition: holds the root part of an unbaked model.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition();

    public PartDefinition getRoot() {
        return root;
    }
}
