// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Blocks are whole cubes the host sets: 'S' solid, 'W' water, 'L' lava. */
public abstract class Level {
    public final boolean f_46443_;
    public long time;
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Map<List<Integer>, Character> blocks = new HashMap<>();
    private final WorldBorder border = new WorldBorder();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public void set(int x, int y, int z, char block) { blocks.put(List.of(x, y, z), block); }

    private char block(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), ' '); }

    public boolean solid(double x, double y, double z) { return block(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)) == 'S'; }

    /** Whether a block of one of the kinds lies in the box. */
    public boolean contains(AABB box, String kinds) {
        for (int x = Mth.m_14107_(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = Mth.m_14107_(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = Mth.m_14107_(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (kinds.indexOf(block(x, y, z)) >= 0) return true;
        return false;
    }

    public long m_46467_() { return time; }
    public WorldBorder m_6857_() { return border; }
    /**
     * Ignores the entity and checks solid blocks only; Minecraft also counts colliding entities
     * and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) { return !contains(box, "S"); }
    public boolean m_46855_(AABB box) { return contains(box, "WL"); }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // Records only the event and drops the position, volume, pitch and excluded player;
        // Minecraft sends the sound to nearby players.
        sounds.add(sound);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().m_82381_(box) && filter.test(entity)).toList();
    }

    /** Forge posts EntityJoinLevelEvent first; a cancelled join adds nothing. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }
}
