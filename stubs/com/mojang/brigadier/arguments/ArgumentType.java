// Stand-in of the host: Brigadier, as TestSupport calls it.
package com.mojang.brigadier.arguments;
public interface ArgumentType<T> {}
