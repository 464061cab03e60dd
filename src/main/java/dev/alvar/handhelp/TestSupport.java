/*
 * Registers an operator command that spawns a tagged armor stand beside the calling player for
 * testing, and another that removes it again. Each stand carries a shared tag, which isTarget
 * checks, and a per-player tag built from the player's m_20148_ value, so removal only touches the
 * caller's stands. spawn calls remove first, so the caller's earlier stands nearby are cleared.
 */
package dev.alvar.handhelp;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class TestSupport {
    private static final String TAG = "handhelp_test";

    public static boolean isTarget(final Entity entity) {
        return entity instanceof ArmorStand && entity.m_6084_() && entity.m_19880_().contains(TAG);
    }

    public static void register(final RegisterCommandsEvent event) {
        // Plain "prueba" uses height 2, while "prueba <altura>" accepts only 1 to 3; anything
        // outside that range is rejected before spawn runs.
        event.getDispatcher().register(Commands.m_82127_("damelamano")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("prueba")
                .executes(context -> spawn(context.getSource().m_81375_(), 2))
                .then(Commands.m_82129_("altura", IntegerArgumentType.integer(1, 3))
                    .executes(context -> spawn(context.getSource().m_81375_(), IntegerArgumentType.getInteger(context, "altura")))))
            .then(Commands.m_82127_("quitarprueba").executes(context -> remove(context.getSource().m_81375_()))));
    }

    private static int spawn(final ServerPlayer player, final int height) {
        // Only one test stand per player at a time
        remove(player);
        // The stand is placed 1.0 along x and height blocks up, so height 3 gives +1.0 x and +3 y
        // from the player.
        final ArmorStand stand = new ArmorStand(player.m_284548_(), player.m_20185_() + 1.0, player.m_20186_() + height, player.m_20189_());
        stand.m_20242_(true);
        stand.m_31675_(true);
        stand.m_20049_(TAG);
        stand.m_20049_(TAG + "_" + player.m_20148_());
        player.m_284548_().m_7967_(stand);
        return 1;
    }

    private static int remove(final ServerPlayer player) {
        // Only stands inside the player's m_20191_ box widened by m_82400_(64.0) are found, so
        // farther stands stay. The count removed becomes the command result.
        final List<ArmorStand> stands = player.m_284548_().m_6443_(
            ArmorStand.class,
            player.m_20191_().m_82400_(64.0),
            stand -> isTarget(stand) && stand.m_19880_().contains(TAG + "_" + player.m_20148_())
        );
        stands.forEach(Entity::m_146870_);
        return stands.size();
    }

    private TestSupport() {
    }
}
