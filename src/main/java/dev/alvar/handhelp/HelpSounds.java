/*
 * Declares the deferred sound registry and the grip sound event in the mod namespace; HandHelp
 * attaches the registry to the mod bus, which must happen before GRIP.get() works.
 */
package dev.alvar.handhelp;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class HelpSounds {
    public static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, HandHelp.ID);
    public static final RegistryObject<SoundEvent> GRIP = REGISTER.register("grip",
            () -> SoundEvent.m_262824_(new ResourceLocation(HandHelp.ID, "grip")));

    private HelpSounds() {}
}
