// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom.builders;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    public final CubeDeformation deformation;
    /**
     * A flat map from name to pose, not the game's tree of part definitions.
     */
    public final Map<String, PartPose> parts = new LinkedHashMap<>();

    public MeshDefinition(CubeDeformation deformation) { this.deformation = deformation; }
}
