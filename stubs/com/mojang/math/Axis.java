// Stand-in of the host: Minecraft 1.20.1 (Blaze3D).
package com.mojang.math;
import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);

    Quaternionf m_252961_(float radians);
}
