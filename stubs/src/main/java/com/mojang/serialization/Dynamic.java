// Stand-in for DataFixerUpper's Dynamic: a value with its format (only JSON exists here).
package com.mojang.serialization;

public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) {
        this.ops = ops;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <U> Dynamic<U> convert(DynamicOps<U> outOps) {
        if (outOps != (Object) ops) throw new UnsupportedOperationException("Only one format exists in this stand-in");
        return (Dynamic<U>) this;
    }
}
