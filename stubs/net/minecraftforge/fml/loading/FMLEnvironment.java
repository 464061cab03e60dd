// Stand-in of the host: Forge 47.
package net.minecraftforge.fml.loading;
import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The side this game runs on; the loader sets it at start. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {}
}
