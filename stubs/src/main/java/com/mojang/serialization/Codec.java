// Stand-in for DataFixerUpper's Codec, decoding only.
package com.mojang.serialization;

import java.util.function.Function;

/**
 * Decoding returns the value directly, not DataFixerUpper's DataResult, and there is no encoding.
 */
@FunctionalInterface
public interface Codec<A> {
    Codec<Dynamic<?>> PASSTHROUGH = new Codec<>() {
        public <T> Dynamic<?> decode(DynamicOps<T> ops, T input) {
            return new Dynamic<>(ops, input);
        }
    };

    <T> A decode(DynamicOps<T> ops, T input);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> S decode(DynamicOps<T> ops, T input) {
                return to.apply(self.decode(ops, input));
            }
        };
    }
}
