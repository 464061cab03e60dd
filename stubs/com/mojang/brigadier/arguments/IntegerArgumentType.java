// Stand-in of the host: Brigadier, as TestSupport calls it.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.CommandContext;

/**
 * Never parses, so unlike Brigadier nothing checks these bounds.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    public final int minimum, maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
