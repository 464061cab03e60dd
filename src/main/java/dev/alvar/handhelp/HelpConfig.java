/*
 * Builds the server config spec with a single value, the close interaction reach, limited to 1 to
 * 3 blocks with a default of 3; HelpTargeting reads it on each check.
 */
package dev.alvar.handhelp;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server configuration. */
public final class HelpConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue REACH;

    static {
        var b = new ForgeConfigSpec.Builder();
        REACH = b.comment("Maximum close interaction distance in blocks. Vanilla targeting still applies.")
                .defineInRange("interactionReach", 3D, 1D, 3D);
        SPEC = b.build();
    }

    private HelpConfig() {}
}
