// Stand-in of the host: Minecraft 1.20.1 (Blaze3D).
package com.mojang.blaze3d.vertex;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/** Keeps which parts were drawn, with the light, overlay and colour of the last one. */
public class VertexConsumer {
    public final List<ModelPart> parts = new ArrayList<>();
    public int light, overlay;
    public float[] color;

    public void draw(ModelPart part, int light, int overlay, float[] color) {
        parts.add(part);
        this.light = light;
        this.overlay = overlay;
        this.color = color;
    }
}
