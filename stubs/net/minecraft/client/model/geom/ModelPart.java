// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1;
    public boolean f_104207_ = true, f_233556_;
    private final PartPose initialPose;
    private final Map<String, ModelPart> children;

    public ModelPart(PartPose initialPose, Map<String, ModelPart> children) {
        this.initialPose = initialPose;
        this.children = children;
        m_233569_();
    }

    public ModelPart m_171324_(String name) { return children.get(name); }
    public PartPose m_233566_() { return initialPose; }

    public void m_233569_() {
        f_104200_ = initialPose.f_171405_;
        f_104201_ = initialPose.f_171406_;
        f_104202_ = initialPose.f_171407_;
        // Scales keep their values, where the game's reset also sets them back to 1.
        f_104203_ = f_104204_ = f_104205_ = 0;
    }

    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_233553_ = other.f_233553_;
        f_233554_ = other.f_233554_;
        f_233555_ = other.f_233555_;
    }

    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green,
                          float blue, float alpha) {
        // Draws this part alone, with no children and no transform onto the pose, unlike the
        // game's render.
        if (f_104207_ && !f_233556_) consumer.draw(this, light, overlay, new float[] { red, green, blue, alpha });
    }
}
