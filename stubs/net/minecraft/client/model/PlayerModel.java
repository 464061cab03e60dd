// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_;
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants");
        f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }

    /** The twelve parts at their initial poses; slim arms sit half a pixel lower. */
    public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) {
        // Records poses only, with no cubes and no ear or cloak parts as the game's mesh has; the
        // deformation is kept, not applied.
        var mesh = new MeshDefinition(deformation);
        float arm = slim ? 2.5F : 2F;
        for (String name : new String[] { "head", "hat", "body", "jacket" }) mesh.parts.put(name, new PartPose(0, 0, 0));
        for (String name : new String[] { "right_arm", "right_sleeve" }) mesh.parts.put(name, new PartPose(-5, arm, 0));
        for (String name : new String[] { "left_arm", "left_sleeve" }) mesh.parts.put(name, new PartPose(5, arm, 0));
        for (String name : new String[] { "right_leg", "right_pants" }) mesh.parts.put(name, new PartPose(-1.9F, 12, 0));
        for (String name : new String[] { "left_leg", "left_pants" }) mesh.parts.put(name, new PartPose(1.9F, 12, 0));
        return mesh;
    }

    @Override
    protected List<ModelPart> parts() {
        var parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_));
        return parts;
    }

    /** The outer layers follow the limbs and body they cover. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
        f_103376_.m_104315_(f_102814_);
        f_103377_.m_104315_(f_102813_);
        f_103378_.m_104315_(f_102810_);
    }
}
