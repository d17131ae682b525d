/*
 * Per-frame render data for a boss, carrying its difficulty level, which defaults to 1.
 */
package dev.milavia.pocketdungeons.client;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public final class PocketBossRenderState extends HumanoidRenderState {
    public int difficultyLevel = 1;
}
