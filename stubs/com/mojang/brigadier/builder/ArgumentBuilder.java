// Stand-in of the host: Brigadier, as TestSupport calls it.
package com.mojang.brigadier.builder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    /**
     * A child with a name already present is added again here, where Brigadier merges children of
     * the same name.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
}
