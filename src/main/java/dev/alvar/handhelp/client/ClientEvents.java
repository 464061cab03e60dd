package dev.alvar.handhelp.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.alvar.handhelp.HandHelp;
import dev.alvar.handhelp.HelpNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Connects the client side of the help feature to Forge events. A key mapping is registered on the
 * mod bus by the nested Registration class, which also gives every player renderer an
 * OfferShineLayer. The mapping is polled at the end of each client tick, and each press sends a
 * Toggle packet to the server. The start of each tick advances ClientLanding instead. Main-hand
 * entity interactions on the client are cancelled while ClientState reports the target as
 * offering. Logging out clears both ClientState and ClientLanding, so no offers or landing assist
 * carry into the next session.
 */
@Mod.EventBusSubscriber(
    modid = HandHelp.ID,
    value = Dist.CLIENT,
    bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {
    /**
     * Defaults to the H key and only conflicts with other in-game bindings; the same instance is
     * registered in Registration.keys and polled in tick.
     */
    public static final KeyMapping OFFER = new KeyMapping(
        "key.handhelp.offer", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_H, "key.categories.handhelp");

    /**
     * Sits on the mod bus, unlike the outer class on the Forge bus, because key and renderer-layer
     * registration events are posted there.
     */
    @Mod.EventBusSubscriber(
        modid = HandHelp.ID,
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        @SubscribeEvent
        public static void keys(RegisterKeyMappingsEvent event) { event.register(OFFER); }

        @SubscribeEvent
        public static void layers(EntityRenderersEvent.AddLayers event) {
            for (String skin : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skin);
                if (renderer != null) {
                    // Each skin gets its own layer; the slim flag is true only for the skin named
                    // "slim", so the shell model is built with the matching arm shape.
                    renderer.m_115326_(new OfferShineLayer(renderer, "slim".equals(skin)));
                }
            }
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // START only advances the landing assist and returns; key handling happens at END, and any
        // other phase is ignored.
        if (event.phase == TickEvent.Phase.START) { ClientLanding.tick(); return; }
        if (event.phase != TickEvent.Phase.END) return;
        // Loops until m_90859_ returns false, so several presses queued within one tick each send
        // their own Toggle.
        while (OFFER.m_90859_()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                HelpNetwork.CHANNEL.sendToServer(new HelpNetwork.Toggle());
            }
        }
    }

    @SubscribeEvent public static void specific(PlayerInteractEvent.EntityInteractSpecific event) {
        consume(event, event.getTarget());
    }
    @SubscribeEvent public static void interact(PlayerInteractEvent.EntityInteract event) {
        consume(event, event.getTarget());
    }

    private static void consume(PlayerInteractEvent event, Entity target) {
        // Only events whose level has f_46443_ set, and only the main hand, are consumed; off-hand
        // interactions with an offering player still go through.
        if (event.getLevel().f_46443_ && event.getHand() == InteractionHand.MAIN_HAND
            && ClientState.offering(target.m_20148_())) {
            // Cancelling with SUCCESS reports the interaction as handled rather than just dropping
            // it.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientState.clear();
        ClientLanding.clear();
    }

    private ClientEvents() { }
}
