// Stand-in for Minecraft's RenderType: a way of drawing and the texture it uses.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
    public static RenderType eyes(Identifier texture) {
        return new RenderType("eyes", texture);
    }
}
