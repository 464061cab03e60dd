// Stand-in of the host: Forge 47.
package net.minecraftforge.client.settings;
public interface IKeyConflictContext {}
