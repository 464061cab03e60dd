// Stand-in of the host: Forge 47.
package net.minecraftforge.common;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = new RegistryObject<>(
            new ResourceLocation("forge", "entity_gravity"), new Attribute(0.08));

    private ForgeMod() {}
}
