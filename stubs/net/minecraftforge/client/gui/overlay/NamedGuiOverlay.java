// Stand-in of the host: Forge 47.
package net.minecraftforge.client.gui.overlay;
import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {}
