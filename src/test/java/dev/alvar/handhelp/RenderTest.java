/*
 * Tests client rendering: the shine layer that draws a shell around an offering player, the cull
 * state of the outline render type, PlayerAnimation posing the model from AnimationTiming and
 * AnimationLibrary samples, rescue scaling, clip data and interpolation, and
 * FirstPersonAnimation's arm pose. start makes the local player offer and resets the slim skin's
 * model. shine and pose drive that model the way the renderer and the setupAnim mixin do.
 */
package dev.alvar.handhelp;

import static dev.alvar.handhelp.Game.*;
import static dev.alvar.handhelp.example.StartHandHelp.SKINS;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.alvar.handhelp.animation.AnimationLibrary;
import dev.alvar.handhelp.animation.AnimationTiming;
import dev.alvar.handhelp.client.FirstPersonAnimation;
import dev.alvar.handhelp.client.OfferOutlineRenderType;
import dev.alvar.handhelp.client.OfferShineLayer;
import dev.alvar.handhelp.client.PlayerAnimation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/** The local player offers help and sees itself drawn. */
class RenderTest {
    ServerPlayer server;
    LocalPlayer player;
    /**
     * This is the slim renderer's own model, so whatever the tests set on it shows up in the shine
     * layer's shell.
     */
    PlayerModel<AbstractClientPlayer> model = SKINS.get("slim").m_7200_();

    @BeforeEach
    void start() throws ReflectiveOperationException {
        reset();
        server = player(0.5, 1, 0.5);
        player = local(server);
        HelpEvents.toggle(server);
        PlayerAnimation.reset(model);
        // start makes f_102809_ visible; the shine test hides it again.
        model.f_102809_.f_104207_ = true;
    }

    Map<RenderType, VertexConsumer> shine(float partial) {
        Map<RenderType, VertexConsumer> drawn = new HashMap<>();
        // Renders the first layer with a new PoseStack and a buffer source that records one
        // VertexConsumer per render type.
        SKINS.get("slim").layers.get(0).m_6494_(new PoseStack(), type -> drawn.computeIfAbsent(type, key -> new VertexConsumer()),
                15728880, player, 0, 0, partial, 0, 0, 0);
        return drawn;
    }

    /** What the mixin on setupAnim does around it. */
    boolean pose() {
        // Runs reset, vanilla setupAnim, then apply, and returns apply's result, which is true
        // while a pose was applied.
        PlayerAnimation.reset(model);
        model.m_6973_(player, 0, 0, 0, 0, 0);
        return PlayerAnimation.apply(model, player, 0);
    }

    @Test
    void shineDrawsTheShellInThePlayersPoseFadingIn() {
        // Every skin's first layer is the shine layer.
        SKINS.values().forEach(renderer -> assertInstanceOf(OfferShineLayer.class, renderer.layers.get(0)));
        model.f_102811_.f_104203_ = -1.2F;
        model.f_102809_.f_104207_ = false;
        // Uses partial tick 2 with no ticks run.
        var shell = shine(2).get(OfferOutlineRenderType.TYPE);
        // At this point the shell's alpha is 0.45.
        assertEquals(0.45F, shell.color[3], 1e-6);
        assertEquals(11, shell.parts.size());
        // The shell holds copies of the parts, 11 even with f_102809_ hidden. The arm copy carries
        // the model's -1.2 rotation but is not the same object, and its m_233566_ y is 2.5.
        var arm = shell.parts.stream().filter(part -> part.f_104203_ == -1.2F).findFirst().orElseThrow();
        assertNotSame(model.f_102811_, arm);
        assertEquals(2.5F, arm.m_233566_().f_171406_);
        // Nothing is drawn for an invisible player, for a spectator, or once the offer has
        // finished after a move.
        player.invisible = true;
        assertTrue(shine(2).isEmpty());
        player.invisible = false;
        player.spectator = true;
        assertTrue(shine(2).isEmpty());
        player.spectator = false;
        server.setPos(1.5, 1, 0.5);
        tick(1);
        assertTrue(shine(2).isEmpty());
    }

    @Test
    void outlineTypeCullsFrontFacesThenBackFaces() {
        gl();
        // m_110185_ sets front-face culling, and m_110188_ puts back-face culling back.
        OfferOutlineRenderType.TYPE.m_110185_();
        assertTrue(GL11.glIsEnabled(GL11.GL_CULL_FACE));
        assertEquals(GL11.GL_FRONT, GL11.glGetInteger(GL11.GL_CULL_FACE_MODE));
        OfferOutlineRenderType.TYPE.m_110188_();
        assertTrue(GL11.glIsEnabled(GL11.GL_CULL_FACE));
        assertEquals(GL11.GL_BACK, GL11.glGetInteger(GL11.GL_CULL_FACE_MODE));
    }

