// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom.builders;
public class CubeDeformation {
    public final float grow;

    public CubeDeformation(float grow) { this.grow = grow; }
}
