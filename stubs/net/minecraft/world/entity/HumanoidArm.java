// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity;
public enum HumanoidArm { LEFT, RIGHT }
