// Stand-in for Minecraft's LootParams: the level a loot roll happens in (the stand-in's tables read nothing else).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

public class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /**
         * This and withLuck discard their arguments, whereas Minecraft keeps them for the table's
         * conditions and functions.
         */
        public <T> Builder withParameter(ContextKey<T> key, T value) {
            return this;
        }

        public Builder withLuck(float luck) {
            return this;
        }

        public LootParams create(ContextKeySet set) {
            return new LootParams(level);
        }
    }
}