    @Test
    void helperIsPosedTowardTheClipByTheWeightAndReset() {
        // Two ticks into the offer is 0.1 seconds, and its weight lies strictly between 0 and 1.
        tick(2);
        assertTrue(pose());
        // The body's y is the clip's y times the weight, and the arm rotation is a slerp from
        // identity by the weight.
        var sample = AnimationTiming.sample(true, 0.1F);
        var target = AnimationLibrary.INSTANCE.sample(sample.clip(), sample.time());
        float weight = sample.weight();
        assertTrue(weight > 0 && weight < 1);
        assertEquals(target.get("Body").position().y * weight, model.f_102810_.f_104201_, 1e-5);
        var arm = new Quaternionf().slerp(target.get("Right Arm").rotation(), weight).getEulerAnglesZYX(new Vector3f());
        assertEquals(arm.x, model.f_102811_.f_104203_, 1e-5);
        // f_102808_ takes the body's y and f_103375_ takes the right arm's x rotation.
        assertEquals(model.f_102810_.f_104201_, model.f_102808_.f_104201_);
        assertEquals(model.f_102811_.f_104203_, model.f_103375_.f_104203_);
        // One tick after moving, sample(false, 0.05F) has weight 1, so the left arm takes the
        // clip's value outright.
        server.setPos(1.5, 1, 0.5);
        tick(1);
        assertTrue(pose());
        var back = AnimationTiming.sample(false, 0.05F);
        assertEquals(1, back.weight());
        var finish = AnimationLibrary.INSTANCE.sample(back.clip(), back.time()).get("Left Arm").rotation()
                .getEulerAnglesZYX(new Vector3f());
        assertEquals(finish.x, model.f_102812_.f_104203_, 1e-5);
        // Five more ticks end the offer: apply returns false, and the left arm is left at 0 by
        // reset.
        tick(5);
        assertFalse(pose());
        assertEquals(0, model.f_102812_.f_104203_);
    }

    @Test
    void rescueScalesFromOneAndResetRestoresPoseAndScale() {
        // RESCUE starts at 0; after 11 ticks the sample time is 0.55 seconds.
        HelpNetwork.sync(server, HelpEvents.RESCUE, 0);
        tick(11);
        pose();
        var sample = AnimationTiming.rescue(0.55F);
        assertTrue(sample.weight() > 0 && sample.weight() < 1);
        float scale = AnimationLibrary.INSTANCE.sample(sample.clip(), sample.time()).get("Body").scale().y;
        assertEquals(0.98F, scale, 1e-6);
        // Scale is interpolated from 1: 1 + (0.98 − 1) × weight, and f_103378_ copies the body's
        // value.
        assertEquals(1 + (scale - 1) * sample.weight(), model.f_102810_.f_233554_, 1e-6);
        assertEquals(model.f_102810_.f_233554_, model.f_103378_.f_233554_);
        // reset puts position back to m_233566_, rotation to 0 and scale to 1 on body, overlay and
        // arm.
        PlayerAnimation.reset(model);
        for (ModelPart part : new ModelPart[] { model.f_102810_, model.f_103378_, model.f_102811_ }) {
            assertEquals(part.m_233566_().f_171406_, part.f_104201_);
            assertEquals(0, part.f_104203_);
            assertEquals(1, part.f_233554_);
        }
    }

    @Test
    void clipsLoadFromTheJsonAndInterpolateByKeyType() {
        var clips = AnimationLibrary.INSTANCE.clips;
        // posicion_de_ayuda is 0.25 seconds long, and esperando ayuda loops.
        assertEquals(0.25F, clips.get("posicion_de_ayuda").length);
        assertTrue(clips.get("esperando ayuda").loop);
        var end = AnimationLibrary.INSTANCE.sample("posicion_de_ayuda", 1);
        // At the end of the clip, the right arm sits at the body's position plus (-5, 2, 0)
        // rotated by the body's rotation.
        assertTrue(new Vector3f(-5, 2, 0).rotate(end.get("Body").rotation()).add(end.get("Body").position())
                .equals(end.get("Right Arm").position(), 1e-5F));
        var reach = clips.get("posicion_de_ayuda").tracks.get("Right Arm").get("rotation");
        // Halfway through the reach track, at 0.125, the rotation is (37.5, -5, 0).
        assertArrayEquals(new float[] { 37.5F, -5, 0 }, AnimationLibrary.channel(reach, 0.125F, 0));
        var lift = clips.get("levantarse").tracks.get("Body").get("position");
        assertArrayEquals(new float[] { 0, -1, 0 }, AnimationLibrary.channel(lift, 0.2F, 0));
        var wait = clips.get("esperando ayuda").tracks.get("Right Arm").get("rotation");
        // The fourth argument changes the value at 0.25 from 77.5 to 77.8125.
        assertEquals(77.5F, AnimationLibrary.channel(wait, 0.25F, 0, true)[0], 1e-4);
        assertEquals(77.8125F, AnimationLibrary.channel(wait, 0.25F, 0, false)[0], 1e-4);
        var pull = clips.get("ayuda_con_caida_grande").tracks.get("Body").get("rotation");
        assertEquals(-18.5F, AnimationLibrary.channel(pull, 0.125F, 0)[0], 1e-3);
    }

    @Test
    void firstPersonMainArmIsOffsetAndPitchedBetweenBeginAndEnd() {
        // Five ticks into the offer the main hand gets a translate of (-0.12, 0, -0.08) and then a
        // 10 degree X rotation, and end brings the stack back to depth 1.
        tick(5);
        var stack = new PoseStack();
        FirstPersonAnimation.begin(player, 0, InteractionHand.MAIN_HAND, stack);
        assertTrue(FirstPersonAnimation.rendering());
        assertTrue(stack.top().equals(new Matrix4f().translate(-0.12F, 0, -0.08F).rotateX((float) Math.toRadians(10)), 1e-6F));
        FirstPersonAnimation.end(stack);
        assertFalse(FirstPersonAnimation.rendering());
        assertEquals(1, stack.depth());
        // The off hand keeps the identity matrix, yet end still leaves depth 1.
        FirstPersonAnimation.begin(player, 0, InteractionHand.OFF_HAND, stack);
        assertTrue(stack.top().equals(new Matrix4f(), 0));
        FirstPersonAnimation.end(stack);
        assertEquals(1, stack.depth());
    }
}
