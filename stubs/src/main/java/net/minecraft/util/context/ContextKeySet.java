// Stand-in for Minecraft's ContextKeySet: a named set of parameters.
package net.minecraft.util.context;

public record ContextKeySet(String name) {
}
