/*
 * Mod entry point: the constructor attaches the sound registry to the mod event bus, registers the
 * server config, registers the network messages and subscribes one HelpEvents instance to the game
 * event bus.
 */
package dev.alvar.handhelp;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(HandHelp.ID)
public final class HandHelp {
    public static final String ID = "handhelp";
    private static final String AUTHOR_MARK = "autor:jdoe_dev";

    public HandHelp() {
        HelpSounds.REGISTER.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, HelpConfig.SPEC);
        HelpNetwork.register();
        MinecraftForge.EVENT_BUS.register(new HelpEvents());
    }
}
