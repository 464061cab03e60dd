// Stand-in of the host: Forge 47.
package net.minecraftforge.client.gui.overlay;
import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String name) { type = new NamedGuiOverlay(new ResourceLocation("minecraft", name)); }

    public ResourceLocation id() { return type.id(); }
    public NamedGuiOverlay type() { return type; }
}
