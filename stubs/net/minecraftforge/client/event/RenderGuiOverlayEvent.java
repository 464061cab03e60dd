// Stand-in of the host: Forge 47.
package net.minecraftforge.client.event;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no partial tick, unlike Forge's, whose constructor takes one and which has a getter for
 * it.
 */
public class RenderGuiOverlayEvent extends Event {
    private final Window window;
    private final GuiGraphics graphics;
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(Window window, GuiGraphics graphics, NamedGuiOverlay overlay) {
        this.window = window;
        this.graphics = graphics;
        this.overlay = overlay;
    }

    public Window getWindow() { return window; }
    public GuiGraphics getGuiGraphics() { return graphics; }
    public NamedGuiOverlay getOverlay() { return overlay; }

    /** Cancelled means the overlay is not drawn. */
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(Window window, GuiGraphics graphics, NamedGuiOverlay overlay) { super(window, graphics, overlay); }
    }
}
