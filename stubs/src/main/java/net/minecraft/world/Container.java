// Plain stand-in of Minecraft's Container.
package net.minecraft.world;

/**
 * A class here; Minecraft's Container is an interface.
 */
public class Container {}
