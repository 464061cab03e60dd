// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom.builders;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class LayerDefinition {
    private final MeshDefinition mesh;
    public final int textureWidth, textureHeight;

    private LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
        this.mesh = mesh;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    public ModelPart m_171564_() {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        // Each pose becomes a childless part with no cubes; the texture size goes unused, where
        // the game bakes cubes against it.
        mesh.parts.forEach((name, pose) -> children.put(name, new ModelPart(pose, Map.of())));
        return new ModelPart(new PartPose(0, 0, 0), children);
    }
}
