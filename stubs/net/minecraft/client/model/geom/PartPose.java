// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom;
public class PartPose {
    /**
     * Offsets only; the game's pose also carries three rotations.
     */
    public final float f_171405_, f_171406_, f_171407_;

    public PartPose(float x, float y, float z) {
        f_171405_ = x;
        f_171406_ = y;
        f_171407_ = z;
    }
}
